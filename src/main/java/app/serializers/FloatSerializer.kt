package app.serializers

import serial.KSerializer
import serial.descriptors.PrimitiveKind
import serial.descriptors.SerialDescriptor
import serial.encoding.Encoder

/**
 * Describes the value as a primitive FLOAT under the name kotlin.Float, so formats treat it as a
 * scalar.
 */
object FloatSerializer: KSerializer<Float> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Float", PrimitiveKind.FLOAT)

    /**
     * Writes one primitive value with no surrounding structure.
     */
    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}

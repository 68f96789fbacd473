package app.serializers

import serial.KSerializer
import serial.descriptors.PrimitiveKind
import serial.descriptors.SerialDescriptor
import serial.encoding.Encoder

object IntSerializer: KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT)

    /**
     * Writes one primitive INT with no surrounding structure.
     */
    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}

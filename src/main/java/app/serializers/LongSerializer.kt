package app.serializers

import serial.KSerializer
import serial.descriptors.PrimitiveKind
import serial.descriptors.SerialDescriptor
import serial.encoding.Encoder

object LongSerializer: KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    /**
     * Writes one primitive LONG with no surrounding structure.
     */
    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }
}

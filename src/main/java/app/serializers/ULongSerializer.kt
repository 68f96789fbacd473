package app.serializers

import serial.KSerializer
import serial.builtins.serializer
import serial.descriptors.SerialDescriptor
import serial.encoding.Encoder

/**
 * Described as an inline wrapper named kotlin.ULong whose single element uses Long's descriptor.
 */
internal object ULongSerializer : KSerializer<ULong> {
    // Since ULong serializer is inline, it uses primitive serializer internally.
    override val descriptor: SerialDescriptor = createInlineDescriptor("kotlin.ULong", Long.serializer())

    /**
     * Declared to satisfy KSerializer; only the descriptor is usable here.
     */
    override fun serialize(encoder: Encoder, value: ULong) {
        // Unsupported: always throws.
        throw NullPointerException()
    }
}

package app.serializers

import serial.KSerializer
import serial.builtins.serializer
import serial.descriptors.SerialDescriptor
import serial.encoding.Encoder

/**
 * Described as an inline wrapper named kotlin.UInt whose single element uses Int's descriptor.
 */
internal object UIntSerializer : KSerializer<UInt> {
    // Since UInt serializer is inline, it uses primitive serializer internally.
    override val descriptor: SerialDescriptor = createInlineDescriptor("kotlin.UInt", Int.serializer())

    /**
     * Declared to satisfy KSerializer; only the descriptor is usable here.
     */
    override fun serialize(encoder: Encoder, value: UInt) {
        // Unsupported: always throws.
        throw NullPointerException()
    }
}

package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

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

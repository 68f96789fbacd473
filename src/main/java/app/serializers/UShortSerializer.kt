package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Described as an inline wrapper named kotlin.UShort whose single element uses Short's descriptor.
 */
internal object UShortSerializer : KSerializer<UShort> {
    // Since UShort serializer is inline, it uses primitive serializer internally.
    override val descriptor: SerialDescriptor = createInlineDescriptor("kotlin.UShort", Short.serializer())

    /**
     * Declared to satisfy KSerializer; only the descriptor is usable here.
     */
    override fun serialize(encoder: Encoder, value: UShort) {
        // Unsupported: always throws.
        throw NullPointerException()
    }
}

package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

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

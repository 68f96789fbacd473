/*
 * Builds the descriptor of an inline class that wraps one primitive. The anonymous serializer
 * passed in only supplies that primitive as its single child.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

internal fun createInlineDescriptor(name: String, primitiveSerializer: KSerializer<*>): SerialDescriptor {
    return InlineClassDescriptor(name, object : TypedChildSerializers<Any?> {
        // The descriptor and serialize of this helper throw when used.
        override val descriptor: SerialDescriptor
            get() = throw IllegalStateException("unsupported".toString())

        override fun serialize(encoder: Encoder, value: Any?) {
            throw IllegalStateException("unsupported".toString())
        }

        // Returns one child, so the descriptor gets its single element from primitiveSerializer.
        override fun getChildSerializers(): Array<KSerializer<*>> {
            return arrayOf(primitiveSerializer)
        }
    })
}

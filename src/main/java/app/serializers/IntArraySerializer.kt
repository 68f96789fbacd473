/*
 * Encodes an IntArray as a list, writing each Int at its own index.
 */
package app.serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder

object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(Int.serializer()) {
    override fun IntArray.collectionSize(): Int = size

    /**
     * Only the first size entries are written, so any slots after size are ignored.
     */
    override fun writeContent(encoder: CompositeEncoder, content: IntArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeIntElement(descriptor, i, content[i])
        }
    }
}

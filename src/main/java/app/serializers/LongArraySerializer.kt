/*
 * Encodes a LongArray as a list, writing each Long element at its own index.
 */
package app.serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder

object LongArraySerializer : PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(Long.serializer()) {
    override fun LongArray.collectionSize(): Int = size

    /**
     * Only the first size entries are written; entries beyond size are left out.
     */
    override fun writeContent(encoder: CompositeEncoder, content: LongArray, size: Int) {
        for (i in 0 until size) {
            encoder.encodeLongElement(descriptor, i, content[i])
        }
    }
}

/*
 * Presents an enum constant array as a list, with size and get read straight from the array and
 * lookups done by ordinal.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
    EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    /**
     * Assumes slot i holds the constant of ordinal i, so a lookup costs one array access; an
     * out-of-range ordinal gives null and so false.
     */
    override fun contains(element: E): Boolean =
        entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: E): Int =
        element.ordinal.takeIf { it in entries.indices && entries[it] === element } ?: -1

    // Each constant occurs once, so the last index is the first one
    override fun lastIndexOf(element: E): Int = indexOf(element)
}

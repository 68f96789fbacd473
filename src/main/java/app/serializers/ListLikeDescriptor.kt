/*
 * Base descriptor for list-shaped types. Every index maps to the same element descriptor, each
 * element name is its decimal index, and no element is optional.
 */
package app.serializers

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

@OptIn(SealedSerializationApi::class)
internal sealed class ListLikeDescriptor(private val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    /**
     * Reports one element, while any non-negative index is still accepted below.
     */
    override val elementsCount: Int = 1

    override val kind: SerialKind get() = StructureKind.LIST
    override fun getElementName(index: Int): String = index.toString()
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        // Only negative indices are rejected; index 7, for example, still returns the shared
        // element descriptor.
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }
    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }
    /**
     * Equality uses only the element descriptor and serialName, so two subclasses with the same
     * values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListLikeDescriptor) return false

        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

    /**
     * Combines the same two fields as equals, so equal descriptors get equal hashes.
     */
    override fun hashCode(): Int  = 31 * elementDescriptor.hashCode() + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}

/*
 * Describes an inline class as a descriptor with one element. Another descriptor equals it only if
 * the serial name, type parameters and each element's name and kind all match.
 */
package app.serializers

import java.util.Arrays

/**
 * The final argument 1 is the element count, since the wrapped value is the only element.
 */
internal class InlineClassDescriptor(name: String, generatedSerializer: TypedChildSerializers<*>) :
        PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {
    override val isInline: Boolean = true

    /**
     * Elements are compared by serialName and kind, not by full equality.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is InlineClassDescriptor -> false
        serialName != other.serialName -> false
        !other.isInline -> false
        !Arrays.equals(typeParameterDescriptors, other.typeParameterDescriptors) -> false
        elementsCount != other.elementsCount -> false
        else -> (0 until elementsCount).all { getElementDescriptor(it).serialName ==
                other.getElementDescriptor(it).serialName
                && getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
        }
    }

    override fun hashCode(): Int = super.hashCode() * 31
}

/*
 * A base encoder that reduces every primitive and enum write to one encodeValue call. A subclass
 * therefore only decides how to emit leaf values and which elements to skip. Nested structures use
 * this same object, because beginStructure returns this and endStructure does nothing, so this
 * class keeps no record of nesting depth. Each typed element write first asks
 * shouldEncodeElementDefault and drops the element when the answer is false.
 */
package serial.encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Encoder

abstract class AbstractEncoder : Encoder, CompositeEncoder {
    override fun encodeBoolean(value: Boolean) = encodeValue(value)
    override fun encodeByte(value: Byte) = encodeValue(value)
    override fun encodeShort(value: Short) = encodeValue(value)
    override fun encodeInt(value: Int) = encodeValue(value)
    override fun encodeLong(value: Long) = encodeValue(value)
    override fun encodeFloat(value: Float) = encodeValue(value)
    override fun encodeDouble(value: Double) = encodeValue(value)
    override fun encodeChar(value: Char) = encodeValue(value)
    override fun encodeString(value: String) = encodeValue(value)
    /**
     * Writes only the ordinal as an Int and drops the descriptor; for example, the third constant
     * is written as 2.
     */
    override fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int) = encodeValue(index)

    /**
     * Encodes a value of element that represents a leaf in hierarchy,
     * e.g. primitives but not lists or objects.
     */
    abstract fun encodeValue(value: Any)

    /**
     * The serializer drives the writes, and its calls come back into the methods of this class.
     */
    override fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    /**
     * Returning this sends element writes inside a structure to the same place as top-level
     * writes.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this
    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * A null value goes to encodeNull unless the serializer itself takes null, so a non-null
     * serializer never receives it.
     */
    public override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // When shouldEncodeElementDefault is false the element is skipped whether or not it is
        // null. Otherwise kotlinx Encoder.encodeNullableSerializableValue decides between
        // encodeNull and the serializer.
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeNullableSerializableValue(serializer, value)
        }
    }

    /**
     * The element methods are final, so a subclass cannot bypass the skip check. Each one forwards
     * to the matching encodeX method, which ends in encodeValue.
     */
    public final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeBoolean(value)
        }
    }

    public final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeByte(value)
        }
    }

    public final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeChar(value)
        }
    }

    public final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeDouble(value)
        }
    }

    public final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeFloat(value)
        }
    }

    /**
     * For example, an Int at index 1 is written through encodeInt only if
     * shouldEncodeElementDefault(descriptor, 1) returns true.
     */
    public final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeInt(value)
        }
    }

    public final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeLong(value)
        }
    }

    public final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeShort(value)
        }
    }

    public final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeString(value)
        }
    }

    /**
     * Decides whether the element at [index] of [descriptor] is written.
     */
    abstract override fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean
}

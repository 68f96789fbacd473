package serial.encoding

import af.f_2
import ye.g_2

/**
 * Every primitive ends up in encodeValue. A subclass supplies that and shouldEncodeElementDefault.
 */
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
     * Only the index is written. The descriptor is ignored.
     */
    override fun encodeEnum(enumDescriptor: f_2, index: Int) = encodeValue(index)

    /**
     * Encodes a value of element that represents a leaf in hierarchy,
     * e.g. primitives but not lists or objects.
     */
    abstract fun encodeValue(value: Any)

    override fun encodeSerializableValue(serializer: g_2, value: Any?) {
        serializer.c(this, value)
    }

    /**
     * Collections reuse this same encoder with no nested state, and endStructure() does nothing.
     */
    override fun beginCollection(descriptor: f_2): CompositeEncoder = this
    override fun endStructure(descriptor: f_2) {}

    /**
     * The value is passed on even when null. This class writes no separate null marker.
     */
    public override fun encodeNullableSerializableElement(
        descriptor: f_2,
        index: Int,
        serializer: g_2,
        value: Any?
    ) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeSerializableValue(serializer, value)
        }
    }

    /**
     * The element writers are final. A subclass can skip elements only through
     * shouldEncodeElementDefault. It can still change the output by overriding the primitive
     * encoders.
     */
    public final override fun encodeBooleanElement(descriptor: f_2, index: Int, value: Boolean) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeBoolean(value)
        }
    }

    public final override fun encodeByteElement(descriptor: f_2, index: Int, value: Byte) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeByte(value)
        }
    }

    public final override fun encodeCharElement(descriptor: f_2, index: Int, value: Char) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeChar(value)
        }
    }

    public final override fun encodeDoubleElement(descriptor: f_2, index: Int, value: Double) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeDouble(value)
        }
    }

    public final override fun encodeFloatElement(descriptor: f_2, index: Int, value: Float) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeFloat(value)
        }
    }

    public final override fun encodeIntElement(descriptor: f_2, index: Int, value: Int) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeInt(value)
        }
    }

    public final override fun encodeLongElement(descriptor: f_2, index: Int, value: Long) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeLong(value)
        }
    }

    public final override fun encodeShortElement(descriptor: f_2, index: Int, value: Short) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeShort(value)
        }
    }

    public final override fun encodeStringElement(descriptor: f_2, index: Int, value: String) {
        if (shouldEncodeElementDefault(descriptor, index)) {
            encodeString(value)
        }
    }

    /**
     * Decides whether the element at [index] of [descriptor] is written.
     */
    abstract fun shouldEncodeElementDefault(descriptor: f_2, index: Int): Boolean
}

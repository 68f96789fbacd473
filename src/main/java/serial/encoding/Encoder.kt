/*
 * Declares the primitive, enum and collection writes an encoder provides, along with the
 * SerializersModule it carries. encodeInlineElement and encodeSerializableValue have default
 * bodies that route through beginCollection and through the serializer.
 */
package serial.encoding

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.modules.SerializersModule

interface Encoder {
    val serializersModule: SerializersModule

    fun encodeBoolean(value: Boolean)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
    /**
     * index is the position of the constant within enumDescriptor.
     */
    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)

    /**
     * Returns the CompositeEncoder that the elements of the collection are written to.
     */
    fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * Same as [beginCollection]; [index] is not used here.
     */
    fun encodeInlineElement(
        descriptor: SerialDescriptor,
        index: Int
    ): CompositeEncoder = beginCollection(descriptor)

    /**
     * Hands this encoder and the value, which may be null, to serializer.serialize.
     */
    fun encodeSerializableValue(serializer: SerializationStrategy<Any?>, value: Any?) {
        serializer.serialize(this, value)
    }
}

package serial.encoding

import af.f_2
import df.b_2
import ye.g_2

interface Encoder {
    val serializersModule: b_2

    fun encodeBoolean(value: Boolean)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
    fun encodeEnum(enumDescriptor: f_2, index: Int)

    /**
     * Structured values are written through the returned CompositeEncoder.
     */
    fun beginCollection(descriptor: f_2): CompositeEncoder

    /**
     * Same as [beginCollection]; [index] is not used here.
     */
    fun encodeInlineElement(
        descriptor: f_2,
        index: Int
    ): CompositeEncoder = beginCollection(descriptor)

    /**
     * Hands this encoder and the value, which may be null, to serializer.c.
     */
    fun encodeSerializableValue(serializer: g_2, value: Any?) {
        serializer.c(this, value)
    }
}

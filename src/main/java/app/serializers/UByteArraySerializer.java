/*
 * Singleton array serializer for unsigned bytes: the private constructor hands the library's
 * built-in UByte element serializer to PrimitiveArraySerializer, and INSTANCE is the only instance
 * created.
 */
package app.serializers;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class UByteArraySerializer extends PrimitiveArraySerializer {
    public static final UByteArraySerializer INSTANCE = new UByteArraySerializer();

    private UByteArraySerializer() {
        super(kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.UByte.Companion));
    }

    @Override
    public int collectionSize(Object array) {
        throw null;
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object content, int size) {
        throw null;
    }
}

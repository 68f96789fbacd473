/*
 * Singleton array serializer for unsigned longs: the private constructor hands the library's
 * built-in ULong element serializer to PrimitiveArraySerializer, and INSTANCE is the only instance
 * created.
 */
package app.serializers;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class ULongArraySerializer extends PrimitiveArraySerializer {
    public static final ULongArraySerializer INSTANCE = new ULongArraySerializer();

    private ULongArraySerializer() {
        super(kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.ULong.Companion));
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

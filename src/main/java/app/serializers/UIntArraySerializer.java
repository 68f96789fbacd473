/*
 * Singleton array serializer for unsigned ints: the private constructor hands the library's
 * built-in UInt element serializer to PrimitiveArraySerializer, and INSTANCE is the only instance
 * created.
 */
package app.serializers;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class UIntArraySerializer extends PrimitiveArraySerializer {
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer();

    private UIntArraySerializer() {
        super(kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.UInt.Companion));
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

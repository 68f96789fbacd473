/*
 * Singleton array serializer for unsigned shorts: the private constructor hands the library's
 * built-in UShort element serializer to PrimitiveArraySerializer, and INSTANCE is the only
 * instance created.
 */
package app.serializers;

import kotlinx.serialization.encoding.CompositeEncoder;

public final class UShortArraySerializer extends PrimitiveArraySerializer {
    public static final UShortArraySerializer INSTANCE = new UShortArraySerializer();

    private UShortArraySerializer() {
        super(kotlinx.serialization.builtins.BuiltinSerializersKt.serializer(kotlin.UShort.Companion));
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

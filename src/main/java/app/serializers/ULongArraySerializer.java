package app.serializers;

import serial.encoding.CompositeEncoder;

public final class ULongArraySerializer extends PrimitiveArraySerializer {
    public static final ULongArraySerializer INSTANCE = new ULongArraySerializer();

    private ULongArraySerializer() {
        // Passes the unsigned long element serializer to the shared primitive-array base.
        super(builtins.BuiltinSerializers.uLongSerializer(stdlib.ULongCompanion.INSTANCE));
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

package app.serializers;

import serial.encoding.CompositeEncoder;

public final class UIntArraySerializer extends PrimitiveArraySerializer {
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer();

    private UIntArraySerializer() {
        // Passes the unsigned int element serializer to the shared primitive-array base.
        super(builtins.BuiltinSerializers.uIntSerializer(stdlib.UIntCompanion.INSTANCE));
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

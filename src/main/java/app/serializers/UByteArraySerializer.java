package app.serializers;

import serial.encoding.CompositeEncoder;

public final class UByteArraySerializer extends PrimitiveArraySerializer {
    public static final UByteArraySerializer INSTANCE = new UByteArraySerializer();

    private UByteArraySerializer() {
        // Passes the unsigned byte element serializer to the shared primitive-array base.
        super(builtins.BuiltinSerializers.uByteSerializer(stdlib.UByteCompanion.INSTANCE));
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

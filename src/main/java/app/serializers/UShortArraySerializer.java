package app.serializers;

import serial.encoding.CompositeEncoder;

public final class UShortArraySerializer extends PrimitiveArraySerializer {
    public static final UShortArraySerializer INSTANCE = new UShortArraySerializer();

    private UShortArraySerializer() {
        // Passes the unsigned short element serializer to the shared primitive-array base.
        super(builtins.BuiltinSerializers.uShortSerializer(stdlib.UShortCompanion.INSTANCE));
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

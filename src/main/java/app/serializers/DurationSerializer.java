package app.serializers;

import serial.encoding.Encoder;

public final class DurationSerializer implements serialization.KSerializer {
    public static final DurationSerializer INSTANCE = new DurationSerializer();
    private static final descriptors.SerialDescriptor descriptor;

    private DurationSerializer() {}

    static {
        descriptors.PrimitiveKind.STRING stringClass = descriptors.PrimitiveKind.STRING.INSTANCE;
        // Durations are described as a primitive string under this serial name, so formats treat
        // each value as one string.
        descriptor = new PrimitiveSerialDescriptor("kotlin.time.Duration", stringClass);
    }

    @Override
    public descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        throw null;
    }
}

/*
 * Serializer singleton whose descriptor is built once in the static block: a primitive STRING kind
 * under the serial name "kotlin.time.Duration". getDescriptor returns that shared descriptor, and
 * the private constructor keeps INSTANCE the only instance.
 */
package app.serializers;

import kotlinx.serialization.encoding.Encoder;

public final class DurationSerializer implements kotlinx.serialization.KSerializer {
    public static final DurationSerializer INSTANCE = new DurationSerializer();
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

    private DurationSerializer() {}

    static {
        kotlinx.serialization.descriptors.PrimitiveKind.STRING stringClass = kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE;
        descriptor = new PrimitiveSerialDescriptor("kotlin.time.Duration", stringClass);
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        throw null;
    }
}

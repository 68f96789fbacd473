/*
 * Describes a type with no elements: its serial name is "kotlin.Nothing", its kind is
 * StructureKind.OBJECT and its element count is 0. Each per-element accessor calls
 * throwNoElements, which throws an IllegalStateException naming the serial name, so any index,
 * even 0, fails. Equality is identity, and the private constructor with its single INSTANCE makes
 * that the only way two references compare equal.
 */
package app.serializers;

public final class NothingSerialDescriptor implements kotlinx.serialization.descriptors.SerialDescriptor {
    public static final NothingSerialDescriptor INSTANCE = new NothingSerialDescriptor();
    private static final String serialName = "kotlin.Nothing";
    private static final kotlinx.serialization.descriptors.SerialKind kind;

    static {
        kotlinx.serialization.descriptors.StructureKind.OBJECT kdClass = kotlinx.serialization.descriptors.StructureKind.OBJECT.INSTANCE;
        kind = kdClass;
    }

    private NothingSerialDescriptor() {}

    private final Void throwNoElements() {
        throw new IllegalStateException("Descriptor for type `" + this.serialName + "` does not have elements");
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public kotlinx.serialization.descriptors.SerialKind getKind() {
        return kind;
    }

    @Override
    public int getElementsCount() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        throwNoElements();
        // Never reached, since throwNoElements always throws; this line only lets the method end
        // without returning a value.
        throw new kotlin.KotlinNothingValueException();
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getElementDescriptor(int index) {
        throwNoElements();
        throw new kotlin.KotlinNothingValueException();
    }

    @Override
    public boolean isElementOptional(int index) {
        throwNoElements();
        throw new kotlin.KotlinNothingValueException();
    }

    @Override
    public int hashCode() {
        // Mixes the serial name and kind, which are both constants, so the hash never changes.
        return (this.getSerialName().hashCode() + this.getKind().hashCode() * 31);
    }

    @Override
    public boolean equals(Object other) {
        return ((Object) this == other);
    }

    @Override
    public String toString() {
        return "NothingSerialDescriptor";
    }
}

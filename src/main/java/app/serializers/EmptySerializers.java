/*
 * Holds one shared zero-length KSerializer array, created once, for use wherever an empty
 * serializer list is needed.
 */
package app.serializers;

public abstract class EmptySerializers {
    public static final kotlinx.serialization.KSerializer[] emptySerializers;

    static {
        kotlinx.serialization.KSerializer[] kSerializerArr = new kotlinx.serialization.KSerializer[0];
        emptySerializers = kSerializerArr;
    }
}

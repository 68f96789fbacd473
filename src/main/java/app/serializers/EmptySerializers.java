package app.serializers;

public abstract class EmptySerializers {
    /**
     * One shared zero-length array, handed out instead of allocating a new empty array on each
     * call.
     */
    public static final serialization.KSerializer[] emptySerializers;

    static {
        serialization.KSerializer[] kSerializerArr = new serialization.KSerializer[0];
        emptySerializers = kSerializerArr;
    }
}

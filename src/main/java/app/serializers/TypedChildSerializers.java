package app.serializers;

public interface TypedChildSerializers extends serialization.KSerializer {
    public serialization.KSerializer[] getChildSerializers();

    public serialization.KSerializer[] getTypeParametersSerializers();

    abstract class DefaultSerializers {
        /**
         * Ignores its argument and always returns the shared empty array, meaning no child
         * serializers.
         */
        public static serialization.KSerializer[] defaultChildSerializers(TypedChildSerializers serializer) {
            return EmptySerializers.emptySerializers;
        }
    }
}

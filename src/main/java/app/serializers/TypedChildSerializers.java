/*
 * Serializer that also reports child and type-parameter serializers; defaultChildSerializers
 * ignores its argument and returns the shared empty array from EmptySerializers.
 */
package app.serializers;

public interface TypedChildSerializers extends kotlinx.serialization.KSerializer {
    public kotlinx.serialization.KSerializer[] getChildSerializers();

    public kotlinx.serialization.KSerializer[] getTypeParametersSerializers();

    abstract class DefaultSerializers {
        public static kotlinx.serialization.KSerializer[] defaultChildSerializers(TypedChildSerializers serializer) {
            return EmptySerializers.emptySerializers;
        }
    }
}

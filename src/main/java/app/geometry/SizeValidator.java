package app.geometry;

/**
 * Checks one dimension of a Size.
 */
final class SizeValidator {

    private SizeValidator() {
    }

    /**
     * A width or height is valid when it is not negative.
     */
    static boolean isValid(int dimension) {
        return dimension >= 0;
    }
}

package validation;

/**
 * Checks one piece of input. validate returns 0 when the text passes, otherwise the id of a
 * string resource that callers append to the field's label.
 */
public interface InputValidator {
    int validate(String text);
}

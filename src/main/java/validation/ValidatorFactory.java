package validation;

import app.ids.StringIds;

/**
 * Builds the validators used by the account forms.
 */
public final class ValidatorFactory {

    private ValidatorFactory() {
    }

    /**
     * Spaces are ignored, so "138 0013 8000" counts as 11 characters.
     */
    public static InputValidator lengthRange(final int min, final int max) {
        return text -> {
            String value = text == null ? "" : text.replace(" ", "");
            if (value.isEmpty()) {
                return StringIds.cannot_empty;
            }
            if (value.length() < min || value.length() > max) {
                return StringIds.length_not_sure;
            }
            return 0;
        };
    }

    /**
     * Identity numbers hold digits and letters only (for example an X check digit or a Hong Kong
     * prefix), with brackets allowed for the Hong Kong check digit.
     */
    public static InputValidator idNumberValidator(final int min, final int max) {
        final InputValidator length = lengthRange(min, max);
        return text -> {
            int result = length.validate(text);
            if (result != 0) {
                return result;
            }
            if (!text.replace(" ", "").matches("[0-9A-Za-z()（）]+")) {
                return StringIds.length_not_sure;
            }
            return 0;
        };
    }
}

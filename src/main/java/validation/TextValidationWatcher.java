package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Runs a validator on every edit of a field and reports whether the text passes, together with
 * the validator's result (0 or a string resource id).
 */
public final class TextValidationWatcher implements TextWatcher {

    public interface Listener {
        void onChecked(boolean checked, int error);
    }

    private final InputValidator validator;
    private final Listener listener;

    private TextValidationWatcher(InputValidator validator, Listener listener) {
        this.validator = validator;
        this.listener = listener;
    }

    public static TextValidationWatcher watch(EditText editText, InputValidator validator, Listener listener) {
        TextValidationWatcher watcher = new TextValidationWatcher(validator, listener);
        if (editText != null) {
            editText.addTextChangedListener(watcher);
        }
        return watcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int error = validator.validate(s.toString());
        listener.onChecked(error == 0, error);
    }
}

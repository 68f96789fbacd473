package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

import app.ids.StringIds;
import com.garvorix.guoxin.app.android.R;

/**
 * Watches one text field: the text must be non-empty, hold no character matched by the given
 * pattern, have a length within [min, max] and pass the optional extra rule. Each edit reports
 * the outcome to the callback; check() returns null when the text passes, else the message.
 */
public class RealNameTextCheck implements TextWatcher {

    public interface Callback {
        void isChecked();

        void unChecked();
    }

    /**
     * Returns null to accept the text, or the message to show.
     */
    public interface Rule {
        String check(String text);
    }

    private final EditText editText;
    private final Pattern badChars;
    private final String label;
    private final int min;
    private final int max;
    private final Rule rule;
    private final Callback callback;

    public RealNameTextCheck(EditText editText, String badCharRegex, String label, int min, int max,
                             Callback callback) {
        this(editText, badCharRegex, label, min, max, null, callback);
    }

    public RealNameTextCheck(EditText editText, String badCharRegex, String label, int min, int max,
                             Rule rule, Callback callback) {
        this.editText = editText;
        this.badChars = Pattern.compile(badCharRegex);
        this.label = label;
        this.min = min;
        this.max = max;
        this.rule = rule;
        this.callback = callback;
        if (editText != null) {
            editText.addTextChangedListener(this);
        }
    }

    public String check() {
        String text = editText == null ? "" : editText.getText().toString();
        if (text.isEmpty()) {
            return label + string(StringIds.cannot_empty);
        }
        if (badChars.matcher(text).find()) {
            return label + string(R.string.illegal_character);
        }
        if (text.length() < min || text.length() > max) {
            return label + string(StringIds.length_not_sure);
        }
        return rule == null ? null : rule.check(text);
    }

    private String string(int id) {
        if (editText == null) {
            return "";
        }
        return editText.getContext().getString(id);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (callback == null) {
            return;
        }
        if (check() == null) {
            callback.isChecked();
        } else {
            callback.unChecked();
        }
    }
}

/*
 * Helpers for the soft keyboard of an activity and for toggling password masking on an EditText.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtils {



    //隐藏键盘
    public static boolean hideKeyboard(Activity ac) {

        try {
            InputMethodManager imm = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view supplies the window token; with nothing focused there is no token
            // and false is returned.
            if (imm != null && ac.getCurrentFocus() != null && ac.getCurrentFocus().getWindowToken() != null) {

                // HIDE_NOT_ALWAYS keeps a keyboard that was forced open, and the result reports
                // whether the hide request took effect.
                return imm.hideSoftInputFromWindow(ac.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ignored) {
        }

        return false;

    }

    public static void setPasswordVisible(EditText et, boolean isVisible) {
        if (et == null) {
            return;
        }

        boolean isFocused = et.isFocused();
        int inputType1 = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        int inputType2 = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        // VISIBLE_PASSWORD shows plain characters and PASSWORD masks them; both stay in the text
        // class.
        int inputType = isVisible? inputType1 : inputType2;
        et.setInputType(inputType);
        // The cursor is moved to the end of the text after the type change, but only while the
        // field has focus.
        if (isFocused) {
            int selection = et.getText().length();
            et.setSelection(selection);
        }
    }

}

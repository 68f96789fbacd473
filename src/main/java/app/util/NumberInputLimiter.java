/*
 * Clamps an EditText's integer text into the range minValue to maxValue. Text outside the range is
 * rewritten to the nearer bound and the cursor is moved to the end.
 */
package app.util;

import android.widget.EditText;

/**
 * 限制输入框输入数字的范围
 */
public abstract class NumberInputLimiter {
    public static void clampInput(EditText editText, int minValue, int maxValue) {
        String input = editText.getText().toString();


        if (input != null) {

            int num = 0;
            try {
                // Empty text, non-numeric text or values beyond int range count as 0. With
                // minValue 1, for example, a cleared field is reset to "1".
                num = Integer.parseInt(input);
            } catch (NumberFormatException ignored) {
            }


            if (num > maxValue) {
                editText.setText(String.valueOf(maxValue));

                // 设置输入光标到结尾
                editText.setSelection(editText.getText().toString().length());
            }
            if (num < minValue) {
                editText.setText(String.valueOf(minValue));
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

}

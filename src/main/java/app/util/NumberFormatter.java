/*
 * Formats numbers with a DecimalFormat pattern and HALF_UP rounding, first going through
 * BigDecimal.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.blankj.utilcode.util.LogUtils;

public abstract class NumberFormatter {

    public static String formatFloat(String pattern, float f) {
        // Goes through the float's decimal text instead of widening it, so 0.1f becomes 0.1 and
        // not 0.10000000149011612.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(f));
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(bigDecimal.doubleValue());
    }

    /**
     * Formats a numeric string; a value that is not a number is returned unchanged.
     */
    public static String formatString(String pattern, String value) {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(value);
        } catch (NumberFormatException e) {
            // Text that is not a number is logged and returned as it is; null input throws
            // NullPointerException, which is not caught.
            LogUtils.dTag("RDTest", "s=" + value + ", e=" + e);
            return value;
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // With pattern "0.00", the value "1.5" gives "1.50".
        return decimalFormat.format(bigDecimal.doubleValue());
    }
}

package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import com.blankj.utilcode.util.LogUtils;

public abstract class NumberFormatter {

    public static String formatFloat(String str, float f) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(f));
        DecimalFormat decimalFormat = new DecimalFormat(str);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(bigDecimal.doubleValue());
    }

    /**
     * Formats a numeric string; a value that is not a number is returned unchanged.
     */
    public static String formatString(String str, String str2) {
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(str2);
        } catch (NumberFormatException e) {
            LogUtils.dTag("RDTest", "s=" + str2 + ", e=" + e);
            return str2;
        }
        DecimalFormat decimalFormat = new DecimalFormat(str);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(bigDecimal.doubleValue());
    }
}

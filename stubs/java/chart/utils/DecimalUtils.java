// Stand-in for the MPAndroidChart 2.x fork the chart code builds on (not the real library):
// rounds a number given as text to a fixed count of decimals (half up).
package chart.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecimalUtils {
    private DecimalUtils() {
    }

    /** "1234.5678", 2 gives "1234.57"; text that is not a number is returned unchanged. */
    public static String format(String value, int decimals) {
        try {
            return new BigDecimal(value.trim()).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}

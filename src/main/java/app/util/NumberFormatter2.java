/*
 * Number-to-text helpers built on DecimalFormat and BigDecimal half-up rounding. They produce
 * grouped two-decimal amounts, fixed-scale decimals and integers rounded by a pattern. The String
 * variants first parse with Double.parseDouble, which throws on bad input.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class NumberFormatter2 {

    public static int roundToInt(float value, String pattern) {
        if (!Float.isNaN(value)) {
            // String.valueOf keeps the float's short decimal form, so 2.5f stays 2.5 and half-up
            // rounding gives 3.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
            DecimalFormat numberFormat = new DecimalFormat(pattern);//四舍五入
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            String s = numberFormat.format(bigDecimal.doubleValue());
            // The pattern must yield plain digits with no grouping or fraction, or parseInt
            // throws.
            return Integer.parseInt(s);
        } else {
            return 0;
        }
    }


    public static String formatThousands(double d) {

        // ###,###,###,##0.00
        //#, ##0 每三位分割

        final String pattern = "###,###,###,##0.00";

        // Groups by threes and always shows two decimals, so 1234567.891 gives "1,234,567.89".
        // Here DecimalFormat rounds half-even, its default.
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(d); //format 返回的是字符串
    }

    public static String formatThousandsString(String a) {

        // ###,###,###,##0.00
        //#, ##0 每三位分割

        final String pattern = "###,###,###,##0.00";

        double d = Double.parseDouble(a);


        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        return decimalFormat.format(d); //format 返回的是字符串
    }


    /**
     * 四舍五入,保留两位小数点
     *
     * @param d 需要处理的数字
     */
    public static String formatTwoDecimals(double d) {
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 rounds to 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        // Rounds before formatting, so 1.005 becomes 1.01 rather than the 1.00 that binary
        // rounding could give.
        double v = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format("%.2f", v);
    }

    /**
     * @param scale 四舍五入,保留几位小数点
     * @param d     需要处理的数字
     */
    public static String formatDecimals(int scale, double d) {
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        double v = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Builds a format such as %.3f for scale 3, so the output shows exactly scale digits.
        String s = "%." + String.valueOf(scale) + "f";
        return String.format(s, v);
    }


    /**
     * @param scale 四舍五入,保留几位小数点
     * @param a     需要处理的数字
     */
    public static String formatDecimalString(int scale, String a) {
        // Non-numeric text throws NumberFormatException and null throws NullPointerException.
        double d = Double.parseDouble(a);
        BigDecimal bigDecimal = BigDecimal.valueOf(d);
        double v = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        String s = "%." + String.valueOf(scale) + "f";
        return String.format(s, v);
    }


}

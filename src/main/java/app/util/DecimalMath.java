/*
 * Does arithmetic on doubles through BigDecimal.valueOf, which starts from each double's shortest
 * decimal text, so 0.1 plus 0.2 gives 0.3 and not 0.30000000000000004. The results are rounded
 * HALF_UP to two places or to a given scale, except in add2.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal-based arithmetic helpers; rounding uses {@link RoundingMode#HALF_UP}.
 */
public abstract class DecimalMath {

    /**
     * Rounds nothing, so the sum keeps every digit of both inputs.
     */
    public static double add2(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double addScaled(int scale, double a, double b) {
        return round(scale, BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue());
    }

    /**
     * A zero divisor throws ArithmeticException; 1 divided by 3 gives 0.33 and 2 divided by 3
     * gives 0.67.
     */
    public static double divide2(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTwo(double v) {
        // 2.345 becomes 2.35, because valueOf reads it as exactly 2.345 before HALF_UP rounding.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(int scale, double v) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply2(double a, double b) {
        // Rounds once, after the exact product, so 1.005 times 1 gives 1.01.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double subtract2(double a, double b) {
        return roundTwo(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue());
    }

    public static double subtractScaled(int scale, double a, double b) {
        return round(scale, BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue());
    }
}

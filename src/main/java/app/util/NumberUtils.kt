/*
 * Float division and formatting go through a BigDecimal built from the float's decimal string.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtils {
    @JvmStatic
    fun safeDivide(a: Float, b: Float): Float {
        return if (b == 0f) {
            0f
        } else {
            // Building from toString keeps 0.1f as 0.1 instead of its binary expansion. 1 / 3
            // rounds HALF_UP to 0.333333, and a zero divisor gives 0.
            BigDecimal(a.toString())
                .divide(BigDecimal(b.toString()), 6, BigDecimal.ROUND_HALF_UP)
                .toFloat()
        }
    }

    @JvmStatic
    fun formatFloat(value: Float, formatStr: String = "0.00", showPlus: Boolean = false): String {
        val df = DecimalFormat(formatStr)
        df.roundingMode = RoundingMode.HALF_UP
        val formatted = df.format(BigDecimal(value.toString()))
        // The sign check uses the raw value, so 0.001 with showPlus prints +0.00.
        return if (showPlus && value > 0) "+$formatted" else formatted
    }
}

/*
 * Works one account through the helpers. 120.5 + 10000.0 + 0.0 gives 10120.5, shown grouped as
 * "10,120.50". Subtracting 3000.0 leaves 7120.5, and 10120.5 / 3000.0 × 100 gives 337.35, shown
 * with two decimals.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Account summary: the figures the position tab works out and shows.
 */
public class AccountFiguresTest {

    @Test
    public void equityMarginAndRatioAreRoundedAndGrouped() {
        double equity = DecimalMath.add2(DecimalMath.add2(120.5, 10000.0), 0.0);
        assertEquals("10,120.50", NumberFormatter2.formatThousands(equity));
        assertEquals(7120.5, DecimalMath.subtract2(equity, 3000.0), 0.0);
        assertEquals("337.35", NumberFormatter2.formatTwoDecimals(DecimalMath.multiply2(equity / 3000.0, 100.0)));
    }
}

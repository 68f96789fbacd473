/*
 * Multiplies the configured margin ratio by rate, unit and price, then formats the result with
 * thousands grouping and two decimals.
 */
package app.util;

import com.garvorix.guoxin.app.android.configs.SettingConfig;

public abstract class PriceCalculator {

    public static String calculateAmount(final double price, final int unit, final double rate) {
        final double value = SettingConfig.getInstance().getMarginRatio() * rate * unit * price;
        return NumberFormatter2.formatThousands(value);
    }

}

/*
 * Gathers the app module's dimension resource ids as static constants, each equal to the R.dimen
 * field of its name. A dp value turns into pixels by density when read: a resource declared 16dp
 * gives 48 pixels at density 3.0.
 */
package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Dimension resource ids, equal to R.dimen.
 */
public abstract class DimenRes {
    /**
     * If declared as 0.5dp, this gives 1.5 px at density 3.0 through getDimension, but
     * getDimensionPixelSize rounds that to 2, and at density 1.0 rounds 0.5 up to 1, since a
     * non-zero size does not become 0 pixels there.
     */
    public static final int base0_5dp = R.dimen.base0_5dp;
    /**
     * A resource declared as 0dp stays 0 through both getDimension and getDimensionPixelSize,
     * unlike the smallest non-zero sizes.
     */
    public static final int base0dp = R.dimen.base0dp;
    public static final int base109dp = R.dimen.base109dp;
    public static final int base10dp = R.dimen.base10dp;
    public static final int base11dp = R.dimen.base11dp;
    public static final int base12dp = R.dimen.base12dp;
    public static final int base13dp = R.dimen.base13dp;
    public static final int base144dp = R.dimen.base144dp;
    public static final int base14dp = R.dimen.base14dp;
    public static final int base15dp = R.dimen.base15dp;
    public static final int base160dp = R.dimen.base160dp;
    public static final int base166dp = R.dimen.base166dp;
    public static final int base16dp = R.dimen.base16dp;
    public static final int base17dp = R.dimen.base17dp;
    public static final int base180dp = R.dimen.base180dp;
    public static final int base18dp = R.dimen.base18dp;
    public static final int base19dp = R.dimen.base19dp;
    public static final int base1dp = R.dimen.base1dp;
    public static final int base20dp = R.dimen.base20dp;
    public static final int base22dp = R.dimen.base22dp;
    public static final int base24dp = R.dimen.base24dp;
    public static final int base27dp = R.dimen.base27dp;
    public static final int base280dp = R.dimen.base280dp;
    public static final int base285dp = R.dimen.base285dp;
    public static final int base29dp = R.dimen.base29dp;
    public static final int base2dp = R.dimen.base2dp;
    public static final int base30dp = R.dimen.base30dp;
    public static final int base36dp = R.dimen.base36dp;
    public static final int base38dp = R.dimen.base38dp;
    public static final int base40dp = R.dimen.base40dp;
    public static final int base41dp = R.dimen.base41dp;
    public static final int base45dp = R.dimen.base45dp;
    public static final int base47dp = R.dimen.base47dp;
    public static final int base48dp = R.dimen.base48dp;
    public static final int base4dp = R.dimen.base4dp;
    public static final int base50dp = R.dimen.base50dp;
    public static final int base56dp = R.dimen.base56dp;
    public static final int base5dp = R.dimen.base5dp;
    public static final int base60dp = R.dimen.base60dp;
    public static final int base68dp = R.dimen.base68dp;
    public static final int base6dp = R.dimen.base6dp;
    public static final int base78dp = R.dimen.base78dp;
    public static final int base7dp = R.dimen.base7dp;
    public static final int base88dp = R.dimen.base88dp;
    public static final int base8dp = R.dimen.base8dp;
    public static final int base96dp = R.dimen.base96dp;
    public static final int base98dp = R.dimen.base98dp;
    public static final int base9dp = R.dimen.base9dp;
    public static final int main_menu_center_height = R.dimen.main_menu_center_height;
    /**
     * This is the app's own dimen resource, not the system's; ScreenMetrics.screenHeight reads
     * android's status_bar_height instead, so the two can disagree on a given device.
     */
    public static final int status_bar_height = R.dimen.status_bar_height;
}

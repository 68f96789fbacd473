/*
 * Boolean resource ids as static constants equal to R.bool; Resources.getBoolean turns one into
 * the value for the current configuration.
 */
package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Boolean resource ids, equal to R.bool.
 */
public abstract class BoolRes {
    public static final int guide_quot = R.bool.guide_quot;
    public static final int show_about = R.bool.show_about;
    public static final int show_about_us = R.bool.show_about_us;
    public static final int show_aside = R.bool.show_aside;
}

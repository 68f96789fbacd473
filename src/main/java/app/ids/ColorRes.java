/*
 * Gathers the app module's colour resource ids as static constants in app.ids, each equal to the
 * R.color field of the same name. The values are ids, not colours: ContextCompat.getColor or
 * Resources.getColor turns one into an ARGB int for the current theme and configuration.
 */
package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Colour resource ids, equal to R.color.
 */
public abstract class ColorRes {
    /**
     * Like every field here, adx holds an id; passing it where a colour int is expected draws the
     * wrong colour.
     */
    public static final int adx = R.color.adx;
    public static final int atr = R.color.atr;
    /**
     * The hex digits in this name are only part of the identifier; the colour comes from the
     * resource file, so the name and the real value can differ after a resource edit.
     */
    public static final int bg_white_FFFFFF = R.color.bg_white_FFFFFF;
    public static final int black_000000 = R.color.black_000000;
    public static final int boll = R.color.boll;
    public static final int borderLineColor = R.color.borderLineColor;
    public static final int card_content = R.color.card_content;
    public static final int card_content_variant = R.color.card_content_variant;
    public static final int colorStatus = R.color.colorStatus;
    public static final int common_green = R.color.common_green;
    public static final int common_red = R.color.common_red;
    public static final int d = R.color.d;
    public static final int dea = R.color.dea;
    public static final int dif = R.color.dif;
    public static final int divider_thin = R.color.divider_thin;
    public static final int divider_wide = R.color.divider_wide;
    public static final int font_white_FFFFFF = R.color.font_white_FFFFFF;
    public static final int highlight = R.color.highlight;
    public static final int home_divider = R.color.home_divider;
    public static final int hq_top_tv = R.color.hq_top_tv;
    public static final int j = R.color.j;
    public static final int k = R.color.k;
    public static final int lb = R.color.lb;
    public static final int ma10 = R.color.ma10;
    public static final int ma20 = R.color.ma20;
    public static final int ma5 = R.color.ma5;
    public static final int macd = R.color.macd;
    public static final int mainFontColor = R.color.mainFontColor;
    public static final int minuteFillColor = R.color.minuteFillColor;
    public static final int minuteLineColor = R.color.minuteLineColor;
    public static final int nomorColor = R.color.nomorColor;
    public static final int pop_gray_bg = R.color.pop_gray_bg;
    public static final int rsi1 = R.color.rsi1;
    public static final int rsi2 = R.color.rsi2;
    public static final int rsi3 = R.color.rsi3;
    /**
     * theme and themeBg are resolved on each getColor call, so a night or other qualified colour
     * file changes what they yield without changing these ids.
     */
    public static final int theme = R.color.theme;
    public static final int themeBg = R.color.themeBg;
    public static final int txt_content = R.color.txt_content;
    public static final int txt_header = R.color.txt_header;
    public static final int txt_hint = R.color.txt_hint;
    public static final int ub = R.color.ub;
    public static final int white = R.color.white;
    public static final int whiteBg = R.color.whiteBg;
    public static final int whiteBorder = R.color.whiteBorder;
}

package app.theme;

import s2.u1_2;

/**
 * Each colour is an opaque ARGB constant (alpha FF) passed through u1_2.d once at class load. The
 * getters return that stored long.
 */
public abstract class ThemeColors {

    private static final long lightPurple = u1_2.d( 0xFFD0BCFFL );
    private static final long lightPurpleGrey = u1_2.d( 0xFFCCC2DCL );
    private static final long lightPink = u1_2.d( 0xFFEFB8C8L );
    private static final long darkPurple = u1_2.d( 0xFF6650A4L );
    private static final long darkPurpleGrey = u1_2.d( 0xFF625B71L );
    private static final long darkPink = u1_2.d( 0xFF7D5260L );

    public static final long getDarkPink() {
        return darkPink;
    }

    public static final long getLightPink() {
        return lightPink;
    }

    public static final long getDarkPurple() {
        return darkPurple;
    }

    public static final long getLightPurple() {
        return lightPurple;
    }

    public static final long getDarkPurpleGrey() {
        return darkPurpleGrey;
    }

    public static final long getLightPurpleGrey() {
        return lightPurpleGrey;
    }
}

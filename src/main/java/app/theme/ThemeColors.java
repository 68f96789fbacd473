package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Each colour is an opaque ARGB constant (alpha FF) passed through ColorKt.Color once at class load. The
 * getters return that stored long.
 */
public abstract class ThemeColors {

    private static final long lightPurple = ColorKt.Color( 0xFFD0BCFFL );
    private static final long lightPurpleGrey = ColorKt.Color( 0xFFCCC2DCL );
    private static final long lightPink = ColorKt.Color( 0xFFEFB8C8L );
    private static final long darkPurple = ColorKt.Color( 0xFF6650A4L );
    private static final long darkPurpleGrey = ColorKt.Color( 0xFF625B71L );
    private static final long darkPink = ColorKt.Color( 0xFF7D5260L );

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

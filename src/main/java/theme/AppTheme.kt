/*
 * Builds the app's two Material 3 color schemes once, when the file's properties are first loaded,
 * from ThemeColors values. AppTheme picks one of them on each composition from the darkTheme flag,
 * which defaults to the system dark-mode setting. Color(ULong) reads its argument as an already
 * packed color value.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors

/**
 * The dark scheme takes the light purple, purple-grey and pink, and the light scheme takes the
 * dark ones. Every other color role keeps the defaults of darkColorScheme and lightColorScheme.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(ThemeColors.getLightPurple().toULong()),
    secondary = Color(ThemeColors.getLightPurpleGrey().toULong()),
    tertiary = Color(ThemeColors.getLightPink().toULong()),
)

private val LightColorScheme = lightColorScheme(
    primary = Color(ThemeColors.getDarkPurple().toULong()),
    secondary = Color(ThemeColors.getDarkPurpleGrey().toULong()),
    tertiary = Color(ThemeColors.getDarkPink().toULong()),
)

/**
 * The app's Material 3 theme: the light or dark scheme built from ThemeColors.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        content = content,
    )
}

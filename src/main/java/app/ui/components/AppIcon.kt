package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.elranix.DrawableIds

/**
 * The drawable AppIcon shows; mine_icon unless a provider above sets another.
 */
val defaultIcon: ProvidableCompositionLocal<Int> = compositionLocalOf { DrawableIds.mine_icon }

/**
 * The app's icon, with no content description.
 */
@Composable
fun AppIcon(modifier: Modifier = Modifier) {
    Image(painterResource(defaultIcon.current), null, modifier)
}

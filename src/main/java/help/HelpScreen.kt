/*
 * Draws a white page with a tinted top bar and a single help picture beneath it. The picture
 * scrolls on its own, so the bar stays fixed while the image moves.
 */
package help

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.elranix.DrawableIds
import app.ui.components.TransparentTopBar
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * 使用帮助: the help picture under a top bar.
 */
@Composable
fun HelpScreen(navigator: DestinationsNavigator) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The tint sits behind the status bar; the padding keeps the bar's content below it.
        Box(modifier = Modifier.background(Color(0xFFEAEFFB)).statusBarsPadding()) {
            TransparentTopBar("使用帮助", navigator)
        }
        // FillWidth scales the image to the screen width and derives its height from its aspect
        // ratio; verticalScroll lets a picture taller than the screen be scrolled.
        Image(
            painter = painterResource(DrawableIds.help),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            contentScale = ContentScale.FillWidth
        )
    }
}

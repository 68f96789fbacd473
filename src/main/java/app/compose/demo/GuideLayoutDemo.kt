package app.compose.demo

import androidx.compose.runtime.Composable
import app.compose.components.GuideLayout
import theme.AppTheme

/**
 * Preview host: the content inside a visible guide layout, in the app theme.
 */
@Composable
fun GuideLayoutDemo(it: @Composable () -> Unit) {
    AppTheme {
        GuideLayout(visible = true, onDismiss = {}, content = it)
    }
}

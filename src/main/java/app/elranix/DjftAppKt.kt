/*
 * Top-level composable that draws the navigation content in a light theme. Once, on entering
 * composition, it opens preferences before restoring the saved login, which reads them.
 */
package app.elranix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import theme.AppTheme

@Composable
fun DJFTApp() {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        PreferencesStore.init(context)
        AuthRepository.restoreSession()
    }
    AppTheme(
        darkTheme = false,
        content = DjftAppSingletons.contentLambda,
    )
}

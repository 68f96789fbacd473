package app.navigation.destinations

import ui.about.AboutScreen
import androidx.compose.runtime.Composable
import navscope.NavScope

internal object AboutScreenDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "about_screen"

    override val routeName: String = "about_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        AboutScreen(
            navController = navController(),
        )
    }
}

package app.navigation.destinations

import androidx.compose.runtime.Composable
import help.HelpScreen
import navscope.NavScope

internal object HelpScreenDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "help_screen"

    override val routeName: String = "help_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        HelpScreen(
            navController = navController(),
        )
    }
}

package app.navigation.destinations

import androidx.compose.runtime.Composable
import home.HomeScreen
import navscope.NavScope

internal object HomeScreenDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "home_screen"

    override val routeName: String = "home_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        HomeScreen(
            navController = navController(),
        )
    }
}

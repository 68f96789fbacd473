package app.navigation.destinations

import androidx.compose.runtime.Composable
import login.LoginScreen
import navscope.NavScope

internal object LoginScreenDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "login_screen"

    override val routeName: String = "login_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        LoginScreen(
            navController = navController(),
        )
    }
}

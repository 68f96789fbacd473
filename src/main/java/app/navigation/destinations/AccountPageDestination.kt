package app.navigation.destinations

import account.AccountScreen
import androidx.compose.runtime.Composable
import navscope.NavScope

internal object AccountPageDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "account_page"

    override val routeName: String = "account_page"

    @Composable
    override fun NavScope<Unit>.Content() {
        AccountScreen(
            navController = navController(),
        )
    }
}

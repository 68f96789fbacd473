package app.navigation.destinations

import androidx.compose.runtime.Composable
import app.contact.ContactScreen
import navscope.NavScope

internal object ContactScreenDestination : Destination {
    /**
     * There are no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "contact_screen"

    override val routeName: String = "contact_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        ContactScreen(
            navController = navController(),
        )
    }
}

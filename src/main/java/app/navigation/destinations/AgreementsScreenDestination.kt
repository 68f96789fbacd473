package app.navigation.destinations

import app.ui.agreements.AgreementsScreen
import androidx.compose.runtime.Composable
import navscope.NavScope

internal object AgreementsScreenDestination : Destination {
    /**
     * This takes no arguments, so route equals routeName; keep both identical when renaming.
     */
    override val route: String = "agreements_screen"

    override val routeName: String = "agreements_screen"

    @Composable
    override fun NavScope<Unit>.Content() {
        AgreementsScreen(
            navController = navController(),
        )
    }
}

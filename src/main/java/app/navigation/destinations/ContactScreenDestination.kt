package app.navigation.destinations

import androidx.compose.runtime.Composable
import app.contact.ContactScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object ContactScreenDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "contact_screen"

    override val baseRoute: String = "contact_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ContactScreen(
            navigator = destinationsNavigator,
        )
    }
}

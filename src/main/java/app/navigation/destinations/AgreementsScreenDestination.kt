package app.navigation.destinations

import app.ui.agreements.AgreementsScreen
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object AgreementsScreenDestination : DirectionDestinationSpec {
    /**
     * This takes no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "agreements_screen"

    override val baseRoute: String = "agreements_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AgreementsScreen(
            navigator = destinationsNavigator,
        )
    }
}

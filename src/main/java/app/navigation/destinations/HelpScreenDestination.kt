package app.navigation.destinations

import androidx.compose.runtime.Composable
import help.HelpScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object HelpScreenDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "help_screen"

    override val baseRoute: String = "help_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HelpScreen(
            navigator = destinationsNavigator,
        )
    }
}

package app.navigation.destinations

import ui.about.AboutScreen
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object AboutScreenDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "about_screen"

    override val baseRoute: String = "about_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AboutScreen(
            navigator = destinationsNavigator,
        )
    }
}

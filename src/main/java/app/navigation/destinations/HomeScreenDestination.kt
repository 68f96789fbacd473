package app.navigation.destinations

import androidx.compose.runtime.Composable
import home.HomeScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object HomeScreenDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "home_screen"

    override val baseRoute: String = "home_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomeScreen(
            navigator = destinationsNavigator,
        )
    }
}

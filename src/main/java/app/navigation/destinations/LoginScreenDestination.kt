package app.navigation.destinations

import androidx.compose.runtime.Composable
import login.LoginScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object LoginScreenDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "login_screen"

    override val baseRoute: String = "login_screen"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginScreen(
            navigator = destinationsNavigator,
        )
    }
}

package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import login.RegisterScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Takes no arguments: the route equals the name, and argsFrom just calls the default.
 */
object RegisterScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "register_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        RegisterScreen(destinationsNavigator)
    }

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
}

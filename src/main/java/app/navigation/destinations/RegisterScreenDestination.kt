package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import login.RegisterScreen
import navscope.NavScope

/**
 * Takes no arguments: the route equals the name, and parseArgs just calls the default.
 */
object RegisterScreenDestination : Destination {
    override val name: String = "register_screen"
    override val route: String = name

    @Composable
    override fun Content(scope: NavScope) {
        RegisterScreen(scope.navOptions)
    }

    override fun parseArgs(bundle: Bundle?) {
        super.parseArgs(bundle)
    }
}

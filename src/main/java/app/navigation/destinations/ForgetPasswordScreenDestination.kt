package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import login.ForgetPasswordScreen
import navscope.NavScope

/**
 * No arguments: the route is the bare name and parseArgs only calls the default.
 */
object ForgetPasswordScreenDestination : Destination {
    override val name: String = "forget_password_screen"
    override val route: String = name

    @Composable
    override fun Content(scope: NavScope) {
        ForgetPasswordScreen(scope.navOptions)
    }

    override fun parseArgs(bundle: Bundle?) {
        super.parseArgs(bundle)
    }
}

package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import login.ForgetPasswordScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * No arguments: the route is the bare name and argsFrom only calls the default.
 */
object ForgetPasswordScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "forget_password_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ForgetPasswordScreen(destinationsNavigator)
    }

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
}

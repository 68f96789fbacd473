package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.cyvevia.CyveViaScreen
import navscope.NavScope

/**
 * Takes no arguments: the route is the bare name and parseArgs only calls the default.
 */
object CyveViaScreenDestination : Destination {
    override val name: String = "gas_rank_screen"
    override val route: String = name

    @Composable
    override fun Content(scope: NavScope) {
        CyveViaScreen(scope.navOptions)
    }

    override fun parseArgs(bundle: Bundle?) {
        super.parseArgs(bundle)
    }
}

package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.cyvevia.CyveViaScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

/**
 * Takes no arguments: the route is the bare name and argsFrom only calls the default.
 */
object CyveViaScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "gas_rank_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CyveViaScreen(destinationsNavigator)
    }

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
}

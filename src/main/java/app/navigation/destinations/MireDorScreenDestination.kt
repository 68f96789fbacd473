package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.bundle.codec.GasWrapperNavType
import com.solravia.djft.datasource.GasWrapper
import miredor.MireDorScreen
import navscope.NavScope
import navtype.StringNavType
import routing.Route

object MireDorScreenDestination : ArgsDestination {
    override val name: String = "gas_detail_screen"
    /**
     * The gasWrapper and cityCode keys must match the navArgument names, the parseArgs keys and
     * the buildRoute segment order.
     */
    override val route: String = "$name/{gasWrapper}/{cityCode}"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("gasWrapper") { type = GasWrapperNavType.navType() },
        navArgument("cityCode") { type = StringNavType }
    )

    data class NavArgs(
        val gasWrapper: GasWrapper,
        val cityCode: String
    )

    @Composable
    override fun Content(scope: NavScope) {
        // Throws ClassCastException unless scope.arguments holds this destination's NavArgs.
        val args = (scope.arguments as NavArgs)

        MireDorScreen(
            gasWrapper = args.gasWrapper,
            cityCode = args.cityCode,
            navOptions = scope.navOptions
        )
    }

    /**
     * Either missing argument throws rather than opening the screen half-filled.
     */
    override fun parseArgs(bundle: Bundle?): NavArgs = NavArgs(
        gasWrapper = GasWrapperNavType.navType().safeGet(bundle, "gasWrapper") ?: throw RuntimeException("'gasWrapper' argument is mandatory, but was not present!"),
        cityCode = StringNavType.safeGet(bundle, "cityCode") ?: throw RuntimeException("'cityCode' argument is mandatory, but was not present!")
    )

    /**
     * Encodes each value in template order, giving "gas_detail_screen/<gasWrapper>/<cityCode>".
     */
    fun buildRoute(gasWrapper: GasWrapper, cityCode: String): Route = Route(
        route = "$name/${GasWrapperNavType.navType().serialize(gasWrapper)}/${StringNavType.serialize("cityCode", cityCode)}"
    )
}

/*
 * Declares a navigation destination that takes a GasWrapper object and a city code string as path
 * arguments and shows MireDorScreen with them. The GasWrapper segment goes through a custom nav
 * type codec, while the city code uses the library's string type. Both argsFrom overloads rebuild
 * NavArgs from a Bundle or a SavedStateHandle and throw when a value is absent. invoke delegates
 * to buildRoute, which serializes both values into the route, and Content passes the parsed args
 * and the navigator to the screen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.bundle.codec.GasWrapperNavType
import com.solravia.djft.datasource.GasWrapper
import miredor.MireDorScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

object MireDorScreenDestination : DestinationSpec<MireDorScreenDestination.NavArgs> {
    override val baseRoute: String = "gas_detail_screen"
    /**
     * The gasWrapper and cityCode keys must match the navArgument names, the argsFrom keys and
     * the buildRoute segment order.
     */
    override val route: String = "$baseRoute/{gasWrapper}/{cityCode}"
    /**
     * GasWrapperNavType parses the first segment here, and the same codec serializes it in
     * buildRoute; the two must stay paired, or a built route will not parse back.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("gasWrapper") { type = GasWrapperNavType.navType() },
        navArgument("cityCode") { type = DestinationsStringNavType }
    )

    data class NavArgs(
        val gasWrapper: GasWrapper,
        val cityCode: String
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs

        MireDorScreen(
            gasWrapper = args.gasWrapper,
            cityCode = args.cityCode,
            navigator = destinationsNavigator
        )
    }

    /**
     * A null from either safeGet triggers the thrown RuntimeException, so both segments are
     * required whenever the destination is opened.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        gasWrapper = GasWrapperNavType.navType().safeGet(bundle, "gasWrapper") ?: throw RuntimeException("'gasWrapper' argument is mandatory, but was not present!"),
        cityCode = DestinationsStringNavType.safeGet(bundle, "cityCode") ?: throw RuntimeException("'cityCode' argument is mandatory, but was not present!")
    )

    /**
     * Same keys and null checks as the Bundle overload, read from a SavedStateHandle instead; keep
     * the two overloads in step.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        gasWrapper = GasWrapperNavType.navType().get(savedStateHandle, "gasWrapper") ?: throw RuntimeException("'gasWrapper' argument is mandatory, but was not present!"),
        cityCode = DestinationsStringNavType.get(savedStateHandle, "cityCode") ?: throw RuntimeException("'cityCode' argument is mandatory, but was not present!")
    )

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.gasWrapper, navArgs.cityCode)

    /**
     * The whole GasWrapper object is serialized into one path segment, followed by the city code,
     * giving gas_detail_screen, then the encoded wrapper, then the encoded city code.
     */
    fun buildRoute(gasWrapper: GasWrapper, cityCode: String): Direction = Direction(
        route = "$baseRoute/${GasWrapperNavType.navType().serializeValue(gasWrapper)}/${DestinationsStringNavType.serializeValue("cityCode", cityCode)}"
    )
}

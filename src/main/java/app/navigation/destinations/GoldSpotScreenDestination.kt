package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import codec.BundleCodec
import com.solravia.djft.datasource.GoldSpot
import ui.goldspot.GoldSpotScreen
import navargs.navArgument
import navscope.NavScope
import routes.Route
import routes.route

internal object GoldSpotScreenDestination : ArgsDestination<GoldSpotScreenDestination.NavArgs> {

    data class NavArgs(
        val spot: GoldSpot,
    )

    /**
     * The {spot} placeholder must match the argument name in navArguments and the key read in
     * fromBundle.
     */
    override val route: String = "gold_spot_screen/{spot}"

    override val routeName: String = "gold_spot_screen"

    override val navArguments
        get() = listOf(
            navArgument("spot") {
                type = BundleCodec
            },
        )

    /**
     * Throws rather than returning when spot is missing from the bundle or decodes to null.
     */
    override fun fromBundle(bundle: Bundle): NavArgs {
        return NavArgs(
            spot = (BundleCodec.decode(bundle, "spot") as GoldSpot?)
                ?: throw RuntimeException("'spot' argument is mandatory, but was not present!")
        )
    }

    fun createRoute(
        spot: GoldSpot,
    ): Route {
        // Fills the placeholder, so it must follow the routeName/{spot} shape.
        return route("$routeName/${BundleCodec.encode(spot)}")
    }

    @Composable
    override fun NavScope<GoldSpotScreenDestination.NavArgs>.Content() {
        GoldSpotScreen(
            spot = navArgs().spot,
            navController = navController(),
        )
    }
}

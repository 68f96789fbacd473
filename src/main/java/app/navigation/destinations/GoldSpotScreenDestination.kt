/*
 * Declares the navigation destination for the gold spot screen, which carries one required
 * GoldSpot in its route. createRoute serializes the spot with GoldSpotNavType into the path
 * segment. When the screen opens, argsFrom reads the spot back from a Bundle or SavedStateHandle
 * under the key "spot", and Content passes it to GoldSpotScreen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import app.bundle.codec.GoldSpotNavType
import com.solravia.djft.datasource.GoldSpot
import ui.goldspot.GoldSpotScreen
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

internal object GoldSpotScreenDestination : DestinationSpec<GoldSpotScreenDestination.NavArgs> {

    data class NavArgs(
        val spot: GoldSpot,
    )

    /**
     * The {spot} placeholder must match the argument name in navArguments and the key read in
     * argsFrom.
     */
    override val route: String = "gold_spot_screen/{spot}"

    override val baseRoute: String = "gold_spot_screen"

    override val arguments
        get() = listOf(
            navArgument("spot") {
                // createRoute uses this same codec to write the value, so both sides must stay in
                // step for a spot to round-trip.
                type = GoldSpotNavType.type
            },
        )

    /**
     * A missing value makes safeGet return null, which becomes a RuntimeException, so NavArgs
     * never exists without a spot.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            spot = GoldSpotNavType.type.safeGet(bundle, "spot")
                ?: throw RuntimeException("'spot' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            spot = GoldSpotNavType.type.get(savedStateHandle, "spot")
                ?: throw RuntimeException("'spot' argument is mandatory, but was not present!")
        )
    }

    /**
     * Calling the object with a NavArgs, as in GoldSpotScreenDestination(NavArgs(spot)), gives the
     * same Direction as createRoute.
     */
    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.spot)

    fun createRoute(
        spot: GoldSpot,
    ): Direction {
        // Fills the placeholder, so it must follow the baseRoute/{spot} shape.
        return Direction("$baseRoute/${GoldSpotNavType.type.serializeValue(spot)}")
    }

    @Composable
    override fun DestinationScope<GoldSpotScreenDestination.NavArgs>.Content() {
        GoldSpotScreen(
            spot = navArgs.spot,
            navigator = destinationsNavigator,
        )
    }
}

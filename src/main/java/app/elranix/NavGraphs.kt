/*
 * Defines the app's navigation graph for the Compose Destinations library. NavGraph implements
 * NavGraphSpec from a plain list of destinations, and NavGraphs.root is the single graph declared
 * here, listing the screens under the route "root".
 */
package app.elranix

import app.navigation.destinations.AboutScreenDestination
import app.navigation.destinations.AccountPageDestination
import app.navigation.destinations.AgreementsScreenDestination
import app.navigation.destinations.ContactScreenDestination
import app.navigation.destinations.CyveViaScreenDestination
import app.navigation.destinations.ForgetPasswordScreenDestination
import app.navigation.destinations.GalriRioScreenDestination
import app.navigation.destinations.GoldSpotScreenDestination
import app.navigation.destinations.HelpScreenDestination
import app.navigation.destinations.HomeScreenDestination
import app.navigation.destinations.LoginScreenDestination
import app.navigation.destinations.MireDorScreenDestination
import app.navigation.destinations.PrivacyScreenDestination
import app.navigation.destinations.RegisterScreenDestination
import app.navigation.destinations.VelveRiaScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A navigation graph: its route, the route it opens on and its destinations by route.
 */
class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<DestinationSpec<*>>,
) : NavGraphSpec {
    /**
     * Built once when the graph is created, keyed by each destination's route; if two destinations
     * shared a route, associateBy would keep the later one, so routes must differ.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = destinations.associateBy { it.route }
}

/**
 * The app's navigation graphs: one root graph holding every screen, opening on the home screen.
 */
object NavGraphs {
    /**
     * HomeScreenDestination is both the start route and an entry in the list, so it also has its
     * own key in destinationsByRoute; a screen missing from this list has no entry there.
     */
    val root = NavGraph(
        route = "root",
        startRoute = HomeScreenDestination,
        destinations = listOf(
            AboutScreenDestination,
            AccountPageDestination,
            AgreementsScreenDestination,
            ContactScreenDestination,
            CyveViaScreenDestination,
            ForgetPasswordScreenDestination,
            GalriRioScreenDestination,
            GoldSpotScreenDestination,
            HelpScreenDestination,
            HomeScreenDestination,
            LoginScreenDestination,
            MireDorScreenDestination,
            PrivacyScreenDestination,
            RegisterScreenDestination,
            VelveRiaScreenDestination,
        ),
    )
}

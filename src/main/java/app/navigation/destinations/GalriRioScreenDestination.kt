package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.bundle.codec.FarmCategoryNavType
import com.solravia.djft.datasource.FarmCategory
import galririo.galriRioScreen
import navscope.NavScope
import navtype.StringNavType
import routing.Route

object GalriRioScreenDestination : ArgsDestination {
    override val name: String = "farm_detail_screen"
    /**
     * Placeholder names must match the navArgument names below and the keys read in parseArgs, or
     * arguments will not bind.
     */
    override val route: String = "$name/{productID}/{category}"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("productID") { type = StringNavType },
        navArgument("category") { type = FarmCategoryNavType.navType() }
    )

    data class NavArgs(
        val productID: String,
        val category: FarmCategory
    )

    @Composable
    override fun Content(scope: NavScope) {
        // Throws ClassCastException unless scope.arguments holds this destination's NavArgs.
        val args = (scope.arguments as NavArgs)

        galriRioScreen(
            productID = args.productID,
            category = args.category,
            navOptions = scope.navOptions
        )
    }

    /**
     * A missing argument throws at once, with no default.
     */
    override fun parseArgs(bundle: Bundle?): NavArgs = NavArgs(
        productID = StringNavType.safeGet(bundle, "productID") ?: throw RuntimeException("'productID' argument is mandatory, but was not present!"),
        category = FarmCategoryNavType.navType().safeGet(bundle, "category") ?: throw RuntimeException("'category' argument is mandatory, but was not present!")
    )

    /**
     * Segments follow the template order: productID first, then category.
     */
    fun buildRoute(productID: String, category: FarmCategory): Route = Route(
        route = "$name/${StringNavType.serialize("productID", productID)}/${FarmCategoryNavType.navType().serialize(category)}"
    )
}

/*
 * Declares a navigation destination that takes a product ID string and a FarmCategory as path
 * arguments and shows GalriRioScreen with them. The route template and the arguments list tell the
 * navigation library how to parse each path segment. Both argsFrom overloads rebuild NavArgs from
 * a Bundle or a SavedStateHandle, and invoke and buildRoute turn NavArgs back into a concrete
 * route string. Content reads the parsed navArgs and passes them, with the navigator, to the
 * screen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.bundle.codec.FarmCategoryNavType
import com.solravia.djft.datasource.FarmCategory
import app.galririo.GalriRioScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.spec.Direction

object GalriRioScreenDestination : DestinationSpec<GalriRioScreenDestination.NavArgs> {
    override val baseRoute: String = "farm_detail_screen"
    /**
     * Placeholder names must match the navArgument names below and the keys read in argsFrom, or
     * arguments will not bind.
     */
    override val route: String = "$baseRoute/{productID}/{category}"
    /**
     * The category segment is parsed by the custom FarmCategoryNavType rather than a primitive
     * type, so it must use the same codec that buildRoute uses to serialize it.
     */
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("productID") { type = DestinationsStringNavType },
        navArgument("category") { type = FarmCategoryNavType.navType() }
    )

    data class NavArgs(
        val productID: String,
        val category: FarmCategory
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs

        GalriRioScreen(
            productID = args.productID,
            category = args.category,
            navigator = destinationsNavigator
        )
    }

    /**
     * Both arguments are mandatory: if safeGet returns null for either key, the elvis throws, so
     * the screen cannot open with a partial argument set.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs = NavArgs(
        productID = DestinationsStringNavType.safeGet(bundle, "productID") ?: throw RuntimeException("'productID' argument is mandatory, but was not present!"),
        category = FarmCategoryNavType.navType().safeGet(bundle, "category") ?: throw RuntimeException("'category' argument is mandatory, but was not present!")
    )

    /**
     * Mirrors the Bundle overload against a SavedStateHandle, so an added or renamed argument must
     * change in both overloads.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs = NavArgs(
        productID = DestinationsStringNavType.get(savedStateHandle, "productID") ?: throw RuntimeException("'productID' argument is mandatory, but was not present!"),
        category = FarmCategoryNavType.navType().get(savedStateHandle, "category") ?: throw RuntimeException("'category' argument is mandatory, but was not present!")
    )

    override fun invoke(navArgs: NavArgs): Direction = buildRoute(navArgs.productID, navArgs.category)

    /**
     * Segments follow the template order, giving farm_detail_screen, then the serialized
     * productID, then the serialized category, each separated by a slash.
     */
    fun buildRoute(productID: String, category: FarmCategory): Direction = Direction(
        route = "$baseRoute/${DestinationsStringNavType.serializeValue("productID", productID)}/${FarmCategoryNavType.navType().serializeValue(category)}"
    )
}

/*
 * Declares a navigation destination whose route carries two required arguments, a Gold and a
 * GoldListWrapper. createRoute serializes both values with their nav types into path segments. The
 * two argsFrom overloads parse them back from a Bundle or a SavedStateHandle, and throw if either
 * is absent. invoke delegates to createRoute, and Content passes the parsed arguments and the
 * scope's navigator to VelveRiaScreen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import app.bundle.codec.GoldListNavType
import app.bundle.codec.GoldNavType
import app.velveria.VelveRiaScreen
import com.solravia.djft.datasource.Gold
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

object VelveRiaScreenDestination : DestinationSpec<VelveRiaScreenDestination.NavArgs> {

    /**
     * Both fields are non-null, so every argsFrom path must yield both values or fail.
     */
    data class NavArgs(
        val gold: Gold,
        val goldList: GoldListWrapper
    )

    private const val NAME = "gold_real_time_screen"
    /**
     * The placeholder names must match the argument names declared in arguments() and read in
     * argsFrom().
     */
    private const val ROUTE = "$NAME/{gold}/{goldList}"

    override val arguments get() = listOf(
        navArgument("gold") { type = GoldNavType.type },
        navArgument("goldList") { type = GoldListNavType.type }
    )

    override val route: String get() = ROUTE

    /**
     * The route prefix without placeholders; createRoute appends the serialized values to it.
     */
    override val baseRoute: String get() = NAME

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null result becomes a RuntimeException, so a NavArgs is never built with a missing
        // value.
        val gold = GoldNavType.type.safeGet(bundle, "gold")
            ?: throw RuntimeException("'gold' argument is mandatory, but was not present!")
        val goldList = GoldListNavType.type.safeGet(bundle, "goldList")
            ?: throw RuntimeException("'goldList' argument is mandatory, but was not present!")
        return NavArgs(gold, goldList)
    }

    /**
     * Uses the same keys and failure messages as the Bundle overload, so both sources reject a
     * missing argument alike.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val gold = GoldNavType.type.get(savedStateHandle, "gold")
            ?: throw RuntimeException("'gold' argument is mandatory, but was not present!")
        val goldList = GoldListNavType.type.get(savedStateHandle, "goldList")
            ?: throw RuntimeException("'goldList' argument is mandatory, but was not present!")
        return NavArgs(gold, goldList)
    }

    override fun invoke(navArgs: NavArgs): Direction = createRoute(navArgs.gold, navArgs.goldList)

    /**
     * Segments must follow the order in ROUTE. Each value is serialized by the same nav type that
     * parses it in argsFrom().
     */
    fun createRoute(gold: Gold, goldList: GoldListWrapper): Direction {
        val goldArg = GoldNavType.type.serializeValue(gold)
        val goldListArg = GoldListNavType.type.serializeValue(goldList)
        // For example, values serialized as a and b give gold_real_time_screen/a/b, which matches
        // ROUTE with a in {gold} and b in {goldList}.
        return Direction("$NAME/$goldArg/$goldListArg")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // navArgs is read once, so both fields come from the same parsed instance.
        val args = navArgs
        VelveRiaScreen(args.gold, args.goldList, destinationsNavigator)
    }
}

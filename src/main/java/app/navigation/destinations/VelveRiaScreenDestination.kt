package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.bundle.codec.GoldListNavType
import app.bundle.codec.GoldNavType
import app.velveria.VelveRiaScreen
import com.solravia.djft.datasource.Gold
import com.solravia.djft.ui.screens.velveria.GoldListWrapper
import navargs.navArgument
import navscope.NavScope
import routing.Route
import routing.toRoute

object VelveRiaScreenDestination : ArgsDestination {

    data class NavArgs(
        val gold: Gold,
        val goldList: GoldListWrapper
    )

    private const val NAME = "gold_real_time_screen"
    /**
     * The placeholder names must match the argument names declared in arguments() and read in
     * parseArgs().
     */
    private const val ROUTE = "$NAME/{gold}/{goldList}"

    override fun arguments() = listOf(
        navArgument("gold") { type = GoldNavType.type },
        navArgument("goldList") { type = GoldListNavType.type }
    )

    override fun route(): String = ROUTE

    override fun name(): String = NAME

    /**
     * Throws if either argument is missing. The route always carries both, so a missing one means
     * the route was built some other way than createRoute().
     */
    override fun parseArgs(bundle: Bundle): NavArgs {
        val gold = GoldNavType.type[bundle, "gold"]
            ?: throw RuntimeException("'gold' argument is mandatory, but was not present!")
        val goldList = GoldListNavType.type[bundle, "goldList"]
            ?: throw RuntimeException("'goldList' argument is mandatory, but was not present!")
        return NavArgs(gold, goldList)
    }

    /**
     * Segments must follow the order in ROUTE. Each value is serialized by the same nav type that
     * parses it in parseArgs().
     */
    fun createRoute(gold: Gold, goldList: GoldListWrapper): Route {
        val goldArg = GoldNavType.type.serializeAsValue(gold)
        val goldListArg = GoldListNavType.type.serializeAsValue(goldList)
        return "$NAME/$goldArg/$goldListArg".toRoute()
    }

    @Composable
    override fun NavScope.Content() {
        val args = navArgs()
        VelveRiaScreen(args.gold, args.goldList, navigator())
    }
}

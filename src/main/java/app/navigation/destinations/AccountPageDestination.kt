package app.navigation.destinations

import app.account.AccountPage
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

internal object AccountPageDestination : DirectionDestinationSpec {
    /**
     * There are no arguments, so route equals baseRoute; keep both identical when renaming.
     */
    override val route: String = "account_page"

    override val baseRoute: String = "account_page"

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AccountPage(
            navigator = destinationsNavigator,
        )
    }
}

package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import navscope.NavScope
import privacy.PrivacyScreenContent

object PrivacyScreenDestination : Destination {
    override val name: String = "privacy_screen"
    /**
     * No arguments, so the route is the bare name and parseArgs only calls the default.
     */
    override val route: String = name

    @Composable
    override fun Content(scope: NavScope) {
        PrivacyScreenContent(scope.navOptions)
    }

    override fun parseArgs(bundle: Bundle?) {
        super.parseArgs(bundle)
    }
}

package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec
import privacy.PrivacyScreenContent

object PrivacyScreenDestination : DirectionDestinationSpec {
    override val baseRoute: String = "privacy_screen"
    /**
     * No arguments, so the route is the bare name and argsFrom only calls the default.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        PrivacyScreenContent(destinationsNavigator)
    }

    override fun argsFrom(bundle: Bundle?) {
        super.argsFrom(bundle)
    }
}

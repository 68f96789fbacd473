/*
 * Holds the four Compose Destinations transitions used by a navigation graph. With no arguments,
 * enter and exit are EnterTransition.None and ExitTransition.None. The pop transitions default to
 * whatever enter and exit were passed. DEFAULT_INSTANCE builds a variant whose enter and exit are
 * 700 ms fades, and its pop transitions reuse those same fades.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.animations.defaults.DestinationEnterTransition
import com.ramcosta.composedestinations.animations.defaults.DestinationExitTransition

class NavGraphTransitions(
    val enterTransition: DestinationEnterTransition = DestinationEnterTransition { destinationEnterTransition() },
    val exitTransition: DestinationExitTransition = DestinationExitTransition { destinationExitTransition() },
    val popEnterTransition: DestinationEnterTransition = enterTransition,
    val popExitTransition: DestinationExitTransition = exitTransition,
    navHostController: NavHostController? = null
) {

    // The constructor argument is accepted but never kept.
    val navHostController: NavHostController?
        get() = null

    companion object {
        /**
         * The lazy delegate creates this instance at most once, on the first read of value.
         */
        private val DEFAULT_INSTANCE = lazy {
            // These lambdas become DestinationEnterTransition and DestinationExitTransition
            // through SAM conversion. Inside them, the receiver is the
            // AnimatedContentTransitionScope.
            NavGraphTransitions(
                enterTransition = { rootEnterTransition() },
                exitTransition = { rootExitTransition() }
            )
        }

        private fun AnimatedContentTransitionScope<*>.rootEnterTransition(): EnterTransition = fadeIn(
            animationSpec = tween(durationMillis = 700)
        )

        private fun AnimatedContentTransitionScope<*>.rootExitTransition(): ExitTransition = fadeOut(
            animationSpec = tween(durationMillis = 700)
        )

        /**
         * Without an animation, the incoming destination appears at once and the outgoing one
         * vanishes at once.
         */
        private fun AnimatedContentTransitionScope<*>.destinationEnterTransition(): EnterTransition = EnterTransition.None

        private fun AnimatedContentTransitionScope<*>.destinationExitTransition(): ExitTransition = ExitTransition.None
    }
}

package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

/**
 * The pop providers default to whatever enter and exit providers are passed. Overriding
 * enterTransition alone therefore changes popEnterTransition too. The defaults for a destination
 * are no animation.
 */
class NavGraphTransitions(
    val enterTransition: EnterTransitionProvider = EnterTransitionProvider { destinationEnterTransition() },
    val exitTransition: ExitTransitionProvider = ExitTransitionProvider { destinationExitTransition() },
    val popEnterTransition: EnterTransitionProvider = enterTransition,
    val popExitTransition: ExitTransitionProvider = exitTransition,
    navHostController: bc.c_2? = null
) {

    // The constructor argument is accepted but never kept.
    val navHostController: bc.c_2?
        get() = null

    companion object {
        /**
         * Built once, on first use. Unlike the constructor defaults, it fades in both directions.
         */
        private val DEFAULT_INSTANCE = lazy {
            NavGraphTransitions(
                enterTransition = { rootEnterTransition() },
                exitTransition = { rootExitTransition() }
            )
        }

        /**
         * 700 ms fade in, matched by the 700 ms fade out below.
         */
        private fun AnimatedContentTransitionScope<*>.rootEnterTransition(): EnterTransition = fadeIn(
            animationSpec = tween(durationMillis = 700)
        )

        private fun AnimatedContentTransitionScope<*>.rootExitTransition(): ExitTransition = fadeOut(
            animationSpec = tween(durationMillis = 700)
        )

        private fun AnimatedContentTransitionScope<*>.destinationEnterTransition(): EnterTransition = EnterTransition.None

        private fun AnimatedContentTransitionScope<*>.destinationExitTransition(): ExitTransition = ExitTransition.None
    }
}

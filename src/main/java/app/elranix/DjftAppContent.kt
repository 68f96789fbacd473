/*
 * Sets up the app's navigation host with one set of screen transitions for the whole root graph.
 * Each transition lasts 160 ms with FastOutSlowIn easing and pairs a horizontal slide with a fade
 * from or to full transparency. The host aligns screens to the top centre and keeps them clear of
 * the system bars.
 */
package app.elranix

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.rememberNavHostEngine

object DjftAppContent {
        @Composable
        fun renderContent() {
            // Duration in milliseconds, shared by the slide and the fade so both end together.
            val animationDuration = 160
            // Going forward, the new screen enters from the right edge moving left, while the old
            // one moves left and fades. Going back mirrors this: the returning screen comes in
            // from the left and the leaving one slides out to the right.
            val slideSpec = tween<IntOffset>(animationDuration, easing = FastOutSlowInEasing)
            val fadeSpec = tween<Float>(animationDuration, easing = FastOutSlowInEasing)

            // The screen underneath moves by a fixed 160px instead of a full width.
            val graphTransitions =
                RootNavGraphDefaultAnimations(
                    enterTransition = {
                        slideIntoContainer(
                            AnimatedContentTransitionScope.SlideDirection.Left,
                            slideSpec,
                        ) + fadeIn(fadeSpec, initialAlpha = 0f)
                    },
                    exitTransition = {
                        slideOutHorizontally(slideSpec) { -160 } +
                            fadeOut(fadeSpec, targetAlpha = 0f)
                    },
                    popEnterTransition = {
                        slideInHorizontally(slideSpec) { -160 } +
                            fadeIn(fadeSpec, initialAlpha = 0f)
                    },
                    popExitTransition = {
                        slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Right,
                            slideSpec,
                        ) + fadeOut(fadeSpec, targetAlpha = 0f)
                    },
                )
            // Passing the transitions to the engine makes them the defaults for the root graph.
            val navHostEngine =
                rememberNavHostEngine(
                    navHostContentAlignment = Alignment.TopCenter,
                    rootDefaultAnimations = graphTransitions,
                )
            DestinationsNavHost(
                navGraph = NavGraphs.root,
                modifier = Modifier.systemBarsPadding(),
                engine = navHostEngine,
            )
        }
    }

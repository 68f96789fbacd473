/*
 * Holds the app's content as one fixed composable lambda that renders DjftAppContent.
 */
package app.elranix

import androidx.compose.runtime.Composable

object DjftAppSingletons {
        val contentLambda: @Composable () -> Unit = { DjftAppContent.renderContent() }
    }

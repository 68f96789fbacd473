package app.ui

import androidx.compose.runtime.Composable
import hc.a_2

internal object ComposeSingletons {

    /**
     * Empty content, held in an object so every use shares one lambda instance.
     */
    val navHostContent: @Composable a_2.() -> Unit = {}

}

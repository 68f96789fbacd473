/*
 * Holds a shared composable navigation-host content lambda that does nothing when invoked.
 */
package app.ui

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder

internal object ComposeSingletons {

    val navHostContent: @Composable DependenciesContainerBuilder<*>.() -> Unit = {}

}

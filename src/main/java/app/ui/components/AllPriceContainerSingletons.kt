/*
 * Holds reusable composable lambdas: an empty one, one showing a fixed text label, and a RowScope
 * one showing its string argument.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AllPriceContainerSingletons {
  val lambda1: @Composable () -> Unit = {
  }

  val lambda2: @Composable () -> Unit = {
    Text(text = "价格")
  }

  val lambda3: @Composable RowScope.(String) -> Unit = { data: String ->
    Text(text = data)
  }
}

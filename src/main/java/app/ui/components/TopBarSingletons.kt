/*
 * Holds two reusable composable lambdas: an empty RowScope slot, and one that draws the default
 * back-arrow icon in a fixed tint with no content description.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

internal object TopBarSingletons {
  val lambda1: @Composable RowScope.() -> Unit = {
  }

  val lambda2: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription =
        null, tint = Color(0xFF333333))
  }
}

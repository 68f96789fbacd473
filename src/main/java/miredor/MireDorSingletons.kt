/*
 * Keeps two shared composable row contents for buttons, each a single Text with a fixed color,
 * built once and reused.
 */
package miredor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object MireDorSingletons {
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "\u53d6\u6d88", color = Color(0xFF999999))
    }
    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "\u786e\u5b9a", color = Color(0xFF598BEF))
    }
}

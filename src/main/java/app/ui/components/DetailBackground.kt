/*
 * Lays a tall tinted band over a full-screen light background and stacks the caller's column
 * content on top of both.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// DetailBackground：详情页背景，顶部铺一块 375dp 高的色块，内容叠在其上。
@Composable
fun DetailBackground(content: @Composable ColumnScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {
        // The band is drawn before the content, so the content overlaps it, and it ignores insets
        // so it reaches under the status bar.
        Box(
            modifier = Modifier
                .background(Color(0xFFEAEFFB))
                .fillMaxWidth()
                .height(375.dp)
        )
        // Only the content is pushed below the status bar.
        Column(modifier = Modifier.statusBarsPadding()) {
            content()
        }
    }
}

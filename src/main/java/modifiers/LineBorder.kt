package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Draws a line of the given width and colour along the bottom edge, as a list separator.
 */
fun Modifier.lineBorder(borderWidth: Dp, borderColor: Color): Modifier = drawBehind {
    val stroke = borderWidth.toPx()
    val y = size.height - stroke / 2
    drawLine(borderColor, Offset(0f, y), Offset(size.width, y), strokeWidth = stroke)
}

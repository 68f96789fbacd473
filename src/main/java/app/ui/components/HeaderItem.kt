/*
 * Describes one header cell with its text, background colour, optional fixed width, font size and
 * optional click handler.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class HeaderItem(
  val text: String,
  val background: Color = Color(0xFFF6F6F6),
  val width: Dp? = null,
  val fontSize: TextUnit = 14.sp,
  val onClick: (() -> Unit)? = null,
)

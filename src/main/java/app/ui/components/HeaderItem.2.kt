package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A null width makes this column share leftover space by equal weight.
 */
data class HeaderItem(
    val text: String,
    val background: Color = Color.Unspecified,
    val width: Dp? = null,
    val fontSize: TextUnit = 12.sp,
    val onClick: (() -> Unit)? = null
)

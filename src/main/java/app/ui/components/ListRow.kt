/*
 * Lays out caller-supplied cells in a vertically centred row with 2.dp gaps. It gives Text inside
 * the row a default style through LocalTextStyle, and the whole row becomes clickable only when
 * onClick is given.
 */
package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * clickable(enabled = false) for a null onClick means no ripple and no click semantics. Padding
 * comes after clickable, so the padded area is still part of the touch target.
 */
@Composable
fun ListRow(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Text inside content picks up this grey, 14.sp, centred style unless it sets its own.
    val style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp, textAlign = TextAlign.Center)
    // Material3 Text takes LocalTextStyle as its default, so any cell that sets no style of its
    // own inherits this one.
    CompositionLocalProvider(LocalTextStyle provides style) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .clickable(enabled = onClick != null) { onClick?.invoke() }
                .padding(top = 18.dp, bottom = 10.dp)
        ) {
            // Content runs in RowScope, so cells can use weight or width, as ListHeaderRow's cells
            // do.
            content()
        }
    }
}

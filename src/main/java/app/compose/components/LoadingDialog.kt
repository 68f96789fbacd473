/*
 * Shows a modal loading dialog: a fixed-size white card with rounded corners that holds Progress()
 * and the given message side by side, vertically centred.
 */
package app.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.Dialog
import app.ids.ColorRes
import app.ids.DimenRes

@Composable
fun LoadingDialog(message: String) {
    // The Dialog stays on screen for as long as LoadingDialog is composed; a back press or outside
    // tap only calls onDismissRequest, which forwards to dismiss().
    Dialog(onDismissRequest = { dismiss() }) {
        // The card is fixed at base280dp by base68dp, so a long message is laid out inside that
        // box rather than growing it; the text gets the width left after the 24dp padding, the
        // 24dp spacing and Progress().
        Row(
            modifier = Modifier
                .size(
                    width = dimensionResource(DimenRes.base280dp),
                    height = dimensionResource(DimenRes.base68dp)
                )
                .background(
                    colorResource(ColorRes.bg_white_FFFFFF),
                    RoundedCornerShape(dimensionResource(DimenRes.base5dp))
                )
                .padding(horizontal = dimensionResource(DimenRes.base24dp)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.base24dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Progress()
            Text(text = message, color = colorResource(ColorRes.txt_header))
        }
    }
}

private fun dismiss() {}

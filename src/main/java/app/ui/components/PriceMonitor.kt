/*
 * Shows a fixed heading: an icon from DrawableIds.monitor beside a bold, 18.sp, dark-grey label.
 * Placement and size are left to the caller's modifier.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.elranix.DrawableIds

@Composable
fun PriceMonitor(modifier: Modifier = Modifier) {
    val drawable = painterResource(DrawableIds.monitor)

    Row(
        modifier = modifier
    ) {
        // The image is drawn at 20×24.dp whatever the drawable's own size. A null
        // contentDescription leaves the icon unannounced, so the label carries the meaning.
        Image(
            painter = drawable,
            contentDescription = null,
            modifier = Modifier.size(width = 20.dp, height = 24.dp)
        )
        // Start padding puts an 11.dp gap between the icon and the label.
        Text(
            text = "价格实时掌控",
            color = Color(0xFF333333),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 11.dp)
        )
    }
}

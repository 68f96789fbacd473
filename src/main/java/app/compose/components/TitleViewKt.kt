/*
 * Draws a white top bar with a tappable icon at the start and a centered title. Tapping the icon
 * calls onBackPressed, which runs the caller's callback if one is given and otherwise finishes the
 * activity found from the context.
 */
package app.compose.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ids.ColorRes
import app.ids.DimenRes
import app.ids.DrawableRes
import app.util.ContextUtils.findActivity

@Composable
fun TitleView(title: String, onBackClick: (() -> Unit)? = null, iconRes: Int = DrawableRes.icon_back) {
    // Read here because the click lambda is not composable and cannot read LocalContext itself.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(DimenRes.status_bar_height))
            .background(colorResource(ColorRes.bg_white_FFFFFF))
    ) {
        // Clipping before clickable keeps the touch ripple circular, and padding after clickable
        // makes the padded area part of the tap target.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .clickable { onBackPressed(onBackClick, context) }
                .padding(dimensionResource(DimenRes.base10dp))
        )
        // fixedSp divides by the font scale so the title keeps its on-screen size: 16 at a scale
        // of 1.3 becomes about 12.3sp, which renders like 16sp at scale 1.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(ColorRes.txt_header),
            fontSize = fixedSp(dimensionResource(DimenRes.base16dp).value)
        )
    }
}

// Without a callback the back icon closes the hosting activity
private fun onBackPressed(onBackClick: (() -> Unit)?, context: Context) {
    if (onBackClick != null) {
        onBackClick()
    } else {
        // If findActivity returns null, the tap does nothing.
        context.findActivity()?.finish()
    }
}

/*
 * Draws a spinner by rotating one drawable forever inside a Box that centers it, while the
 * caller's modifier sets the box's size and position.
 */
package app.compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import app.ids.DrawableRes

@Composable
fun Progress(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The transition is remembered, so the rotation keeps running across recompositions
        // instead of restarting from 0.
        val infiniteTransition = rememberInfiniteTransition(label = "")
        // Full turn every 1.5 seconds, repeated forever
        val angle by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1500, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = ""
        )
        // The angle climbs from 0 to 360 and then snaps back to 0, which looks seamless because
        // both are the same orientation; only the image turns, not the Box.
        Image(
            painter = painterResource(DrawableRes.dialog_progress),
            contentDescription = null,
            modifier = Modifier.rotate(angle)
        )
    }
}

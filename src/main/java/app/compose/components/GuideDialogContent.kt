/*
 * Draws the wrapped content and, while visible, adds an overlay made of two parts: a tinted strip
 * the height of the status bar, and a full-width dialog that hosts GuideOverlayContent. Both parts
 * share one translucent color and the status-bar height in pixels, so the tint matches and the
 * overlay can shift guide rectangles by that gap.
 */
package app.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

internal class GuideDialogContent(
    private val content: @Composable () -> Unit,
    private val visible: Boolean,
    private val guides: List<GuideOverlay.GuideView>,
    private val onDismiss: () -> Unit,
) {

    @Composable
    fun Content(scope: BoxWithConstraintsScope) {
        // Parent width in pixels, used later to keep each guide popup within the screen width.
        val widthPx = scope.constraints.maxWidth
        content()
        // The wrapped content is always composed; this return only skips the overlay.
        if (visible.not()) return
        // Status bar height, dimmed separately since the dialog does not cover it
        val density = LocalDensity.current
        val gapPx = WindowInsets.statusBars.getTop(density)
        val gap = with(density) { gapPx.toDp() }
        val color = Color(0x78070B17)
        Box(
            modifier = Modifier
                .height(gap)
                .fillMaxWidth()
                .background(color)
        )
        // Outside taps and back presses cannot close the dialog, and its dismiss request does
        // nothing, so it closes only when the caller passes visible as false, for example after
        // onDismiss fires.
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            )
        ) {
            GuideOverlayContent(guides, gapPx, onDismiss, color, widthPx).Content()
        }
    }

}

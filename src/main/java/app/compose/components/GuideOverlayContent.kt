/*
 * Draws the guide dialog's contents. After each composition it turns off the dialog window's dim
 * and sets its window animations. It paints a translucent layer with rounded holes over each
 * guided rectangle, shows a bottom-centred image whose click calls onDismiss, and places each
 * guide's popup through GuideView. The holes and the popups are both shifted up by gapPx so they
 * line up with the same targets.
 */
package app.compose.components

import android.view.Window
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ids.DimenRes
import app.ids.DrawableRes

internal class GuideOverlayContent(
    private val guides: List<GuideOverlay.GuideView>,
    private val gapPx: Int,
    private val onDismiss: () -> Unit,
    private val color: Color,
    private val widthPx: Int
) {

    @Composable
    fun Content() {
        // The window is looked up during composition. SideEffect then applies changes to it only
        // after the composition succeeds.
        val window = currentDialogWindow()
        SideEffect {
            resetWindow(window)
        }
        Box(Modifier) {
            // statusBarsPadding keeps the canvas out of the status-bar area, which
            // GuideDialogContent tints separately.
            Canvas(
                modifier = Modifier.fillMaxSize().statusBarsPadding()
            ) {
                drawGuideHighlights(guides, gapPx, color)
            }
            Image(
                painter = painterResource(DrawableRes.icon_guide_know),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = dimensionResource(DimenRes.base98dp))
                    .align(Alignment.BottomCenter)
                    .clickable {
                        onDismiss()
                    },
            )
            // Popups come after the canvas and image, so they draw on top of the dimmed layer.
            for (guide in guides) {
                GuideView(guide, widthPx, gapPx)
            }
        }
    }

    // Fills everything except rounded cut-outs around the guided views
    private fun DrawScope.drawGuideHighlights(
        guides: List<GuideOverlay.GuideView>,
        gapPx: Int,
        color: Color
    ) {
        // One path collects every hole, so a single clipped fill darkens everything else. Example:
        // rect (40,300,240,380) with gapPx 60 becomes the hole (40,240,240,320) with 10px corners.
        val path = Path()
        for (guide in guides) {
            val rect = guide.rect
            path.addRoundRect(
                RoundRect(
                    Rect(rect.left, rect.top - gapPx, rect.right, rect.bottom - gapPx),
                    CornerRadius(10f, 10f)
                )
            )
        }
        // Difference clipping makes drawRect fill the whole canvas except the areas inside the
        // path.
        clipPath(path, ClipOp.Difference) {
            drawRect(
                color
            )
        }
    }

    private fun resetWindow(window: Window?) {
        // Dim 0 leaves the Canvas color as the only darkening. A null window, meaning no dialog
        // host, skips both calls.
        window?.setDimAmount(0f)
        window?.setWindowAnimations(-1)
    }

}

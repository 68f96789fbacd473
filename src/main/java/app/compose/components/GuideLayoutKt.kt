/*
 * Links marked views to the guide overlay. GuideLayout provides one remembered GuideOverlay
 * through a composition local. Modifier.guideView, used inside that content, reports each target's
 * root-space rectangle and its popup composable on every global positioning pass. GuideLayout
 * reads the collected guides and passes them with the visibility flag to GuideDialogContent.
 * GuideView places each popup above its rectangle using its measured size, and currentDialogWindow
 * exposes the hosting dialog's Window.
 */
package app.compose.components

import android.view.Window
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.layout.onSizeChanged
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * There is no default, so reading this outside GuideLayout throws; guideView only works inside
 * GuideLayout's content.
 */
private val LocalGuideCollector: ProvidableCompositionLocal<GuideOverlay> =
    compositionLocalOf {
        error("No GuideLayoutCollector provided")
    }

@Composable
fun GuideLayout(visible: Boolean, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // remember keeps one GuideOverlay across recompositions, so every guideView callback reports
    // to the same instance.
    CompositionLocalProvider(
        value = LocalGuideCollector provides remember { GuideOverlay() }
    ) {
        // The list is read during composition, while guideView reports positions only after
        // layout, from onGloballyPositioned.
        val guides = LocalGuideCollector.current.getGuides
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val dialog = GuideDialogContent(content, visible, guides, onDismiss)
            dialog.Content(this)
        }
    }
}

@Composable
internal fun GuideView(guideView: GuideOverlay.GuideView, parentWidth: Int, verticalGap: Int) {
    // The size starts at zero and is filled in after the first measure. Because it is read inside
    // the offset lambda, a size change redoes placement.
    val size = remember { mutableStateOf(IntSize.Zero) }
    val modifier = Modifier
        .onSizeChanged { s -> updateSize(size, s) }
        .offset {
            calculatePopupOffset(guideView, parentWidth, verticalGap, size, this)
        }
    Box(modifier = modifier) {
        guideView.content()
    }
}

private fun readSize(size: MutableState<IntSize>) = size.value

private fun writeSize(size: MutableState<IntSize>, it: IntSize) {
    size.value = it
}

private fun updateSize(size: MutableState<IntSize>, s: IntSize) {
    writeSize(size, s)
}

// Places the view above the highlighted rect, kept within the parent width.
private fun calculatePopupOffset(
    guideView: GuideOverlay.GuideView,
    maxWidth: Int,
    gap: Int,
    size: MutableState<IntSize>,
    density: Density
): IntOffset {
    // Clamps x so the popup's right edge stays within maxWidth. Example: left 900, maxWidth 1080,
    // width 300 gives min(900, 780) = 780. A popup wider than the parent yields a negative value
    // that max turns into 0.
    val sizeNow = readSize(size)
    val x =
        max(0, min(guideView.rect.left.toInt(), maxWidth - sizeNow.width))
    // Places the popup's bottom gap pixels above the rect's top. Example: top 500, height 120, gap
    // 60 gives y = 320.
    val y = (guideView.rect.top - sizeNow.height - gap).roundToInt()
    return IntOffset(x, y)
}

@Composable
internal fun currentDialogWindow(): Window? {
    val dialogWindow = getDialogWindow()
    return dialogWindow
}

@Composable
private fun getDialogWindow(): Window? = LocalView.current.parent.run {
    if (this == null) return@run null
    if (this !is DialogWindowProvider) return@run null
    window
}

@Composable
fun Modifier.guideView(view: @Composable () -> Unit): Modifier {
    val overlay = LocalGuideCollector.current
    // Each positioning pass reports the target's current rectangle, so moves and resizes are sent
    // again.
    return onGloballyPositioned { layoutCoordinates ->
        providePosition(overlay, view, layoutCoordinates)
    }
}

private fun providePosition(
    overlay: GuideOverlay,
    view: @Composable () -> Unit,
    layoutCoordinates: LayoutCoordinates
) {
    val hgWidth = layoutCoordinates.size.width.toFloat()
    val hgHeight = layoutCoordinates.size.height.toFloat()
    // Three corners are mapped separately. Example: a 200×80 node whose top-left maps to (40,300)
    // gives Rect(40, 300, 240, 380).
    val rootLeftTop = layoutCoordinates.localToRoot(Offset.Zero)
    val rootRightTop = layoutCoordinates.localToRoot(Offset(hgWidth, 0F))
    val rootLeftBottom = layoutCoordinates.localToRoot(Offset(0F, hgHeight))
    overlay.addGuideView(
        GuideOverlay.GuideView(
            Rect(rootLeftTop.x, rootLeftTop.y, rootRightTop.x, rootLeftBottom.y),
            view,
        )
    )
}

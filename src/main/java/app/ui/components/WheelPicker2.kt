/*
 * Draws a vertical picker that shows the chosen list item centred between two hairline dividers,
 * with up to two neighbours above and below that fade by distance. A drag moves one remembered
 * animated offset, clamped so the wheel stops at the first and last items. That offset decides
 * both which item sits in the centre and how far the items are shifted within one slot. When a
 * drag ends, a fling carries the offset on and snaps it to a whole slot, the item under the centre
 * is passed to onChanged, and the offset is reset to zero.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Only the drag offset is remembered here; the selection is read from selected on each
 * composition, so the caller must pass back what onChanged reports.
 */
@Composable
fun <T> WheelPicker(
    selected: T,
    onChanged: (T) -> Unit,
    list: List<T>,
    modifier: Modifier = Modifier
) {
    // indexOf gives -1 when selected is not in list, and every later index is derived from this
    // value.
    val selectedIndex = list.indexOf(selected)
    val count = list.size

    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    val itemHeight = 100.dp
    val itemHeightPx = with(density) { itemHeight.toPx() }
    // Neighbouring items sit one spacing apart, which is half the item height, so each slot is
    // 50.dp.
    val spacing = itemHeight / 2
    val spacingPx = with(density) { spacing.toPx() }

    // A positive offset means the content was pulled down, which brings lower indices toward the
    // centre.
    val offsetY = remember { Animatable(0f) }

    // The wheel can't be dragged past the first or the last item
    val bounds = -(list.indices.last - selectedIndex) * spacingPx..-(list.indices.first - selectedIndex) * spacingPx
    // Example: with five items, selected index 2 and spacingPx 50, the range is -100..100. Pulling
    // down by 100 reaches index 0, and pushing up by 100 reaches index 4.
    offsetY.updateBounds(bounds.start, bounds.endInclusive)

    // The remainder keeps the offset's sign, so it lies strictly between -spacingPx and spacingPx.
    val roundedOffset = offsetY.value % spacingPx
    // Division truncates toward zero: with spacingPx 50, selected 2 and offset 120, centerIndex is
    // 2 - 2 = 0 and roundedOffset is 20.
    val centerIndex = indexForOffset(selectedIndex, spacingPx, offsetY.value)

    // Each delta is applied at once with snapTo, and updateBounds clamps the value, so no
    // animation runs while dragging.
    val dragState = rememberDraggableState { delta ->
        scope.launch { offsetY.snapTo(offsetY.value + delta) }
    }

    Column(
        modifier = modifier
            .wrapContentSize()
            .draggable(
                state = dragState,
                orientation = Orientation.Vertical,
                onDragStopped = { velocity ->
                    scope.launch {
                        // adjustTarget moves the decay end point to the nearest slot. With
                        // spacingPx 50, a target of 130 has remainder 30, nearest anchor 50 and
                        // two whole slots, giving 150; a target of -130 gives -150.
                        val result = offsetY.fling(
                            initialVelocity = velocity,
                            animationSpec = exponentialDecay(frictionMultiplier = 4f),
                            adjustTarget = { target ->
                                // Snap the fling target to the nearest item position
                                val coercedTarget = target % spacingPx
                                val anchors = listOf(-spacingPx, 0f, spacingPx)
                                val nearest = anchors.minByOrNull { abs(it - coercedTarget) }!!
                                nearest + spacingPx * (target / spacingPx).toInt()
                            }
                        )
                        val endValue = result.endState.value
                        onChanged(list[wrapIndex(count, indexForOffset(selectedIndex, spacingPx, endValue))])
                        // Reset after reporting, so the next composition measures from the new
                        // selection instead of adding the old offset to it.
                        offsetY.snapTo(0f)
                    }
                }
            )
    ) {
        // Offsets do not change layout size, so these spacers reserve room for the items drawn two
        // spacings away from the centre.
        Spacer(Modifier.height(60.dp))
        Box(Modifier.align(Alignment.CenterHorizontally)) {
            val centered = Modifier.align(Alignment.Center)
            Box(centered.offset { IntOffset(0, roundedOffset.roundToInt()) }) {
                val textStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp)

                // A neighbour is drawn only while its index stays inside the list, so blanks
                // appear past either end.
                if (centerIndex - 2 >= 0) {
                    Text(
                        list[wrapIndex(count, centerIndex - 2)].toString(),
                        centered.offset(y = -spacing * 2).alpha(roundedOffset / itemHeightPx),
                        style = textStyle
                    )
                }
                if (centerIndex - 1 >= 0) {
                    Text(
                        list[wrapIndex(count, centerIndex - 1)].toString(),
                        centered.offset(y = -spacing).alpha(roundedOffset / itemHeightPx + 0.5f),
                        style = textStyle
                    )
                }

                // Alpha is roundedOffset as a fraction of itemHeightPx, which is two spacings. At
                // roundedOffset 25 with spacingPx 50, the centre and the item above show at 0.75,
                // and the item two above shows at 0.25.
                Text(
                    list[wrapIndex(count, centerIndex)].toString(),
                    centered.alpha(1f - abs(roundedOffset) / itemHeightPx),
                    style = textStyle
                )

                if (centerIndex + 1 < list.size) {
                    Text(
                        list[wrapIndex(count, centerIndex + 1)].toString(),
                        centered.offset(y = spacing).alpha(-roundedOffset / itemHeightPx + 0.5f),
                        style = textStyle
                    )
                }
                if (centerIndex + 2 < list.size) {
                    Text(
                        list[wrapIndex(count, centerIndex + 2)].toString(),
                        centered.offset(y = spacing * 2).alpha(-roundedOffset / itemHeightPx),
                        style = textStyle
                    )
                }
            }
            // The two dividers sit half a spacing above and below the centre, framing a single
            // slot.
            HorizontalDivider(centered.offset(y = -spacing * 0.5f), thickness = Dp.Hairline)
            HorizontalDivider(centered.offset(y = spacing * 0.5f), thickness = Dp.Hairline)
        }
        Spacer(Modifier.height(60.dp))
    }
}

// --- utils ---
private fun indexForOffset(selected: Int, itemHeight: Float, offset: Float): Int =
    selected - (offset / itemHeight).toInt()

/**
 * Keeps the result in 0 until size even for negative input: size 5 and index -1 give ((-1 % 5) +
 * 5) % 5 = 4.
 */
private fun wrapIndex(size: Int, index: Int): Int =
    ((index % size) + size) % size

// Animates to the adjusted fling target if there is one, otherwise decays freely
private suspend fun Animatable<Float, AnimationVector1D>.fling(
    initialVelocity: Float,
    animationSpec: DecayAnimationSpec<Float>,
    adjustTarget: ((Float) -> Float)?,
    block: (Animatable<Float, AnimationVector1D>.() -> Unit)? = null
): AnimationResult<Float, AnimationVector1D> {
    // calculateTargetValue gives where the decay would stop from the current value and velocity.
    // animateTo then reaches the adjusted point with its default spec rather than following the
    // decay curve.
    val targetValue = animationSpec.calculateTargetValue(value, initialVelocity)
    val adjustedTarget = adjustTarget?.invoke(targetValue)
    return if (adjustedTarget != null) {
        animateTo(targetValue = adjustedTarget, initialVelocity = initialVelocity, block = block)
    } else {
        animateDecay(initialVelocity = initialVelocity, animationSpec = animationSpec, block = block)
    }
}

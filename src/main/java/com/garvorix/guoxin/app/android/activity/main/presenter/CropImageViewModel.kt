/*
 * Holds the state of an image-cropping screen: a bitmap plus a crop rectangle kept in fractions of
 * the image size (0 to 1), changed only through onAction. A StartDrag picks which edges a touch
 * grabs, and each following Drag adds its offset to the current rectangle for those edges. Rotate
 * replaces the bitmap, and Save turns the fractions into pixels and writes a JPEG, moving the
 * state from Editing to Saving to Saved. Every action except Init is ignored unless the state is
 * Editing.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch

internal class CropImageViewModel : ViewModel() {

    /**
     * Compose state that the UI reads; only the actions below change it.
     */
    var state: State by mutableStateOf(State.Initial)
        private set

    /**
     * Init starts with the inner 80% of the image selected, e.g. x 100..900 and y 50..450 on a
     * 1000x500 bitmap, and clears any grabbed edges.
     */
    fun onAction(action: Action) {
        when (action) {
            is Action.Init -> state = State.Editing(
                bitmap = action.bitmap,
                cropRect = Rect(0.1f, 0.1f, 0.9f, 0.9f),
            )

            is Action.StartDrag -> startDrag(action.offset)
            is Action.Drag -> drag(action.offset)

            is Action.Rotate -> rotate(action.degree)

            is Action.Save -> save(action.file)
        }
    }

    private fun startDrag(offset: Offset) {
        val currentState = state as? State.Editing ?: return

        val cornerArea = currentState.cropRect

        // Each edge is grabbable within 0.05 on either side, so with left = 0.1 any x from 0.05 to
        // 0.15 counts as near the left edge.
        val isNearLeft = offset.x >= cornerArea.left - 0.05f && offset.x <= cornerArea.left + 0.05f
        val isNearRight = offset.x >= cornerArea.right - 0.05f && offset.x <= cornerArea.right + 0.05f
        val isNearTop = offset.y >= cornerArea.top - 0.05f && offset.y <= cornerArea.top + 0.05f
        val isNearBottom = offset.y >= cornerArea.bottom - 0.05f && offset.y <= cornerArea.bottom + 0.05f
        val isInside = offset.x >= cornerArea.left && offset.x <= cornerArea.right && offset.y >= cornerArea.top && offset.y <= cornerArea.bottom

        // Corners are tested before single edges, and edges before the inside, so a touch near a
        // corner grabs two edges. A touch inside but away from all edges grabs all four, which
        // drag treats as moving the whole frame. A touch outside gives an empty list, so later
        // drags do nothing.
        val editing: List<Edge> = when {
            isNearLeft && isNearTop -> listOf(Edge.LEFT, Edge.TOP)
            isNearLeft && isNearBottom -> listOf(Edge.LEFT, Edge.BOTTOM)
            isNearRight && isNearTop -> listOf(Edge.RIGHT, Edge.TOP)
            isNearRight && isNearBottom -> listOf(Edge.RIGHT, Edge.BOTTOM)
            isNearLeft -> listOf(Edge.LEFT)
            isNearRight -> listOf(Edge.RIGHT)
            isNearTop -> listOf(Edge.TOP)
            isNearBottom -> listOf(Edge.BOTTOM)
            isInside -> listOf(Edge.LEFT, Edge.TOP, Edge.RIGHT, Edge.BOTTOM)
            else -> emptyList()
        }
        state = currentState.copy(editingEdge = editing)
    }

    private fun drag(offset: Offset) {
        val currentState = state as? State.Editing ?: return
        var rect = currentState.cropRect

        if (currentState.editingEdge.isEmpty()) {
            return
        } else if (currentState.editingEdge.size == 4) {
            // все 4 стороны — значит, двигается вся рамка
            var left = currentState.cropRect.left + offset.x
            var top = currentState.cropRect.top + offset.y
            var right = currentState.cropRect.right + offset.x
            var bottom = currentState.cropRect.bottom + offset.y
            // In a whole-frame move, an axis that would leave 0..1 is left unchanged rather than
            // clamped, which keeps the frame's width and height. For example, with left 0.05 and
            // offset.x -0.1, x stays put while y can still move.
            if (left < 0 || right > 1) {
                left = currentState.cropRect.left
                right = currentState.cropRect.right
            }
            if (top < 0 || bottom > 1) {
                top = currentState.cropRect.top
                bottom = currentState.cropRect.bottom
            }

            rect = Rect(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
            )
        } else {
            // Each grabbed edge is clamped to the image and kept at least 0.2 from the opposite
            // edge. For example, with right at 0.9, left cannot pass 0.7. Grabbed lists never hold
            // two opposite edges, so the opposite edge read from rect is the stored one.
            currentState.editingEdge.forEach { edge ->
                when (edge) {
                    Edge.LEFT -> {
                        rect = rect.copy(
                            left = (currentState.cropRect.left + offset.x)
                                .coerceAtLeast(0f)
                                .coerceAtMost(rect.right - 0.2f)
                        )
                    }

                    Edge.TOP -> {
                        rect = rect.copy(
                            top = (currentState.cropRect.top + offset.y)
                                .coerceAtLeast(0f)
                                .coerceAtMost(rect.bottom - 0.2f)
                        )
                    }

                    Edge.RIGHT -> {
                        rect = rect.copy(
                            right = (currentState.cropRect.right + offset.x)
                                .coerceAtMost(1f)
                                .coerceAtLeast(rect.left + 0.2f)
                        )
                    }

                    Edge.BOTTOM -> {
                        rect = rect.copy(
                            bottom = (currentState.cropRect.bottom + offset.y)
                                .coerceAtMost(1f)
                                .coerceAtLeast(rect.top + 0.2f)
                        )
                    }
                }
            }
        }

        state = currentState.copy(cropRect = rect)
    }

    /**
     * createBitmap with a rotation matrix returns a new bitmap sized to the rotated image, so a 90
     * degree turn swaps width and height. The crop rectangle keeps the same fractions and is not
     * rotated with the image.
     */
    private fun rotate(degree: Int) {
        val currentState = state as? State.Editing ?: return
        val src = currentState.bitmap
        val w = currentState.bitmap.width
        val h = currentState.bitmap.height

        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())

        val newBitmap = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true)

        state = currentState.copy(
            bitmap = newBitmap
        )
    }

    private fun save(file: File) {
        val currentState = state as? State.Editing ?: return
        // Switching to Saving before launching means repeated Save or drag actions are ignored.
        // The coroutine works on the captured Editing state.
        state = State.Saving

        viewModelScope.launch {
            FileOutputStream(file).use { out ->
                val bm = currentState.bitmap
                val cropRect = currentState.cropRect

                // Fractions become pixels by multiplying and truncating. With a width of 1000 and
                // left/right at 0.1/0.9, this gives x 100 and a width of 800.
                val resultBitmap = Bitmap.createBitmap(
                    bm,
                    (bm.width * cropRect.left).toInt(),
                    (bm.height * cropRect.top).toInt(),
                    (bm.width * (cropRect.right - cropRect.left)).toInt(),
                    (bm.height * (cropRect.bottom - cropRect.top)).toInt(),
                )
                // Writes at JPEG quality 100. use closes the stream before the state becomes
                // Saved.
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }

            state = State.Saved(file)
        }
    }

    sealed interface State {

        data object Initial : State
        data object Saving : State
        data class Saved(val file: File) : State

        /**
         * cropRect is in fractions of the bitmap; editingEdge lists the edges grabbed by the last
         * StartDrag.
         */
        data class Editing(
            val bitmap: Bitmap,
            val cropRect: Rect,
            val editingEdge: List<Edge> = listOf(),
        ) : State
    }

    enum class Edge {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
    }

    sealed interface Action {

        data class Init(val bitmap: Bitmap) : Action

        data class StartDrag(val offset: Offset) : Action
        data class Drag(val offset: Offset) : Action

        data class Rotate(val degree: Int) : Action

        data class Save(val file: File) : Action
    }
}

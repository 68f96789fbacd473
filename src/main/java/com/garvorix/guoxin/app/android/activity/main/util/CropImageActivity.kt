/*
 * Runs a crop screen: the activity reads a file path from the "uri" extra, decodes and scales that
 * image, and hands it to CropImageViewModel as an Init action. Content renders the view model's
 * state, and EditView shows the bitmap only in the Editing state. EditView turns drags into
 * StartDrag and Drag actions in coordinates normalised to the image, and paints the crop overlay.
 * The rotate and save buttons send Rotate(90) and Save actions. Once the state becomes Saved, the
 * activity returns the saved file's path under the same "uri" extra with RESULT_OK.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.util.ImageUtils
import com.garvorix.guoxin.app.android.activity.main.presenter.CropImageViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.garvorix.guoxin.app.android.activity.main.presenter.CropImageViewModel.Action
import com.garvorix.guoxin.app.android.activity.main.presenter.CropImageViewModel.State
import com.garvorix.guoxin.app.android.activity.main.presenter.CropImageViewModel.State.Editing
import app.ids.DrawableRes
import java.io.File

class CropImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "uri" extra ends the activity at once, before any content is set, so the rest
        // of onCreate can rely on a non-null path.
        val uri = intent.extras?.getString("uri")
        if (uri == null) {
            finish()
            return
        }
        setContent {
            val model: CropImageViewModel = viewModel()
            // Keyed on Unit, this effect runs once when the content first composes. It decodes the
            // file, and the !! throws if decoding returns null. It then passes the bitmap through
            // ImageUtils.scaleBitmap with 1024f and sends the result to the view model.
            LaunchedEffect(key1 = Unit) {
                val bitmap = BitmapFactory.decodeFile(uri)!!
                val mutableBitmap = with(ImageUtils) { bitmap.scaleBitmap(1024f) }
                model.onAction(CropImageViewModel.Action.Init(mutableBitmap))
            }

            // Restarts whenever model.state changes and ignores every state except Saved. Saved
            // writes the file path back into the launching intent and closes the screen with
            // RESULT_OK.
            LaunchedEffect(key1 = model.state) {
                val state = model.state
                if (state !is CropImageViewModel.State.Saved) return@LaunchedEffect
                intent.putExtra("uri", state.file.path)
                setResult(RESULT_OK, intent)
                finish()
            }

            // saveTo is the incoming path, so the Save action targets the same file the image was
            // read from.
            Content(model.state, model::onAction, uri)
        }
    }

}

/**
 * Everything shown comes from state, and every user input leaves through onAction, which lets the
 * preview call this with a fixed Editing state.
 */
@Composable
internal fun Content(
    state: State = State.Initial,
    onAction: (Action) -> Unit = {},
    saveTo: String,
) {
    // The ic_crop_texture drawable is tiled in both directions behind the editor. remember keeps
    // the shader brush until the texture changes instead of rebuilding it on each recomposition.
    val texture = ImageBitmap.imageResource(DrawableRes.ic_crop_texture)
    val brush = remember(texture) {
        ShaderBrush(ImageShader(texture, TileMode.Repeated, TileMode.Repeated))
    }

    Scaffold {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .background(brush),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // EditView is a ColumnScope extension so it can take weight(1f), which leaves the
            // button row at its natural height below it.
            EditView(
                state = state,
                onAction = onAction
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each press asks for a 90 degree turn; how the bitmap and crop rect change is
                // left to the view model.
                FloatingActionButton(
                    onClick = { onAction(Action.Rotate(90)) },
                    shape = CircleShape,
                    containerColor = Color.Black,
                ) {
                    Image(painter = painterResource(id = DrawableRes.ic_rotate), contentDescription = null)
                }
                FloatingActionButton(
                    onClick = { onAction(Action.Save(File(saveTo))) },
                    shape = CircleShape,
                    containerColor = Color.Black,
                ) {
                    Image(painter = painterResource(id = DrawableRes.ic_done), contentDescription = null)
                }
            }
        }
    }
}

/**
 * Renders nothing unless the state is Editing, so until Init is handled only the background and
 * buttons appear.
 */
@Composable
private fun ColumnScope.EditView(
    state: State,
    onAction: (Action) -> Unit,
) {
    if (state !is Editing) return

    // Converting once per bitmap avoids a new ImageBitmap on every recomposition.
    val imageBitmap = remember(state.bitmap) { state.bitmap.asImageBitmap() }
    // Gives the bitmap's pixel size, which the fit math in onDrag and draw needs.
    fun size() = Size(imageBitmap.width.toFloat(), imageBitmap.height.toFloat())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.Center,
    ) {
        // Pointer input and drawing both come after padding(20.dp), so they measure the same area.
        // The Image's default fit-and-centre placement is what onDrag and draw recompute to map
        // between view and image coordinates.
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = Modifier
                .padding(20.dp)
                .fillMaxSize()
                .pointerInput(imageBitmap) {
                    detectDragGestures(
                        onDragStart = { onDrag(size.toSize(), size(), it, true, onAction) },
                        onDragEnd = {},
                        onDragCancel = {},
                        onDrag = { _, dragAmount ->
                            onDrag(size.toSize(), size(), dragAmount, false, onAction)
                        },
                    )
                }
                .drawWithContent {
                    draw(size, size(), state.cropRect)
                },
        )
    }
}

/**
 * Converts a touch into crop coordinates where 0 to 1 spans the image's width or height. Example:
 * a 1000x800 view and a 1024x512 image give scale min(0.977, 1.5) = 0.977, a fitted image of
 * 1000x500 and margins dx 0 and dy 150. A start at (500, 400) then becomes (0.5, 0.5), and a drag
 * of (10, 5) becomes (0.01, 0.01).
 */
private fun onDrag(
    size: Size,
    imageSize: Size,
    position: Offset,
    isStart: Boolean,
    onAction: (Action) -> Unit,
) {
    // Taking the smaller ratio fits the whole image inside the view, matching how the Image lays
    // it out.
    val scale = (size.width / imageSize.width).coerceAtMost(size.height / imageSize.height)
    val scaledImageSize = Size(imageSize.width * scale, imageSize.height * scale)
    if (isStart) {
        // the start position is absolute in the view, so the margin around the fitted image is removed first
        val dx = (size.width - scaledImageSize.width) / 2
        val dy = (size.height - scaledImageSize.height) / 2
        onAction(
            Action.StartDrag(
                Offset((position.x - dx) / scaledImageSize.width, (position.y - dy) / scaledImageSize.height)
            )
        )
    } else {
        // the drag amount is a delta, so it is only scaled
        onAction(Action.Drag(Offset(position.x / scaledImageSize.width, position.y / scaledImageSize.height)))
    }
}

/**
 * Paints the crop overlay with the same fit math as onDrag, so the normalised cropRect maps back
 * to view pixels. With the example above, cropRect (0.2, 0.2, 0.8, 0.8) becomes left 200, top 250,
 * right 800, bottom 550.
 */
private fun ContentDrawScope.draw(size: Size, imageSize: Size, cropRect: Rect) {
    // Drawing the bitmap first keeps the shade, grid and handles on top of it.
    drawContent()
    val scale = (size.width / imageSize.width).coerceAtMost(size.height / imageSize.height)
    val scaledImageSize = Size(imageSize.width * scale, imageSize.height * scale)
    val dx = (size.width - scaledImageSize.width) / 2
    val dy = (size.height - scaledImageSize.height) / 2
    // Intersecting with the fitted image bounds keeps the overlay off the letterbox margins,
    // including handle strokes that reach past the crop edges.
    clipRect(dx, dy, size.width - dx, size.height - dy, ClipOp.Intersect) {
        val absoluteCropRect = Rect(
            left = cropRect.left * scaledImageSize.width + dx,
            top = cropRect.top * scaledImageSize.height + dy,
            right = cropRect.right * scaledImageSize.width + dx,
            bottom = cropRect.bottom * scaledImageSize.height + dy,
        )

        // darken the image outside the crop area
        clipRect(
            absoluteCropRect.left,
            absoluteCropRect.top,
            absoluteCropRect.right,
            absoluteCropRect.bottom,
            ClipOp.Difference,
        ) {
            drawRect(SolidColor(Color.Black.copy(alpha = 0.6f)))
        }
        drawGrid(absoluteCropRect)
        drawHandle(absoluteCropRect)
    }
}

/**
 * Draws the crop border plus a line at each third. A rect with top 250 and height 300 gets
 * horizontal lines at 250, 350, 450 and 550.
 */
private fun DrawScope.drawGrid(rect: Rect) {
    fun drawHorizontalLine(y: Float) {
        drawLine(Color.White, Offset(rect.left, y), Offset(rect.right, y), strokeWidth = 1f)
    }

    fun drawVerticalLine(x: Float) {
        drawLine(Color.White, Offset(x, rect.top), Offset(x, rect.bottom), strokeWidth = 1f)
    }

    drawHorizontalLine(rect.top)
    drawHorizontalLine(rect.top + rect.height/3)
    drawHorizontalLine(rect.top + rect.height/3*2)
    drawHorizontalLine(rect.top + rect.height)

    drawVerticalLine(rect.left)
    drawVerticalLine(rect.left + rect.width/3)
    drawVerticalLine(rect.left + rect.width/3*2)
    drawVerticalLine(rect.left + rect.width)
}

/**
 * Marks the corners and side midpoints of the crop rect with 15 px white strokes: 60 px at each
 * corner and 100 px centred on each side.
 */
private fun DrawScope.drawHandle(rect: Rect) {
    val strokeWidth = 15f
    val longLength = 100f
    val shortLength = 60f
    // Corner pieces shift outward by half the stroke width, so the horizontal and vertical strokes
    // overlap into a closed corner. For left 200 and right 800, the top pieces start at 192.5, 450
    // and 747.5 and end at 252.5, 550 and 807.5.
    val offsetHandle = strokeWidth / 2

    fun drawHorizontalLine(
        x: Float,
        y: Float,
        width: Float
    ) {
        drawLine(Color.White, Offset(x, y), Offset(x + width, y), strokeWidth = strokeWidth)
    }

    fun drawVerticalLine(
        x: Float,
        y: Float,
        height: Float
    ) {
        drawLine(Color.White, Offset(x, y), Offset(x, y + height), strokeWidth = strokeWidth)
    }

    // horizontal handle
    val lefts = listOf(
        rect.left - offsetHandle,
        rect.center.x - longLength / 2,
        rect.right - shortLength + offsetHandle,
    )
    lefts.forEachIndexed { index, left ->
        val lineWidth = when (index) {
            1 -> longLength
            else -> shortLength
        }
        drawHorizontalLine(left, rect.top, lineWidth)
        drawHorizontalLine(left, rect.bottom, lineWidth)
    }
    // vertical handle
    val tops = listOf(
        rect.top - offsetHandle,
        rect.center.y - longLength / 2,
        rect.bottom - shortLength + offsetHandle,
    )
    tops.forEachIndexed { index, top ->
        val lineHeight = when (index) {
            1 -> longLength
            else -> shortLength
        }
        drawVerticalLine(rect.left, top, lineHeight)
        drawVerticalLine(rect.right, top, lineHeight)
    }
}

/**
 * Renders the editor from the ic_certification_id_front resource with a crop rect inset by 0.2 on
 * every side. onAction keeps its no-op default, so gestures and buttons change nothing here.
 */
@Preview
@Composable
private fun Preview() {
    val bitmap = BitmapFactory.decodeResource(
        LocalContext.current.resources,
        DrawableRes.ic_certification_id_front,
    )
    Content(
        state = Editing(
            bitmap = bitmap,
            cropRect = Rect(0.2f, 0.2f, 0.8f, 0.8f),
        ),
        saveTo = ""
    )
}

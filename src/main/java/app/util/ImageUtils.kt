/*
 * Glide helpers load images into an ImageView with a placeholder and a crop, and an RxJava path
 * downloads a URL as a bitmap and saves it to a file. downloadImageRx wraps the work in a Single.
 * On subscription, downloadImageInto starts a Glide bitmap request whose ImageSaveTarget writes
 * the result through saveBitmapToFile. The target then completes the Single with the File or an
 * IOException.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Environment
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {
    @JvmStatic
    fun ImageView.loadCenterCropRes(resId: Int, placeholderRes: Int = 0) {
        // The same resource is shown while loading and on error, and dontAnimate drops the
        // crossfade.
        val options = RequestOptions()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .dontAnimate()
            .centerCrop()
        Glide.with(context)
            .load(resId)
            .apply(options)
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadCenterCrop(url: String?, placeholderRes: Int) {
        val options = RequestOptions()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .dontAnimate()
            .centerCrop()
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadTransformed(url: String?, placeholderRes: Int) {
        // CenterCrop runs before CircleCrop, so the image first fills the view and is then cut to
        // a circle.
        val options = RequestOptions()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .dontAnimate()
            .transform(CenterCrop(), CircleCrop())
        Glide.with(context)
            .load(url)
            .apply(options)
            .into(this)
    }

    @JvmStatic
    fun downloadImageRx(context: Context, imageUrl: String): Single<File> {
        // Subscription runs on the IO scheduler, and the File or error is observed on the Android
        // main thread.
        return Single.create { emitter: SingleEmitter<File> -> downloadImageInto(context, imageUrl, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun downloadImageInto(context: Context, url: String, emitter: SingleEmitter<File>) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(ImageSaveTarget(url, context, emitter))
    }

    @JvmStatic
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String): File? {
        // The bitmap is written as JPEG at quality 100 into the app's pictures directory, whatever
        // extension fileName has. The stream is closed in finally even if compress throws. Any
        // IOException, including one from opening the stream, yields null.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, fileName)
        try {
            val stream = FileOutputStream(file)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            } finally {
                stream.close()
            }
            return file
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun Bitmap.scaleBitmap(maxSize: Float): Bitmap {
        var bitmap = this
        // The longer side sets the scale, and the bitmap is only ever shrunk: 2000x1000 with
        // maxSize 500 gives 0.25 and a 500x250 bitmap, while a scale of 1 or more returns the same
        // instance.
        val scale = maxSize / width.coerceAtLeast(height)
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true)
        }
        return bitmap
    }

    class ImageSaveTarget(
        private val url: String,
        private val context: Context,
        private val emitter: SingleEmitter<File>,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            saveAndNotify(resource, transition)
        }

        override fun onLoadCleared(drawable: Drawable?) {}

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // tryOnError does not pass the error to the global RxJava handler if the Single is
            // already disposed.
            emitter.tryOnError(IOException("Failed to load image"))
        }

        fun saveAndNotify(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The name is the text after the last slash, so a URL ending in /a/b.png is saved as
            // b.png.
            val fileName = url.substringAfterLast("/")
            val file = saveBitmapToFile(context, resource, fileName)
            if (file != null) {
                emitter.onSuccess(file)
            } else {
                emitter.onError(IOException("Failed to save image"))
            }
        }
    }
}

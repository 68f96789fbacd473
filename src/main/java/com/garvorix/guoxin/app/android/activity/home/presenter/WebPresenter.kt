/*
 * Presenter for a web-view screen that fetches a contact value once and caches it, saves a
 * full-page capture as a JPEG in the public DCIM folder, and uploads an image file. Network calls
 * run in the supplied coroutine scope and report to the nullable view in a fixed order: loading
 * indicator, then onCompleted, then the result or an error toast. The capture path runs save,
 * getLongCapture, then saveBitmap, with each step passing back the saved path or null. hasRequest
 * and weChatNumber are the only shared state and stop getService from calling the API again once
 * an answer has arrived.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import app.ids.StringIds
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.home.view.WebViewView
import api.Result
import api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class WebPresenter(
    view: WebViewView?,
    private val lifecycleScope: CoroutineScope
) : SharePresenter<WebViewView>(view), KoinComponent {
    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val apiUser: UserApi by inject()

    /**
     * Set after either outcome of getPrefs, so a failed fetch is not retried; later calls replay
     * weChatNumber, which stays null after an error.
     */
    private var hasRequest: Boolean = false
    private var weChatNumber: String? = null


    fun getService() {
        if (hasRequest) {
            // Cached path: answers at once without showing the loading indicator.
            view?.onGetService(weChatNumber)
        } else {
            view?.onShowLoading(StringIds.loading)
            // The callbacks below run when the result arrives; view is nullable, so each call is
            // skipped if it is null by then.
            lifecycleScope.launch {
                when (val result = apiUser.getPrefs()) {
                    is Result.SuccessResult -> {
                        val notice = result.value
                        weChatNumber = notice.weChat
                        hasRequest = true
                        view?.onCompleted()
                        view?.onGetService(weChatNumber)
                    }
                    is Result.ErrorResult -> {
                        // An error still closes the loading indicator and delivers null, so the
                        // view always gets an onGetService answer.
                        view?.onCompleted()
                        view?.onGetService(null)
                        hasRequest = true
                    }
                }
            }
        }
    }

    private fun getLongCapture(webView: WebView): String? {
        val width = webView.measuredWidth
        // measuredWidth over width; e.g. 1080 over 540 gives 2.0, so 1200 px of page content yields a
        // 1080x2400 bitmap.
        val scale = 1.0f * width / webView.width
        // contentHeight is in CSS pixels; multiplying by density gives device pixels before the
        // scale factor is applied.
        val height = (webView.contentHeight * webView.resources.displayMetrics.density).toInt()
        // RGB_565 takes 2 bytes per pixel and has no alpha, so a 1080x2400 capture needs about 5.2
        // MB.
        val bitmap = Bitmap.createBitmap(
            width,
            (height * scale).toInt(),
            Bitmap.Config.RGB_565
        )
        // Renders the view into the bitmap; saveBitmap then returns the file path, or null on
        // failure.
        webView.draw(Canvas(bitmap))
        return saveBitmap(bitmap, webView.context)
    }

    private fun saveBitmap(bitmap: Bitmap, context: Context): String? {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if (!dir.exists())
            // The result of mkdirs is ignored; if the folder is missing, the stream constructor
            // below throws, and the catch handles it.
            dir.mkdirs()
        val fileName: File = File(dir, System.currentTimeMillis().toString() + ".jpg")
        try {
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // quality.
            FileOutputStream(fileName).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            // Let the media scanner pick up the new image so it shows in the gallery
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(fileName)
            intent.data = uri
            context.sendBroadcast(intent)
            // The path is returned only after writing and the scanner broadcast both succeed.
            return fileName.absolutePath
        } catch (e: IOException) {
            // Only IOException is caught; it falls through to return null.
            LogUtils.dTag("RDTest", "e= $e")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Runs synchronously on the caller's thread and turns a null path into the failure toast.
     */
    fun save(webView: WebView) {
        val path = getLongCapture(webView)
        if (path != null) {
            view?.onShowToast("截图已保存到相册")
        } else {
            view?.onShowToast("图片截取失败")
        }
    }

    fun uploadImg(
        file: File
    ) {
        view?.onShowLoading(StringIds.uploading)
        lifecycleScope.launch {
            // On success, uploadImgSuccess gets the server's value after the success toast; on
            // error, only result.message is shown.
            when (val result = apiUser.uploadBankCard(file)) {
                is Result.SuccessResult -> {
                    view?.onCompleted()
                    view?.onShowToast(StringIds.uploading_success)
                    view?.uploadImgSuccess(result.value)
                }
                is Result.ErrorResult -> {
                    view?.onCompleted()
                    view?.onShowToast(result.message)
                }
            }
        }
    }

}

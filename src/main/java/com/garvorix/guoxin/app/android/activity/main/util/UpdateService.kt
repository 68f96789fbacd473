/*
 * Downloads an APK through the system DownloadManager for a bound client. The client binds, sets a
 * DownloadListener through MyBinder, then calls startDownload, which launches download on an IO
 * coroutine. download polls the enqueued request every 100 ms and reports percentage progress. On
 * success it resolves the local file and calls onCompleted and then onDownloadSuccess. Unbinding
 * clears the listener, and destroying the service cancels the scope, which stops any polling loop.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class UpdateService : Service() {

    companion object {
        const val TYPE = "update_service_type"

        /**
         * 安装操作的类型常量，与 [TYPE] 搭配使用。
         */
        const val TYPE_INSTALL = 2
        const val PATH = "update_service_path"
        private const val TYPE_START = 0
        private const val TYPE_PAUSE = 1
        private const val URL = "url"
    }

    private var downloadListener: DownloadListener? = null
    /**
     * SupervisorJob keeps one failed download coroutine from cancelling the scope for later ones,
     * and Dispatchers.IO keeps the blocking cursor queries off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Lazy, so getSystemService is called only on first use, after the service has its context.
     */
    private val downloadManager: DownloadManager by lazy { getSystemService(DOWNLOAD_SERVICE) as DownloadManager }

    suspend fun download(url: String) {
        // Seconds since the epoch make each file name distinct. For example, a start at 1234 s
        // saves to update-1234.apk in Downloads.
        val curTime = System.currentTimeMillis() / 1000
        val request = DownloadManager.Request(Uri.parse(url))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "update-$curTime.apk")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setMimeType("application/vnd.android.package-archive")

        val id = downloadManager.enqueue(request)
        var progress = 0
        var download = false
        var failed = false

        // 轮询下载状态，直到成功或失败
        while (!download) {
            // The status is queried again on every pass, and each cursor is closed before the
            // delay.
            downloadManager.query(DownloadManager.Query().setFilterById(id)).run {
                if (moveToFirst()) {
                    // Pending and paused states match no branch, so the last progress value is
                    // reported again. A missing column yields -1, which also matches nothing.
                    when (getColumnInt(this, DownloadManager.COLUMN_STATUS)) {
                        DownloadManager.STATUS_RUNNING -> {
                            val totalSize = getColumnLong(this, DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                            // Total size stays -1 until it is known, so the guard avoids dividing
                            // by it. For example, 5 MB of 20 MB gives 5*100/20 = 25.
                            if (totalSize > 0) {
                                progress = (getColumnLong(this, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR) * 100 / totalSize).toInt()
                            }
                        }

                        DownloadManager.STATUS_FAILED -> {
                            failed = true
                            download = true
                        }

                        DownloadManager.STATUS_SUCCESSFUL -> {
                            progress = 100
                            download = true
                        }
                    }
                    // This runs on the IO coroutine, not the main thread, every 100 ms even when
                    // the value has not changed.
                    downloadListener?.onDownloadProgress(progress)
                } else {
                    // If the request's row is gone, the loop ends. The later query then finds no
                    // row either, so no callback fires.
                    download = true
                }
                close()
            }
            delay(100)
        }

        // A failed download returns without calling any listener method.
        if (failed) return
        downloadManager.query(DownloadManager.Query().setFilterById(id)).run {
            use {
                if (moveToFirst()) {
                    val uri = Uri.parse(getColumnString(this, DownloadManager.COLUMN_LOCAL_URI))
                    // COLUMN_LOCAL_URI holds a file URI. If its path is null, the method returns
                    // without calling onCompleted or onDownloadSuccess.
                    val file = uri.path?.let { File(it) } ?: return
                    downloadListener?.onCompleted()
                    downloadListener?.onDownloadSuccess(file)
                }
            }
        }
    }
    private  fun getColumnInt(cursor: Cursor, column: String): Int {
        val columnIndex = cursor.getColumnIndex(column)
        // -1 stands for a missing column. No DownloadManager status equals it, and it fails the
        // totalSize > 0 check.
        return if (columnIndex != -1) cursor.getInt(columnIndex) else -1
    }

    private  fun getColumnLong(cursor: Cursor, column: String): Long {
        val columnIndex = cursor.getColumnIndex(column)
        return if (columnIndex != -1) cursor.getLong(columnIndex) else -1
    }

    private  fun getColumnString(cursor: Cursor, column: String): String {
        val columnIndex = cursor.getColumnIndex(column)
        return if (columnIndex != -1) cursor.getString(columnIndex) else ""
    }

    /**
     * As an inner class, the binder reaches the service's listener and scope directly.
     */
    inner class MyBinder : Binder() {
        fun setDownloadListener(listener: DownloadListener) {
            downloadListener = listener
        }


        fun startDownload(url: String) {
            // Returns at once. Each call launches its own coroutine and DownloadManager request.
            scope.launch {
                download(url);
            }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // After unbinding, callbacks stop reaching the fragment. A download already being polled
        // keeps running until the scope is cancelled.
        downloadListener = null
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder {
        return MyBinder()
    }

    interface DownloadListener {

        fun onDownloadProgress(progress: Int)

        fun onDownloadSuccess(file: File)

        fun onCompleted()
    }
}

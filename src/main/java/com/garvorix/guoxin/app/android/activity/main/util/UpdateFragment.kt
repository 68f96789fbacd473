/*
 * Runs the in-app update flow from a fragment with no layout. update shows a confirm dialog for a
 * newer version, its download button binds UpdateService, and onServiceConnected registers this
 * fragment as the DownloadListener and starts fetching info.fileUrl. Progress callbacks drive a
 * horizontal dialog that is shown only for forced updates (type 1), and a finished file is passed
 * to installApk. Installing may first need the unknown-sources permission, resuming in
 * onActivityResult with the stored file, and afterwards the APK's package name decides the gray
 * icon. info must be set by update before the service connects, or the connection does nothing.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.IBinder
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.bean.UpdateVersion
import com.garvorix.guoxin.app.android.configs.OtherConfig
import com.garvorix.guoxin.app.android.rbase.BaseFragment2
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity
import app.dialog.ConfirmDialog
import app.ids.StringIds
import org.greenrobot.eventbus.EventBus
import java.io.File

class UpdateFragment : BaseFragment2(), UpdateService.DownloadListener, ServiceConnection {

    /**
     * True only when bindService reported success, so onDestroy unbinds only a connection that was
     * actually made.
     */
    private var bind = false
    private var info: UpdateVersion? = null
    private var downloadingDialog: ProgressDialog? = null
    /**
     * Keeps the APK across the trip to the unknown-sources settings screen so onActivityResult can
     * still install it.
     */
    private var file: File? = null
    override fun isViewPager() = false

    override fun getLayoutId() = 0

    override fun initView() {
    }

    override fun initPresenter() {
    }

    /**
     * A forced update offers no way to keep using the old version, so cancelling posts
     * FinishAllEvent. An ignorable prompt instead stores versionCode so that update skips that
     * version later. With neither flag set, the dialog just closes.
     */
    private fun doOnCancel(forced: Boolean, ignorable: Boolean) {
        if (forced) {
            EventBus.getDefault().post(BaseLayoutActivity.FinishAllEvent())
        } else if (ignorable) {
            info?.run { OtherConfig.INSTANCE.ignoreVersionCode = versionCode }
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // Without info there is no URL to fetch, and a null binder cannot be cast, so either case
        // returns before any download starts.
        val info = info ?: return
        service ?: return
        (service as UpdateService.MyBinder).run {
            setDownloadListener(this@UpdateFragment)
            startDownload(info.fileUrl)
        }
        // Optional downloads show only the DownloadManager notification that UpdateService sets.
        // Forced ones also block the screen with the progress dialog.
        if (info.type == 1) {
            showProgressDialog()
        }
    }

    fun update(ignorable: Boolean, info: UpdateVersion) {
        // Example: if ignorable is true, the stored ignoreVersionCode is 5 and info.versionCode is
        // 5, no dialog appears. A call with ignorable false always shows it.
        if (!ignorable || OtherConfig.INSTANCE.ignoreVersionCode != info.versionCode) {
            this.info = info
            val contentText = String.format("新版本%s已发布，请升级。文件大小为%sMB。\n\n%s", info.versionName, info.size, info.content)
            val forced = info.type == 1
            ConfirmDialog.Builder(requireContext())
                .setTitle(getString(StringIds.update_hint))
                .setMessage(contentText)
                .setPositiveButton(getString(StringIds.download_update)) {
                    startDownload(info.fileUrl)
                }
                .setNegativeButton(getString(if (forced) StringIds.exit else StringIds.cancel)) { doOnCancel(forced, ignorable) }
                .build()
                .apply {
                    setOnCancelListener {
                    }
                    // A forced dialog cannot be dismissed by back or by an outside tap, so the
                    // only choices left are download or exit.
                    setCancelable(!forced)
                    setCanceledOnTouchOutside(!forced)
                    show()
                }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

    override fun onDownloadProgress(progress: Int) {
        // progress is a 0–100 percentage, which matches the max of 100 set in showProgressDialog.
        downloadingDialog?.progress = progress
    }

    override fun onDownloadSuccess(file: File) {
        installApk(file)
    }

    /**
     * UpdateService calls this just before onDownloadSuccess, so the dialog is closed before
     * installation begins.
     */
    override fun onCompleted() {
        downloadingDialog?.cancel()
    }

    private fun startDownload(url: String) {
        val intent = Intent(context, UpdateService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running. The download itself starts in
        // onServiceConnected, not here.
        bind = activity?.bindService(intent, this, Context.BIND_AUTO_CREATE) ?: false
    }

    fun installApk(file: File) {
        this.file = file
        // Without install permission, the user is sent to this package's unknown-sources settings
        // page, and installation continues in onActivityResult.
        if (requireContext().packageManager.canRequestPackageInstalls()) {
            installApkAndSetGrayIcon(file)
        } else {
            val packageUri: Uri = Uri.parse("package:${requireContext().packageName}")
            startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri), REQUEST_CODE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (bind) {
            activity?.unbindService(this)
        }
    }

    private fun showProgressDialog() {
        // The dialog is built once and reused, so later calls only show it again if it is hidden.
        if (downloadingDialog == null) {
            downloadingDialog = ProgressDialog(context).apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setTitle(StringIds.downloading)
                max = 100
            }
        }
        downloadingDialog?.run {
            if (!isShowing) show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not used. The permission is checked again directly, so returning without
        // granting it installs nothing.
        if (requestCode == REQUEST_CODE && requireContext().packageManager.canRequestPackageInstalls()) {
            file?.let { installApkAndSetGrayIcon(it) }
        }
    }


    /**
     * 安裝 APK 並設置灰色圖標。
     *
     * @param file APK 檔案。
     */
    private fun installApkAndSetGrayIcon(file: File) {
        LogUtils.dTag("RDTest", "[UPDATE] installApkAndSetGrayIcon")
        AppUtils.installApp(file) // 使用 AppUtils 安裝 APK。

        // 獲取新舊應用的 applicationId。
        val newAppId = getApplicationIdFromApk(file)
        // A null newAppId, from a missing or unreadable APK, also differs from oldAppId, so
        // setGrayIcon runs in that case too.
        val oldAppId = MainApplication.requireContext().packageName
        LogUtils.dTag("RDTest", "[UPDATE] installApkAndSetGrayIcon newAppId=$newAppId, oldAppId=$oldAppId")

        // 檢查新應用的 applicationId 是否與舊應用的相同。
        if (newAppId != oldAppId) {
            setGrayIcon() // 設置灰色圖標
        }
    }

    private fun setGrayIcon() {
        // When the helper can switch icons, the change is made now instead of only storing the
        // flag.
        if (MainApplication.createPackageHelper().canChangeIcon()) {
            MainApplication.createPackageHelper().changeToGrayIcon()
        } else {
            // 否則只記錄灰色圖標標記。
            val mmkv = com.blankj.utilcode.util.SPUtils.getInstance(requireContext().packageName)
            // The preferences file is named after the current package name.
            mmkv.put("gray_icon", true)
        }
    }

    /**
     * 獲取 APK 檔案的 applicationId。
     *
     * @param file APK 檔案。
     * @return applicationId，如果獲取失敗則返回 null。
     */
    private fun getApplicationIdFromApk(file: File): String? {
        // 檢查檔案是否存在。
        if (!file.exists()) {
            // 打印錯誤訊息，返回 null。
            LogUtils.dTag("RDTest", "APK 檔案不存在")
            return null
        }

        // 獲取當前應用的 PackageManager。
        val packageManager: PackageManager = MainApplication.requireContext().packageManager
        // 使用 PackageManager 獲取 APK 的包資訊。
        val packageInfo: PackageInfo? = packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_META_DATA)

        // 返回 applicationId。
        return packageInfo?.packageName
    }

    companion object {
        /**
         * Identifies the unknown-sources settings request when its result returns to
         * onActivityResult.
         */
        private const val REQUEST_CODE = 10000
    }

}

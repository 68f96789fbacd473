/*
 * Wraps the JPush SDK and a Koin-injected ReportApi to report this device's push registration id
 * to the server. The companion's initialize starts the SDK and creates the default notification
 * channel. An instance reads the app key from manifest metadata and, for a logged-in user, uploads
 * the current registration id. The last successfully uploaded id is cached in the jpush
 * preferences, so an unchanged id is not sent again. A changed id is sent only after unregister
 * succeeds for the cached one, which clears the cache.
 */
package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import api.ReportApi
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.bean.UserBean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import prefs.SpUtils

class PushManager(private val context: Context) : KoinComponent {

    companion object {
        private fun createChannel(context: Context) {
            val channelId = "xhb_default"
            val channelName = "其他通知"
            // Re-creating a channel with an existing id does not add a second channel, so
            // initialize can run more than once.
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = context.getSystemService("notification") as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        fun initialize(context: Context) {
            JPushInterface.setDebugMode(true)
            JPushInterface.init(context)
            val str = "JPush id = ${JPushInterface.getRegistrationID(context)}, code = ${
                JPushInterface.getUdid(
                    context
                )
            }"
            LogUtils.dTag("RDTest", str)
            PushManager.createChannel(context)
        }
    }

    private val prefs = SpUtils.getInstance("jpush")
    private val reportApi by inject<ReportApi>()
    /**
     * Computed on first use and then fixed for the instance's lifetime; an empty value makes
     * registerIfLoggedIn return without uploading.
     */
    private val appKey by lazy { readAppKey() }

    private fun readAppKey(): String {
        val appInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        return try {
            // A missing metadata bundle or key yields an empty string instead of null.
            appInfo.applicationInfo?.metaData?.getString("JPUSH_APPKEY") ?: ""
        } catch (ex: Exception) {
            ""
        }
    }

    private suspend fun uploadRegistrationId() {
        val savedValue = prefs.getString("registrationId", "")
        val registrationId = JPushInterface.getRegistrationID(context)
        // Equal values, including two empty strings, mean there is nothing new to send.
        if (registrationId == savedValue) {
            return
        }
        // A previously stored id is unregistered before the new one is uploaded
        if (savedValue.isNotEmpty() && !unregister()) {
            return
        }
        val response = reportApi.getReport(registrationId, appKey)
        // The id is cached only after a successful upload, so a failed call is retried on the next
        // registerIfLoggedIn.
        if (response.isSuccess) {
            prefs.putString("registrationId", registrationId)
        }
    }

    suspend fun registerIfLoggedIn() {
        if (appKey.isEmpty()) {
            val appKeyWarn = "JPush appKey is empty"
            LogUtils.dTag("RDTest", appKeyWarn)
            return
        }
        if (!UserBean.isLogin()) {
            return
        }
        uploadRegistrationId()
    }

    fun setBadge(count: Int) {
        JPushInterface.setBadgeNumber(context, count)
    }

    suspend fun unregister(): Boolean {
        val registrationId = prefs.getString("registrationId", "")
        if (registrationId.isEmpty()) {
            return true
        }
        // On failure the cached id is kept, and the false result makes uploadRegistrationId skip
        // the new upload.
        val response = reportApi.getCount(registrationId, appKey)
        if (response.isSuccess) {
            val resultStr = "unRegistration success, result = $response"
            LogUtils.dTag("RDTest", resultStr)
            prefs.putString("registrationId", "")
        }
        return response.isSuccess
    }
}

/*
 * Checks for an app update at /app/version on the "UPDATE" host, sending the version code, version
 * name and app kind. An empty reply value means there is no update and yields SuccessResult(null).
 * A successful reply parsed to UpdateVersion yields SuccessResult, and any other reply goes
 * through toErrorResult. Exceptions other than cancellation may post the throttled host-reload
 * signal through the shared UrlConfig. They are then mapped to an ErrorResult code.
 */
package api

import com.google.gson.Gson
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.bean.UpdateVersion
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.blankj.utilcode.util.LogUtils
import app.ids.StringIds
import api.ErrorResultMapper.toErrorResult
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * 对应接口: /app/version
 */
class UpdateVersionRepository(
    private val dataSource: VersionApi,
    private val urlConfig: UrlConfig,
    private val appConfig: AppConfigProvider
) : SummaryApi {

    override suspend fun getSummary(): Result<UpdateVersion?> {
        return try {
            val fullUrl = "${urlConfig.getHost("UPDATE")}/app/version"
            // versionCode is sent as a string, together with versionName and
            // MainApplication.appKind.
            val info = dataSource.checkVersion(
                fullUrl,
                appConfig.versionCode.toString(),
                appConfig.versionName,
                MainApplication.appKind
            )
            return when {
                // 数据为空
                info.value.isNullOrEmpty() -> Result.SuccessResult(null)
                // 业务逻辑
                else -> {
                    val result = if (info.isSuccess) {
                        Gson().fromJson(info.value, UpdateVersion::class.java)
                    } else null
                    // A null here means either a failed reply or a parse that produced null; both
                    // go to toErrorResult.
                    result?.let{ Result.SuccessResult(it)} ?:toErrorResult(info)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine can stop instead of returning an error.
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= $e")
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val globalUrlConfig = UrlConfigWrapper().urlConfig
            if (!globalUrlConfig.urlReloading) {
                // A reload is requested only when more than 60 s have passed since the last host
                // selection and no reload is already in progress.
                if (System.currentTimeMillis() - globalUrlConfig.selectHostTime > 60 * 1000) {
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    globalUrlConfig.manual = false
                    // The flag is set before posting, so concurrent failures do not post a second
                    // EventNode403.
                    globalUrlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                } else {
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }
            // The order matters: UnknownHostException must precede its superclass IOException to
            // keep its own log line. Parse errors map to -2002, network errors to 404, and
            // anything else to -2002.
            val (errorMessage, errorCode) = when (e) {
                is com.google.gson.JsonParseException,
                is JSONException -> MainApplication.getContext().resources
                    .getString(StringIds.analysis_data_exception) to -2002

                is UnknownHostException -> {
                    LogUtils.dTag("RDTest", "onError UnknownHostException")
                    MainApplication.getContext().resources
                        .getString(StringIds.error_no_net) to 404
                }

                is IOException -> MainApplication.getContext().resources
                    .getString(StringIds.error_no_net) to 404

                else -> {
                    LogUtils.dTag("RDTest", "e=$e")
                    MainApplication.getContext().resources
                        .getString(StringIds.unknown_exception) to -2002
                }
            }
            Result.ErrorResult(errorCode, errorMessage)
        }
    }
}

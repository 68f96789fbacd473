/*
 * Posts an event record to the /event endpoint and turns the outcome into a Result. A successful
 * reply whose value Gson parses to EventData becomes SuccessResult, and every other reply goes
 * through toErrorResult. Thrown exceptions, except cancellation, become ErrorResult codes. Except
 * for HTTP 404, they may also post EventNode403 to ask for a host reload. That request is
 * throttled through the shared UrlConfig fields urlReloading and selectHostTime.
 */
package api

import com.google.gson.Gson
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.blankj.utilcode.util.LogUtils
import retrofit2.HttpException
import app.bean.EventData
import app.device.DeviceInfo
import app.ids.StringIds
import api.ErrorResultMapper.toErrorResult
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * 对应接口: /event
 */
class EventRepository(
    private val dataSource: EventApi,
    private val urlConfig: UrlConfig
) : RequestApi {

    override suspend fun postRequest(recordType: String, hms: String): Result<EventData> {
        return try {
            // The host comes from the injected urlConfig for key "APP", and the application code
            // is appended as the last path segment.
            val fullUrl = "${urlConfig.getHost("APP")}/event/${MainApplication.getAppCode()}"
            // A null IMEI or id is sent as an empty string rather than failing the request.
            val info = dataSource.postEvent(
                fullUrl,
                recordType,
                hms,
                DeviceInfo.getImei() ?: "",
                DeviceInfo.getRdId() ?: ""
            )
            return when {
                // 请求成功
                info.isSuccess -> {
                    // Gson returns null for a null or empty value, so a reply flagged as
                    // successful but carrying no data is still mapped through toErrorResult.
                    Gson().fromJson(info.value, EventData::class.java)?.let { Result.SuccessResult(it) }
                        ?: toErrorResult(info)
                }
                // 错误处理
                else -> toErrorResult(info)
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working; without it the catch-all below
            // would turn cancellation into an ErrorResult.
            if (e is CancellationException) throw e
            when (e) {
                is HttpException -> {
                    when (e.code()) {
                        // A 404 is reported directly and does not trigger the host-reload signal.
                        404 -> Result.ErrorResult(404, "Event not supported")
                        else -> {
                            // 提取通用错误处理逻辑
                            LogUtils.eTag("RDTest", "e= $e")
                            e.printStackTrace()
                            LogUtils.dTag("RDTest", "post403Event")
                            // This reads the process-wide UrlConfig from the wrapper, not the
                            // injected urlConfig, so the throttle state is shared with other
                            // repositories.
                            val globalUrlConfig = UrlConfigWrapper().urlConfig
                            if (!globalUrlConfig.urlReloading) {
                                // The signal is posted only if the host was selected more than
                                // 60000 ms ago. For example, a host selected 30 s ago gives 30000,
                                // which is not above 60000, so only a log line is written.
                                if (System.currentTimeMillis() - globalUrlConfig.selectHostTime > 60 * 1000) {
                                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                                    globalUrlConfig.manual = false
                                    // Setting urlReloading before posting makes later failures
                                    // skip the signal while it stays true; it is not reset in this
                                    // method.
                                    globalUrlConfig.urlReloading = true
                                    EventBus.getDefault().post(EventNode403())
                                } else {
                                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                                }
                            }
                            // 统一异常处理
                            val (errorMessage, errorCode) = when (e as Exception) {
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

                else -> {
                    // 提取common错误处理逻辑
                    LogUtils.eTag("RDTest", "e= $e")
                    e.printStackTrace()
                    LogUtils.dTag("RDTest", "post403Event")
                    val globalUrlConfig = UrlConfigWrapper().urlConfig
                    if (!globalUrlConfig.urlReloading) {
                        if (System.currentTimeMillis() - globalUrlConfig.selectHostTime > 60 * 1000) {
                            LogUtils.dTag("RDTest", "post403Event 可以處理")
                            globalUrlConfig.manual = false
                            globalUrlConfig.urlReloading = true
                            EventBus.getDefault().post(EventNode403())
                        } else {
                            LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                        }
                    }
                    // 统一异常处理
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
                    // Errors become ErrorResult rather than exceptions, so callers branch on the
                    // Result type.
                    Result.ErrorResult(errorCode, errorMessage)
                }
            }
        }
    }
}

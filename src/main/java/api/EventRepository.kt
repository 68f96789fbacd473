package api

import com.google.gson.Gson
import com.garvorix.guoxin.app.android.application.MainApplication
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.blankj.utilcode.util.LogUtils
import ah.m_2
import app.bean.EventData
import app.device.DeviceInfo
import app.ids.StringIds
import vf.c_2
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * 对应接口: /event
 */
class EventRepository(
    private val dataSource: EventApi,
    private val urlConfig: UrlConfig
) : RequestApi {

    override suspend fun postRequest(recordType: String, hms: String): Result {
        return try {
            // The path ends with the app code. Null device ids are sent as empty strings.
            val fullUrl = "${urlConfig.getHost("APP")}/event/${MainApplication.getAppCode()}"
            val info = dataSource.postEvent(
                fullUrl,
                recordType,
                hms,
                DeviceInfo.imei ?: "",
                DeviceInfo.rdId ?: ""
            )
            return when {
                // 请求成功
                info.isSuccess -> {
                    // Gson returns null for an empty value, and then the result falls back to
                    // toErrorResult.
                    Gson().fromJson(info.value, EventData::class.java)?.let { Result.SuccessResult(it) }
                        ?: toErrorResult(info)
                }
                // 错误处理
                else -> toErrorResult(info)
            }
        } catch (e: Exception) {
            when (e) {
                is m_2 -> {
                    when (e.a()) {
                        // When e.a() is 404, this returns at once and skips logging and the host
                        // reload check.
                        404 -> Result.ErrorResult(404, "Event not supported")
                        else -> {
                            // 提取通用错误处理逻辑
                            LogUtils.m("RDTest", "e= $e")
                            e.printStackTrace()
                            LogUtils.j("RDTest", "post403Event")
                            val globalUrlConfig = UrlConfigWrapper().urlConfig
                            // Reload gate: nothing happens while a reload is running or within 60
                            // seconds of selectHostTime. urlReloading is set before the event is
                            // posted so repeated failures don't post it again.
                            if (!globalUrlConfig.urlReloading) {
                                if (System.currentTimeMillis() - globalUrlConfig.selectHostTime > 60 * 1000) {
                                    LogUtils.j("RDTest", "post403Event 可以處理")
                                    globalUrlConfig.isManual = false
                                    globalUrlConfig.urlReloading = true
                                    c_2.c().l(EventNode403())
                                } else {
                                    LogUtils.j("RDTest", "post403Event 一分鐘內")
                                }
                            }
                            // 统一异常处理
                            val (errorMessage, errorCode) = when (e as Exception) {
                                is com.google.gson.l_2,
                                is JSONException -> MainApplication.getContext().resources
                                    .getString(StringIds.analysis_data_exception) to -2002

                                is UnknownHostException -> {
                                    LogUtils.j("RDTest", "onError UnknownHostException")
                                    MainApplication.getContext().resources
                                        .getString(StringIds.error_no_net) to 404
                                }

                                is IOException -> MainApplication.getContext().resources
                                    .getString(StringIds.error_no_net) to 404

                                else -> {
                                    LogUtils.j("RDTest", "e=$e")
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
                    LogUtils.m("RDTest", "e= $e")
                    e.printStackTrace()
                    LogUtils.j("RDTest", "post403Event")
                    // This is the same reload gate as above, so a burst of failed events posts
                    // EventNode403 at most once until urlReloading is cleared.
                    val globalUrlConfig = UrlConfigWrapper().urlConfig
                    if (!globalUrlConfig.urlReloading) {
                        if (System.currentTimeMillis() - globalUrlConfig.selectHostTime > 60 * 1000) {
                            LogUtils.j("RDTest", "post403Event 可以處理")
                            globalUrlConfig.isManual = false
                            globalUrlConfig.urlReloading = true
                            c_2.c().l(EventNode403())
                        } else {
                            LogUtils.j("RDTest", "post403Event 一分鐘內")
                        }
                    }
                    // 统一异常处理
                    val (errorMessage, errorCode) = when (e) {
                        is com.google.gson.l_2,
                        is JSONException -> MainApplication.getContext().resources
                            .getString(StringIds.analysis_data_exception) to -2002

                        is UnknownHostException -> {
                            LogUtils.j("RDTest", "onError UnknownHostException")
                            MainApplication.getContext().resources
                                .getString(StringIds.error_no_net) to 404
                        }

                        is IOException -> MainApplication.getContext().resources
                            .getString(StringIds.error_no_net) to 404

                        else -> {
                            LogUtils.j("RDTest", "e=$e")
                            MainApplication.getContext().resources
                                .getString(StringIds.unknown_exception) to -2002
                        }
                    }
                    Result.ErrorResult(errorCode, errorMessage)
                }
            }
        }
    }
}

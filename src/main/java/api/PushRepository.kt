/*
 * Wraps the push HTTP calls on dataSource, each addressed as the "APP" host from urlConfig plus a
 * fixed path, and turns their outcomes into values callers can use. Paged history comes back as a
 * Result: parsed HistoryData on success, the mapped error otherwise, and for any thrown exception
 * an ErrorResult carrying a localized message and code, after possibly posting EventNode403 to
 * request a host reselection. The two registration calls return the server's BaseInfo, or a fresh
 * BaseInfo with success set to 0 when the call throws.
 */
package api

import android.content.res.Resources
import app.ids.StringIds
import com.google.gson.Gson
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.HistoryData
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException
import org.json.JSONException

class PushRepository(
    private val dataSource: PushApi,
    private val urlConfig: UrlConfig
) : ReportApi {


    override suspend fun getPageInfo(
        page: Int,
        pageSize: Int
    ): Result<HistoryData> {
        try {
            val result = dataSource.getPagedList(
                urlConfig.getHost("APP") + "/user/push/history",
                page,
                pageSize
            )
            // A successful response whose value Gson parses to null falls through to the error
            // mapper instead of returning success.
            if (result.isSuccess()) {
                val data = Gson().fromJson(result.value, HistoryData::class.java)
                data?.let { return Result.SuccessResult(it) }
            }
            return ErrorResultMapper.toErrorResult(result)
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates rather than being turned into an
            // ErrorResult.
            if (e is CancellationException) throw e
            LogUtils.eTag("RDTest", "e= " + e)
            e.printStackTrace()
            LogUtils.dTag("RDTest", "post403Event")
            val configWrapper = UrlConfigWrapper()
            // This local urlConfig shadows the constructor field, so the reload flags below are
            // read and written on the wrapper's config.
            val urlConfig = configWrapper.urlConfig
            // Request a host reselection, at most once per minute
            if( ! urlConfig.urlReloading){
                val currentTime = System.currentTimeMillis()
                // E.g. if selectHostTime was 30 s ago the difference is 30000 ms, not over 60000,
                // so only a log line is written.
                if( (currentTime-urlConfig.selectHostTime)> (60*1000)){
                    LogUtils.dTag("RDTest", "post403Event 可以處理")
                    urlConfig.manual=false
                    urlConfig.urlReloading = true
                    EventBus.getDefault().post(EventNode403())
                }else{
                    LogUtils.dTag("RDTest", "post403Event 一分鐘內")
                }
            }

            val resource: Resources = GuoxinApplication.getContext().resources
            // The first matching branch wins, so UnknownHostException is caught before its parent
            // IOException; both give the no-network message with code 404, while parse failures
            // and anything else give -2002.
            val pair =
                when (e) {
                    is com.google.gson.JsonParseException, is JSONException -> {
                        resource.getString( StringIds.analysis_data_exception ) to -2002
                    }
                    is UnknownHostException -> {
                        LogUtils.dTag("RDTest", "onError UnknownHostException")
                        resource.getString( StringIds.error_no_net ) to 404
                    }
                    is IOException -> {
                        resource.getString( StringIds.error_no_net ) to 404
                    }
                    else -> {
                        LogUtils.dTag("RDTest", "e=" + e)
                        resource.getString( StringIds.unknown_exception ) to -2002
                    }
                }
            return Result.ErrorResult(pair.second, pair.first)
        }
    }

    override suspend fun getReport(
        registrationID:String,
        id: String
    ) : BaseInfo {
        try {
            return dataSource.registration(
                urlConfig.getHost("APP") + "/user/push/registration",
                registrationID,
                id
            )
        } catch (e: Exception) {
            LogUtils.eTag("RDTest", "registration e= " + e)
        }
        // Reached only when the call threw; success 0 is the only field set on the returned
        // BaseInfo.
        val baseInfo = BaseInfo()
        baseInfo.success = 0
        return baseInfo
    }

    override suspend fun getCount(
        registrationID:String,
        id: String
    ) : BaseInfo {
        try {
            // Uses the same URL as registration; only the dataSource method called differs.
            return dataSource.unRegistration(
                urlConfig.getHost("APP") + "/user/push/registration",
                registrationID,
                id
            )
        } catch (e: Exception) {
            LogUtils.eTag("RDTest", "unRegistration e= " + e)
        }
        val baseInfo = BaseInfo()
        baseInfo.success = 0
        return baseInfo
    }


}

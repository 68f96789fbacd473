/*
 * Implements MiscApi by building request addresses from UrlConfig hosts, calling BannerApi,
 * parsing the returned value with Gson into beans, and wrapping the outcome in Result. Every
 * public method runs its work inside safeApiCall, so a thrown exception becomes an ErrorResult
 * instead of reaching the caller. A response that is not successful, or whose value parses to
 * null, is handed to ErrorResultMapper. Any exception also may post EventNode403 to ask for a host
 * reselection, throttled through flags on the shared UrlConfig.
 */
package api

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.bean.BsStatisticsVO
import com.garvorix.guoxin.app.android.bean.HomeInfoVO
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import org.greenrobot.eventbus.EventBus
import app.ids.StringIds
import org.json.JSONException
import kotlin.coroutines.cancellation.CancellationException
import java.io.IOException
import java.net.UnknownHostException

class ApiRepositoryImpl(
    private val dataSource: BannerApi,
    private val urlConfig: UrlConfig
) : MiscApi {

    override suspend fun fetchConfig(): Result<BsStatisticsVO> = safeApiCall {
        val requestAddress = "${urlConfig.getHost("TRADE")}/trades/hold-statistics"
        val info = dataSource.getArticleCount(requestAddress)
        // Gson returns null for a null value, so a successful response with no body still ends in
        // ErrorResultMapper.
        val data = if (info.isSuccess()) Gson().fromJson(info.value, BsStatisticsVO::class.java) else null
        if (data != null) Result.SuccessResult(data) else ErrorResultMapper.toErrorResult(info)
    }

    override suspend fun fetchByCode(code: String): Result<List<InfoNewsBannerInfo>> = safeApiCall {
        val requestAddress = "${urlConfig.getHost("NEWS")}api/bannerlist/"
        val info = dataSource.getBanner(requestAddress, code, 5)
        val list = if (info.isSuccess()) {
            // The element type is built at runtime because generic erasure leaves List::class.java
            // without its element type.
            val type = TypeToken.getParameterized(List::class.java, InfoNewsBannerInfo::class.java).type
            Gson().fromJson<List<InfoNewsBannerInfo>?>(info.value, type)
        } else null
        if (list != null) Result.SuccessResult(list) else ErrorResultMapper.toErrorResult(info)
    }

    /**
     * The three list fetches differ only in the method string and page type passed to
     * fetchArticleList.
     */
    override suspend fun fetchByName(name: String): Result<List<InfoNewsInfo>> =fetchArticleList(name,1)

    override suspend fun fetchAll(): Result<List<InfoNewsInfo>> = fetchArticleList("2",3)

    override suspend fun fetchByType(type: String): Result<List<InfoNewsInfo>> =fetchArticleList(type,2)

    override suspend fun fetchStatus(): Result<HomeInfoVO> = safeApiCall{
        val requestAddress = "${urlConfig.getHost("APP")}/home/information"
        // Both query parameters are passed as null.
        val info = dataSource.getArticleList(requestAddress, null, null)
        val data = if (info.isSuccess()) Gson().fromJson(info.value, HomeInfoVO::class.java) else null
        if (data != null) Result.SuccessResult(data) else ErrorResultMapper.toErrorResult(info)
    }


    override suspend fun fetchSummary(): Result<List<InfoNewsBannerInfo>> = safeApiCall {
        val requestAddress = "${urlConfig.getHost("NEWS")}api/bannerlist/"
        val info = dataSource.getBanner(requestAddress, "182", 1)
        val list = if (info.isSuccess()) {
            val type = TypeToken.getParameterized(List::class.java, InfoNewsBannerInfo::class.java).type
            Gson().fromJson<List<InfoNewsBannerInfo>?>(info.value, type)
        } else null
        if (list != null) Result.SuccessResult(list) else ErrorResultMapper.toErrorResult(info)
    }

    /**
     * Shared by fetchByName, fetchAll and fetchByType; parses the value as a list of InfoNewsInfo.
     */
    private suspend fun fetchArticleList(method:String,pageType:Int) = safeApiCall {
        val requestAddress = "${urlConfig.getHost("NEWS")}api/articlelist"
        val info = dataSource.getArticleList(requestAddress, method, page_type = pageType)
        val list = if (info.isSuccess()) {
            val type = TypeToken.getParameterized(List::class.java, InfoNewsInfo::class.java).type
            Gson().fromJson<List<InfoNewsInfo>?>(info.value, type)
        } else null
        if (list != null) Result.SuccessResult(list) else ErrorResultMapper.toErrorResult(info)
    }

}

/**
 * Runs [block] and turns any exception other than cancellation into an error result.
 */
private inline fun <T> safeApiCall(block: () -> Result<T>): Result<T> = try {
    // Every exception thrown by block, from the request or from parsing, ends in Result.ErrorResult,
    // except cancellation, which is rethrown to the caller.
    block()
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    LogUtils.eTag("RDTest", "e= $e")
    e.printStackTrace()
    LogUtils.dTag("RDTest", "post403Event")
    // The throttle flags are read and written on the config from UrlConfigWrapper, not on the
    // injected urlConfig.
    val currentConfig = UrlConfigWrapper().urlConfig
    // Ask for a host reselection, at most once per minute
    if (!currentConfig.urlReloading) {
        // Example: a host picked 30000 ms ago gives a difference below 60000, so only the log line
        // runs; at 90000 ms the event is posted.
        if (System.currentTimeMillis() - currentConfig.selectHostTime > 60000L) {
            LogUtils.dTag("RDTest", "post403Event \u53ef\u4ee5\u8655\u7406")
            currentConfig.manual = false
            // Setting urlReloading before posting makes later failures skip this block for as long
            // as the flag stays true.
            currentConfig.urlReloading = true
            EventBus.getDefault().post(EventNode403())
        } else {
            LogUtils.dTag("RDTest", "post403Event \u4e00\u5206\u9418\u5167")
        }
    }
    val resources = MainApplication.getContext().resources
    // UnknownHostException is a subclass of IOException, so its branch must come before the
    // IOException branch to be reached; both map to 404.
    val (message, code) = when (e) {
        is JsonParseException, is JSONException -> resources.getString(StringIds.analysis_data_exception) to -2002
        is UnknownHostException -> {
            LogUtils.dTag("RDTest", "onError UnknownHostException")
            resources.getString(StringIds.error_no_net) to 404
        }
        is IOException -> resources.getString(StringIds.error_no_net) to 404
        else -> {
            LogUtils.dTag("RDTest", "e=$e")
            resources.getString(StringIds.unknown_exception) to -2002
        }
    }
    // The code and localized message chosen above become the error result returned in place of the
    // block's result.
    Result.ErrorResult(code, message)
}

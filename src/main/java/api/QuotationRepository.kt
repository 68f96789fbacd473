/*
 * Fetches time-line, K-line and quotation data from the HQ host and returns each as a typed list
 * in Result. Each public method joins getHost(URL_HQ) with an ApiPaths constant, calls MarketApi,
 * and parses the value of a successful response with Gson. An unsuccessful response or a null
 * parse goes to ErrorResultMapper, and any thrown exception goes to errorResult, which may flag a
 * host reload.
 */
package api

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo
import com.garvorix.guoxin.app.android.bean.HqKLineInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.garvorix.guoxin.quotation.QuotationInfo
import app.ids.StringIds as StringRes
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException
import org.json.JSONException

class QuotationRepository(
    private val dataSource: MarketApi,
    private val urlConfig: UrlConfig,
) : PlatformApi {

    /**
     * Requests PmeUrl_timeline through dataSource.getKline, forwarding startId and endId
     * unchanged, and yields HqFenShiXianInfo items.
     */
    override suspend fun getAccountInfo(startId: String, endId: String): Result<List<HqFenShiXianInfo>> {
        return try {
            val url = urlConfig.getHost(URL_HQ) + ApiPaths.PmeUrl_timeline
            val baseInfo = dataSource.getKline(url, startId, endId)
            if (baseInfo.isSuccess()) {
                // TypeToken.getParameterized builds the runtime type List<HqFenShiXianInfo>, so
                // Gson creates elements of that class instead of the generic maps that type
                // erasure would leave.
                val type = TypeToken.getParameterized(
                    MutableList::class.java,
                    HqFenShiXianInfo::class.java
                ).type
                val lists = Gson().fromJson<List<HqFenShiXianInfo>>(baseInfo.value, type)
                // Gson returns null for a null or empty value string, which falls through to
                // ErrorResultMapper even though isSuccess held; a value of "[]" yields an empty
                // list and still succeeds.
                lists?.let {
                    return Result.SuccessResult(it)
                }
            }
            return ErrorResultMapper.toErrorResult(baseInfo)
        } catch (e: Exception) {
            return errorResult(e)
        }
    }

    /**
     * Requests PmeUrl_kline through dataSource.getRankings with symbol, id and periodEnum; parsing
     * and error handling follow getAccountInfo.
     */
    override suspend fun transfer(symbol: String, id: String, periodEnum: String): Result<List<HqKLineInfo>> {
        return try {
            val url = urlConfig.getHost(URL_HQ) + ApiPaths.PmeUrl_kline
            val baseInfo = dataSource.getRankings(url, symbol, id, periodEnum)
            if (baseInfo.isSuccess()) {
                val type = TypeToken.getParameterized(
                    MutableList::class.java,
                    HqKLineInfo::class.java
                ).type
                val lists = Gson().fromJson<List<HqKLineInfo>>(baseInfo.value, type)
                lists?.let {
                    return Result.SuccessResult(it)
                }
            }
            return ErrorResultMapper.toErrorResult(baseInfo)
        } catch (e: Exception) {
            return errorResult(e)
        }
    }

    /**
     * Requests PmeUrl_Quotation through dataSource.getQuote, forwarding endId.
     */
    override suspend fun getNotice(endId: String): Result<List<QuotationInfo>> {
        return try {
            val url = urlConfig.getHost(URL_HQ) + ApiPaths.PmeUrl_Quotation
            val baseInfo = dataSource.getQuote(url, endId)
            if (baseInfo.isSuccess()) {
                val type = TypeToken.getParameterized(
                    MutableList::class.java,
                    QuotationInfo::class.java
                ).type
                val lists = Gson().fromJson<List<QuotationInfo>>(baseInfo.value, type)
                lists?.let {
                    return Result.SuccessResult(it)
                }
            }
            return ErrorResultMapper.toErrorResult(baseInfo)
        } catch (e: Exception) {
            return errorResult(e)
        }
    }

    /**
     * Any exception but cancellation, including parse errors, can post EventNode403, not only
     * network failures; cancellation is rethrown.
     */
    private fun errorResult(e: Exception): Result<Nothing> {
        if (e is CancellationException) throw e
        LogUtils.eTag(TAG, "e= $e")
        e.printStackTrace()
        LogUtils.dTag(TAG, "post403Event")
        // Reads reload state from the urlConfig of a new UrlConfigWrapper, not from the urlConfig
        // passed to the constructor.
        val urlConfigWrapper = UrlConfigWrapper()
        val urlConfig = urlConfigWrapper.urlConfig
        if (!urlConfig.urlReloading) {
            // Posts only if more than 60000 ms have passed since selectHostTime: with
            // selectHostTime 30 s ago the difference is 30000 and only a log line results, while
            // 90 s ago gives 90000 and the event is posted.
            if (System.currentTimeMillis() - urlConfig.selectHostTime > 60000) {//1min
                LogUtils.dTag(TAG, "post403Event 可以處理")
                // Both flags are set before posting, so a subscriber already sees a non-manual
                // reload in progress, and a failure arriving meanwhile stops at the urlReloading
                // check.
                urlConfig.manual = false
                urlConfig.urlReloading = true
                EventBus.getDefault().post(EventNode403())
            } else {
                LogUtils.dTag(TAG, "post403Event 一分鐘內")
            }
        }
        val resources = MainApplication.getInstance().resources
        val errorMsg: String
        val code: Int
        // Parse errors map to -2002 with the analysis message, connectivity errors to 404, and
        // anything else to -2002 with the unknown message; these codes are set here, not read from
        // a response.
        if (e is JsonParseException || e is JSONException) {
            errorMsg = resources.getString(StringRes.analysis_data_exception)
            code = -2002
        } else if (e is UnknownHostException) {
            LogUtils.dTag(TAG, "onError UnknownHostException")
            errorMsg = resources.getString(StringRes.error_no_net)
            code = 404
        } else if (e is IOException) {
            errorMsg = resources.getString(StringRes.error_no_net)
            code = 404
        } else {
            LogUtils.dTag(TAG, "e=$e")
            errorMsg = resources.getString(StringRes.unknown_exception)
            code = -2002
        }
        return Result.ErrorResult(code, errorMsg)
    }

    companion object {

        private const val TAG = "RDTest"
        private const val URL_HQ = "HQ"
    }
}

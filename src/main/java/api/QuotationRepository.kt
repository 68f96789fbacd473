package api

import com.blankj.utilcode.util.j_2
import com.google.gson.Gson
import com.google.gson.l_2
import com.google.gson.reflect.TypeToken
import com.garvorix.guoxin.app.android.application.MainApplication
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo
import com.garvorix.guoxin.app.android.bean.HqKLineInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import com.garvorix.guoxin.quotation.QuotationInfo
import app.ids.StringIds as StringRes
import vf.c_2
import java.io.IOException
import java.net.UnknownHostException
import org.json.JSONException

/**
 * Turns MarketApi calls into Result values; every exception thrown inside a call ends as
 * Result.ErrorResult from errorResult.
 */
class QuotationRepository(
    private val dataSource: MarketApi,
    private val urlConfig: UrlConfig,
) : PlatformApi {

    override suspend fun getAccountInfo(startId: String, endId: String): Result {
        return try {
            val url = urlConfig.getHost(URL_HQ) + ApiPaths.PmeUrl_timeline
            val baseInfo = dataSource.getKline(url, startId, endId)
            if (baseInfo.isSuccess()) {
                val type = TypeToken.getParameterized(
                    MutableList::class.java,
                    HqFenShiXianInfo::class.java
                ).type
                // When the parse returns null, even after isSuccess was true, the call falls
                // through to ErrorResultMapper instead of returning success.
                val lists = Gson().fromJson<List<HqFenShiXianInfo>>(baseInfo.value, type)
                lists?.let {
                    return Result.SuccessResult(it)
                }
            }
            return ErrorResultMapper.toErrorResult(baseInfo)
        } catch (e: Exception) {
            return errorResult(e)
        }
    }

    override suspend fun transfer(symbol: String, id: String, periodEnum: String): Result {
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

    override suspend fun getNotice(endId: String): Result {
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
     * Any exception, including parse errors, can post EventNode403, not only network failures.
     */
    private fun errorResult(e: Exception): Result {
        j_2.m(TAG, "e= $e")
        e.printStackTrace()
        j_2.j(TAG, "post403Event")
        // This local urlConfig comes from a new UrlConfigWrapper and hides the injected field of
        // the same name; the flags below are set on it.
        val urlConfigWrapper = UrlConfigWrapper()
        val urlConfig = urlConfigWrapper.urlConfig
        // urlReloading is set before EventNode403 is posted, so later failures skip the post until
        // that flag is cleared elsewhere.
        if (!urlConfig.urlReloading) {
            // Cooldown of 60000 ms: a host selected 30000 ms ago gives 30000, which is not above
            // 60000, so nothing is posted.
            if (System.currentTimeMillis() - urlConfig.selectHostTime > 60000) {//1min
                j_2.j(TAG, "post403Event 可以處理")
                urlConfig.manual = false
                urlConfig.urlReloading = true
                c_2.c().l(EventNode403())
            } else {
                j_2.j(TAG, "post403Event 一分鐘內")
            }
        }
        val resources = MainApplication.getInstance().resources
        val errorMsg: String
        val code: Int
        // Codes: parse failures (l_2, JSONException) and unknown errors give -2002;
        // UnknownHostException and other IOException give 404.
        if (e is l_2 || e is JSONException) {
            errorMsg = resources.getString(StringRes.analysis_data_exception)
            code = -2002
        } else if (e is UnknownHostException) {
            j_2.j(TAG, "onError UnknownHostException")
            errorMsg = resources.getString(StringRes.error_no_net)
            code = 404
        } else if (e is IOException) {
            errorMsg = resources.getString(StringRes.error_no_net)
            code = 404
        } else {
            j_2.j(TAG, "e=$e")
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

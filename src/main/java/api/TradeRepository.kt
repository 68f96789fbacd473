/*
 * Fetches account diagnosis, credit, refund, grant, cash-flow and USDT history records from the
 * TRADE host and decodes each JSON payload with Gson into a typed Result. Every public method
 * follows the same path: it builds a URL from urlConfig.getHost("TRADE") plus a fixed path, calls
 * one dataSource query, and decodes rawResult.value when the raw result reports success. An
 * unsuccessful raw result, or a decode that yields null, is turned into an error by
 * ErrorResultMapper. Any thrown exception other than cancellation goes to onRequestFailure. That
 * method logs it, may post EventNode403 to start a host reload through UrlConfigWrapper's config
 * flags, and maps the exception type to an error code and localized message.
 */
package api

import android.content.res.Resources
import app.ids.StringIds
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.AccountAnalysisInfo
import com.garvorix.guoxin.app.android.bean.FinanceInfoNew
import com.garvorix.guoxin.app.android.bean.FinanceListInfo
import com.garvorix.guoxin.app.android.bean.QueryFund
import com.garvorix.guoxin.app.android.bean.USDTTransactionHistory
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper
import com.garvorix.guoxin.app.android.eventbus.EventNode403
import org.json.JSONException
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Repository for trade and cash-flow queries. Every method returns a Result and throws only
 * cancellation: other exceptions are turned into Result.ErrorResult by onRequestFailure.
 */
class TradeRepository(
    private val dataSource: AccountApi,
    private val urlConfig: UrlConfig
) : AssetApi {

    /**
     * Decodes the diagnosis as a single AccountAnalysisInfo object. A response that reports
     * success but decodes to null still becomes an error through ErrorResultMapper, so callers
     * never receive a SuccessResult holding null.
     */
    override suspend fun getAccountAnalysis(): Result<AccountAnalysisInfo> {
        return try {
            // The host is read from urlConfig on every call rather than being stored, so each
            // request uses whatever host the config returns at that moment.
            val url = urlConfig.getHost("TRADE") + "/trades/queryAccountDiagnosisV2"
            val rawResult = dataSource.getAccountAnalysis(url)
            if (rawResult.isSuccess) {
                // A new Gson instance is created per call, so no parser state is shared between
                // requests.
                val data = Gson()
                    .fromJson<AccountAnalysisInfo>(rawResult.value, AccountAnalysisInfo::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    /**
     * queryCredit and queryRefund both call dataSource.queryHistory with the same arguments and
     * differ only in the endpoint path.
     */
    override suspend fun queryCredit(
        page: Int,
        pageSize: Int,
        startTime: String?,
        endTime: String?
    ): Result<List<QueryFund>> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/trades/queryCredit"
            val rawResult = dataSource.queryHistory(url, page, pageSize, startTime, endTime)
            if (rawResult.isSuccess) {
                // getParameterized builds the List<QueryFund> type at runtime; decoding against
                // the raw List class would make Gson fill the list with LinkedTreeMap objects
                // instead of QueryFund.
                val type = TypeToken.getParameterized(List::class.java, QueryFund::class.java).type
                val data = Gson().fromJson<List<QueryFund>>(rawResult.value, type)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    override suspend fun queryRefund(
        page: Int,
        pageSize: Int,
        startTime: String?,
        endTime: String?
    ): Result<List<QueryFund>> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/trades/queryRefund"
            val rawResult = dataSource.queryHistory(url, page, pageSize, startTime, endTime)
            if (rawResult.isSuccess) {
                val type = TypeToken.getParameterized(List::class.java, QueryFund::class.java).type
                val data = Gson().fromJson<List<QueryFund>>(rawResult.value, type)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    /**
     * Returns the same List<QueryFund> shape as queryCredit, but goes through
     * dataSource.queryOrders and a cash-flow path instead of queryHistory.
     */
    override suspend fun grants(
        page: Int,
        pageSize: Int,
        startTime: String?,
        endTime: String?
    ): Result<List<QueryFund>> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/tw/account/cashflow-transIn"
            val rawResult = dataSource.queryOrders(url, page, pageSize, startTime, endTime)
            if (rawResult.isSuccess) {
                val type = TypeToken.getParameterized(List::class.java, QueryFund::class.java).type
                val data = Gson().fromJson<List<QueryFund>>(rawResult.value, type)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    /**
     * getFinanceHistory and history call the same endpoint with the same arguments, except for the
     * last queryRecords argument. They also decode into different types, FinanceListInfo here and
     * FinanceInfoNew there.
     */
    override suspend fun getFinanceHistory(
        accountType: String?,
        page: Int,
        pageSize: Int,
        startTime: String?,
        endTime: String?,
        opType: String?
    ): Result<FinanceListInfo> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/tw/account/offset/cashflow"
            // The final argument is 0 here, while history passes 1 for the otherwise identical
            // request; whatever queryRecords does with it decides which response shape comes back.
            val rawResult = dataSource.queryRecords(
                    url,
                    accountType,
                    page,
                    pageSize,
                    startTime,
                    endTime,
                    opType,
                    0
                )
            if (rawResult.isSuccess) {
                val data = Gson()
                    .fromJson<FinanceListInfo>(rawResult.value, FinanceListInfo::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    override suspend fun history(
        accountType: String?,
        page: Int,
        pageSize: Int,
        startTime: String?,
        endTime: String?,
        opType: String?
    ): Result<FinanceInfoNew> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/tw/account/offset/cashflow"
            // Passes 1 as the final queryRecords argument, where getFinanceHistory passes 0, and
            // decodes the result as FinanceInfoNew.
            val rawResult = dataSource.queryRecords(
                    url,
                    accountType,
                    page,
                    pageSize,
                    startTime,
                    endTime,
                    opType,
                    1
                )
            if (rawResult.isSuccess) {
                val data = Gson()
                    .fromJson<FinanceInfoNew>(rawResult.value, FinanceInfoNew::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    /**
     * The three USDT history methods share dataSource.queryTransactions and differ only in the
     * deposit, withdraw or transfer path segment.
     */
    override suspend fun getUSDTDepositHistory(
        page: Int,
        perPage: Int,
        startTime: String?,
        endTime: String?
    ): Result<USDTTransactionHistory> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/v1/usdt/cashFlow/deposit/page"
            val rawResult = dataSource.queryTransactions(url, page, perPage, startTime, endTime)
            if (rawResult.isSuccess) {
                // Passing a Class lets Kotlin infer the result type, so no explicit type argument
                // or TypeToken is needed for this single-object response.
                val data = Gson().fromJson(rawResult.value, USDTTransactionHistory::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    override suspend fun getUSDTWithdrawHistory(
        page: Int,
        perPage: Int,
        startTime: String?,
        endTime: String?
    ): Result<USDTTransactionHistory> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/v1/usdt/cashFlow/withdraw/page"
            val rawResult = dataSource.queryTransactions(url, page, perPage, startTime, endTime)
            if (rawResult.isSuccess) {
                val data = Gson().fromJson(rawResult.value, USDTTransactionHistory::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    override suspend fun getUSDTTransferHistory(
        page: Int,
        perPage: Int,
        startTime: String?,
        endTime: String?
    ): Result<USDTTransactionHistory> {
        return try {
            val url = urlConfig.getHost("TRADE") + "/v1/usdt/cashFlow/transfer/page"
            val rawResult = dataSource.queryTransactions(url, page, perPage, startTime, endTime)
            if (rawResult.isSuccess) {
                val data = Gson().fromJson(rawResult.value, USDTTransactionHistory::class.java)
                if (data != null) {
                    Result.SuccessResult(data)
                } else {
                    ErrorResultMapper.toErrorResult(rawResult)
                }
            } else {
                ErrorResultMapper.toErrorResult(rawResult)
            }
        } catch (e: Exception) {
            onRequestFailure(e)
        }
    }

    /**
     * Returns Result<Nothing>, so every method can return it directly from its catch block
     * whatever its own success type is.
     */
    private fun onRequestFailure(exception: Exception): Result<Nothing> {
        // Must run first: without it, a cancelled coroutine would be logged, could trigger a host
        // reload, and would come back as an ErrorResult instead of stopping.
        if (exception is CancellationException) throw exception
        var message: String
        var code: Int

        LogUtils.eTag("RDTest", "e= $exception")
        exception.printStackTrace()

        LogUtils.dTag("RDTest", "post403Event")
        // The reload flags are read and written on the config this wrapper returns, not on the
        // urlConfig passed to the constructor.
        val urlConfigNew = UrlConfigWrapper().urlConfig
        // Start a host reload at most once a minute after the last host selection
        if (!urlConfigNew.urlReloading) {
            // This check runs for every non-cancellation exception, including JSON parse errors.
            // Example: if selectHostTime was 30 000 ms ago, timeDiff is 30000, not above 60000, so
            // nothing is posted. At 61 000 ms the event is posted.
            val timeDiff = System.currentTimeMillis() - urlConfigNew.selectHostTime
            if (timeDiff > 60000L) {
                LogUtils.dTag("RDTest", "post403Event 可以處理")
                urlConfigNew.manual = false
                // Setting urlReloading before posting makes later failures skip the reload block
                // until some other code clears the flag. While the flag stays true, no further
                // EventNode403 is posted, however much time passes.
                urlConfigNew.urlReloading = true
                EventBus.getDefault().post(EventNode403())
            } else {
                LogUtils.dTag("RDTest", "post403Event 一分鐘內")
            }
        }

        // Messages come from the application's resources, so the error text follows the app's
        // current locale.
        val resources = GuoxinApplication.instance.resources
        // Branch order matters: UnknownHostException is a subclass of IOException and must be
        // tested first. Both branches yield 404 with error_no_net; the first only adds a log line.
        // Gson's JsonParseException and org.json's JSONException share code -2002 with the
        // unknown-exception case, so only the message tells a parse failure apart from any other
        // error.
        when (exception) {
            is JsonParseException, is JSONException -> {
                message = resources.getString(StringIds.analysis_data_exception)
                code = -2002
            }

            is UnknownHostException -> {
                LogUtils.dTag("RDTest", "onError UnknownHostException")
                message = resources.getString(StringIds.error_no_net)
                code = 404
            }

            is IOException -> {
                message = resources.getString(StringIds.error_no_net)
                code = 404
            }

            else -> {
                LogUtils.dTag("RDTest", "e=$exception")
                message = resources.getString(StringIds.unknown_exception)
                code = -2002
            }
        }

        val (message1, code1) = message to code

        // ErrorResult takes the code first and the message second.
        return Result.ErrorResult(code1, message1)
    }
}

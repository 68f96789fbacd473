package api

import com.garvorix.guoxin.app.android.bean.AccountAnalysisInfo
import com.garvorix.guoxin.app.android.bean.FinanceInfoNew
import com.garvorix.guoxin.app.android.bean.FinanceListInfo
import com.garvorix.guoxin.app.android.bean.QueryFund
import com.garvorix.guoxin.app.android.bean.USDTTransactionHistory
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.DeviceConfigWrapper
import com.garvorix.guoxin.app.android.configs.UrlConfigWrapper

/**
 * The trading account's money: diagnosis, cash flow, credit, refunds and USDT records. Each call
 * gives a Result and never throws.
 */
interface AssetApi {
    suspend fun getAccountAnalysis(): Result<AccountAnalysisInfo>

    suspend fun queryCredit(page: Int, pageSize: Int, startTime: String?, endTime: String?): Result<List<QueryFund>>

    suspend fun queryRefund(page: Int, pageSize: Int, startTime: String?, endTime: String?): Result<List<QueryFund>>

    /** Transfers in. */
    suspend fun grants(page: Int, pageSize: Int, startTime: String?, endTime: String?): Result<List<QueryFund>>

    /** Cash flow of the trading account (status 0). */
    suspend fun getFinanceHistory(
        accountType: String?, page: Int, pageSize: Int, startTime: String?, endTime: String?, opType: String?
    ): Result<FinanceListInfo>

    /** Cash flow of the trading account (status 1), with its total. */
    suspend fun history(
        accountType: String?, page: Int, pageSize: Int, startTime: String?, endTime: String?, opType: String?
    ): Result<FinanceInfoNew>

    /** The same records as history, asked by the home screen to learn whether the user ever deposited. */
    suspend fun getFinanceList(
        spNo: String?, start: Int, step: Int, startDate: String?, endDate: String?, businessType: String?
    ): Result<FinanceInfoNew> = history(spNo, start, step, startDate, endDate, businessType)

    suspend fun getUSDTDepositHistory(page: Int, perPage: Int, startTime: String?, endTime: String?): Result<USDTTransactionHistory>

    suspend fun getUSDTWithdrawHistory(page: Int, perPage: Int, startTime: String?, endTime: String?): Result<USDTTransactionHistory>

    suspend fun getUSDTTransferHistory(page: Int, perPage: Int, startTime: String?, endTime: String?): Result<USDTTransactionHistory>

    companion object {
        /**
         * A money page on the FINANCE host for the logged-in user, in the user's script (as
         * UrlConstants.getActivity does), e.g. ".../depositapp?lang=zh-Hans&token=...".
         */
        @JvmStatic
        fun buildUrl(path: String): String {
            val lang = if (!UserBean.isHongKong()) "zh-Hans" else "zh-Hant"
            return buildAssetUrl(path) + "&lang=" + lang
        }

        /** A money page on the FINANCE host for the logged-in user: ".../withdrawapp?token=...". */
        @JvmStatic
        fun buildAssetUrl(path: String): String {
            val host = UrlConfigWrapper().urlConfig.getHost("FINANCE").trimEnd('/')
            return host + path + "?token=" + DeviceConfigWrapper().deviceConfig.session.orEmpty()
        }
    }
}

/*
 * Declares suspend calls that return Result-wrapped lists: HqFenShiXianInfo between two ids,
 * QuotationInfo up to an end id, and HqKLineInfo for a symbol, id and period string.
 */
package api

import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo
import com.garvorix.guoxin.app.android.bean.HqKLineInfo
import com.garvorix.guoxin.quotation.QuotationInfo

interface PlatformApi {

    /**
     * Suspend functions.
     */
    suspend fun getAccountInfo(startId: String, endId: String): Result<List<HqFenShiXianInfo>>

    suspend fun getNotice(endId: String): Result<List<QuotationInfo>>

    suspend fun transfer(symbol: String, id: String, periodEnum: String): Result<List<HqKLineInfo>>
}

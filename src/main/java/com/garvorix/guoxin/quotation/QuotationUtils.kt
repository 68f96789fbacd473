/*
 * Helpers for quotes, which build a comma-separated product code list and map a QuotationInfo into
 * QuotationData.
 */
package com.garvorix.guoxin.quotation

import com.garvorix.guoxin.app.android.bean.QuotationData

object QuotationUtils {
    const val USDX = "usdx"

    /**
     * With both flags true the result is "llg,lls,usdx", and with both false it is an empty
     * string.
     */
    @JvmStatic
    fun productCodes(londonProducts: Boolean, exchangeProducts: Boolean) = ArrayList<String>().run {
        if (londonProducts) {
            add("llg")
            add("lls")
        }
        if (exchangeProducts) {
            add(USDX)
        }
        joinToString(",")
    }

    /**
     * Nullable numeric fields default to zero, while lastclose, buy and sell are converted without
     * a default. Status is 1 only when it is exactly "open".
     */
    fun QuotationInfo.toQuotationData() = QuotationData(
        code = code,
        name = name,
        quoteTime = quoteTime?.toLong() ?: 0,
        last = last?.toFloat() ?: 0f,
        open = open?.toFloat() ?: 0f,
        high = high?.toFloat() ?: 0f,
        low = low?.toFloat() ?: 0f,
        lastClose = lastclose.toFloat(),
        buy = buy.toFloat(),
        sell = sell.toFloat(),
        exCode = excode,
        exName = exname,
        from = from,
        status = if (status == "open") 1 else 0
    )
}

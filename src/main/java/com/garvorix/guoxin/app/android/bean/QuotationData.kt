/*
 * Quote snapshot for one code, with Float prices, a Long time, exchange and source strings and an
 * Int status.
 */
package com.garvorix.guoxin.app.android.bean

data class QuotationData(
    @JvmField val code: String,
    @JvmField val name: String,
    @JvmField val quoteTime: Long,
    @JvmField val last: Float,
    @JvmField val open: Float,
    @JvmField val high: Float,
    @JvmField val low: Float,
    @JvmField val lastClose: Float,
    @JvmField val buy: Float,
    @JvmField val sell: Float,
    @JvmField val exCode: String,
    @JvmField val exName: String,
    @JvmField val from: String,
    @JvmField val status: Int,
)

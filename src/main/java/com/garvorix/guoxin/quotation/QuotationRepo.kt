package com.garvorix.guoxin.quotation

/**
 * Locally held quotes: the codes shown on the home page and the last known quote of each.
 */
interface QuotationRepo {
    val homeCodes: List<String>

    fun getQuotationInfos(codes: List<String>): List<QuotationInfo>
}

package com.garvorix.guoxin.app.android.activity.main.view

import com.garvorix.guoxin.app.android.activity.mine.view.NodeConfigView
import com.garvorix.guoxin.app.android.bean.UpdateVersion
import com.garvorix.guoxin.quotation.QuotationInfo

/**
 * Kotlin form of MainView.java (its decompiled twin), so MainActivity can implement the members as
 * properties.
 */
interface MainView : NodeConfigView {

    var guiding: Boolean

    var newsTabIndex: Int

    var ordersIndex: Int

    var orientation: Int

    val positions: ArrayList<String>

    /**
     * A negative value means no product is selected. TradeFragment then skips setQuotationInfo.
     */
    var productIndex: Int

    var quotationInfo: QuotationInfo?

    var quotationInfos: List<QuotationInfo>?

    /**
     * TradeFragment uses this directly as both pager page and tab list index, so it must stay within
     * 0..2 there.
     */
    var tradeTabIndex: Int

    fun initProduct(position: Int)

    fun showUpdate(it: UpdateVersion)
}

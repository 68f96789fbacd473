/*
 * Presents quotation data: the init block registers a set of product codes, and parseData copies
 * each incoming quote's matching last value from a second list into tempLast. It then hands the
 * view the quotes with any USDX entry moved last.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter

import com.garvorix.guoxin.app.android.activity.main.view.QuotationView
import com.garvorix.guoxin.quotation.QuotationInfo
import com.garvorix.guoxin.quotation.QuotationUtils
import kotlinx.coroutines.CoroutineScope

class QuotationPresenter(quotationView: QuotationView, lifecycleScope: CoroutineScope) :
    BaseQuotationPresenter<QuotationView>(quotationView, lifecycleScope) {

    // Keeps the original order but moves the USDX entry to the end
    private fun addInfos(list: List<QuotationInfo>): List<QuotationInfo> {
        val resultList = ArrayList<QuotationInfo>()
        resultList.addAll(
            list.filter { !it.code.equals("usdx", true) }
        )
        // Only the first USDX match is re-added, so duplicate USDX entries collapse to one; e.g.
        // [usdx, a, USDX] becomes [a, usdx].
        val usdxInfo = list.find { it.code.equals("usdx", true) }
        if (usdxInfo != null) {
            resultList.add(usdxInfo)
        }
        return resultList
    }

    fun parseData(
        infos: List<QuotationInfo>,
        list: MutableList<QuotationInfo>?
    ) {
        if (infos.isEmpty().not() && list != null && list.isEmpty().not()) {

            for (info in infos) {
                for (s5Quotation in list) {
                    if (s5Quotation.code == info.code) {
                        info.tempLast = s5Quotation.last
                        // Matched entries are removed from the caller's list; the break right
                        // after is needed because continuing the for-each after remove would throw
                        // ConcurrentModificationException.
                        list.remove(s5Quotation)
                        break
                    }
                }
            }
            view?.onGetData(addInfos(infos))
        } else {
            view?.onGetData(addInfos(infos))
        }
    }

    init {
        setCode(QuotationUtils.productCodes(londonProducts = true, exchangeProducts = true))
    }
}

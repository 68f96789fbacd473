/*
 * Fills the home quote list in two passes. getQuote first reads cached quotes for the repo's home
 * codes and shows them at once. It then launches a coroutine that fetches London and exchange
 * products from PlatformApi and shows the cached and fetched items together. Both passes share one
 * local list, so a successful second callback extends the first.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.PlatformApi
import api.Result
import org.koin.core.component.KoinComponent
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuoteListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuotePresenter
import com.garvorix.guoxin.app.android.bean.QuotationData
import com.garvorix.guoxin.quotation.QuotationRepo
import com.garvorix.guoxin.quotation.QuotationUtils
import com.garvorix.guoxin.quotation.QuotationUtils.toQuotationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

class HomeQuotePresenterImpl(
    var view: HomeQuoteListener?,
    private val quotationRepo: QuotationRepo?,
    private val lifecycleScope: CoroutineScope,
) : HomeQuotePresenter, KoinComponent {


    // resolved from the root Koin scope on first use
    private val apiQuotation: PlatformApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<PlatformApi>(PlatformApi::class, null, null)
    }

    override fun getQuote() {
        //1. 开页
        val codes = quotationRepo?.homeCodes ?: emptyList()
        // Holds a copy of the cached items for the coroutine; the List passed to the first
        // onGetQuote is a separate object and is not changed afterwards.
        val dataInternal = arrayListOf<QuotationData>()
        if (codes.isNotEmpty()) {
            val quotationDataList: List<QuotationData> = (quotationRepo?.getQuotationInfos(codes) ?: emptyList())
                .map {
                    it.toQuotationData()
                }
            view?.onGetQuote(quotationDataList)
            dataInternal.addAll(quotationDataList)
        }

        //2. 二次刷新
        lifecycleScope.launch {
            // Shadows the outer codes: this request uses the London and exchange product codes,
            // not the repo's home codes.
            val codes = QuotationUtils.productCodes(londonProducts = true, exchangeProducts = true)
            val result = apiQuotation.getNotice(codes)

            when (result) {
                is Result.SuccessResult -> {

                    val dataNew = result.value.map {
                        it.toQuotationData()
                    }
                    dataInternal.addAll(dataNew)
                    // Example: 3 cached quotes and 5 fetched give 8 items here; with no home
                    // codes, only the 5 fetched arrive. On error the view keeps just the cached
                    // list.
                    view?.onGetQuote(dataInternal)
                }

                is Result.ErrorResult -> {
                }
            }

        }
    }

    override fun onDestroy() {
        view = null
    }
}

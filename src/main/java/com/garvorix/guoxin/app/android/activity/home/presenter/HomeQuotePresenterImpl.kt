package com.garvorix.guoxin.app.android.activity.home.presenter

import api.PlatformApi
import api.Result
import component.a_2
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuoteListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuotePresenter
import com.garvorix.guoxin.app.android.bean.QuotationData
import com.garvorix.guoxin.quotation.QuotationRepo
import com.garvorix.guoxin.quotation.QuotationUtils
import ne.d
import ne.j0_2
import qg.b_2

class HomeQuotePresenterImpl(
    var view: HomeQuoteListener?,
    private val quotationRepo: QuotationRepo?,
    private val lifecycleScope: j0_2,
) : HomeQuotePresenter, a_2 {


    // resolved from the root Koin scope on first use
    private val apiQuotation: PlatformApi by lazy(b_2.b()) {
        getKoin().d().b().b<PlatformApi>(PlatformApi::class, null, null)
    }

    /**
     * The view is updated twice: first from cached home codes, then with network results appended.
     * With 3 cached and 5 fetched items, the second onGetQuote carries all 8, cached first.
     */
    override fun getQuote() {
        //1. 开页
        val codes = quotationRepo?.homeCodes ?: emptyList()
        val dataInternal = arrayListOf<QuotationData>()
        // With no cached codes, the first push is skipped and the view hears only from the network
        // step.
        if (codes.isNotEmpty()) {
            val quotationDataList: List<QuotationData> = (quotationRepo?.getQuotationInfos(codes) ?: emptyList())
                .map {
                    QuotationUtils.toQuotationData(it)
                }
            view?.onGetQuote(quotationDataList)
            dataInternal.addAll(quotationDataList)
        }

        //2. 二次刷新
        lifecycleScope.d {
            val codes = QuotationUtils.productCodes(froCovid19 = true, frozenRemove = true)
            val result = apiQuotation.getNotice(codes)

            when (result) {
                is Result.SuccessResult -> {

                    val dataNew = result.value.map {
                        QuotationUtils.toQuotationData(it)
                    }
                    // This appends to the list the first step filled, so the first entries are
                    // never replaced.
                    dataInternal.addAll(dataNew)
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

/*
 * Requests calendar data for a date range, region and day count from the Koin-injected NewsApi.
 * The request runs on the IO scheduler, and its Result is delivered on the main thread. A success
 * is passed to updateHqFinanceInfo, a 404 error to networkError, and any other error to showToast.
 * The subscription is handed to addDisposable; start does nothing.
 */
package com.garvorix.guoxin.app.android.activity.information.presenter

import api.NewsApi
import api.Result
import com.garvorix.guoxin.app.android.activity.information.contract.TabCalenderContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabCalenderPresenter<V: TabCalenderContract.View>(
    val v: V?
): BasePresenter2<V>(v), TabCalenderContract.Presenter, KoinComponent {
    override fun start() {

    }

    /**
     * Resolved from Koin on first use, not at construction.
     */
    private val apiNews: NewsApi by inject()

    override fun getCalender(
        startDate: String,
        endDate: String,
        region: String,
        days: Int
    ) {
        // Each call starts a separate request, and earlier ones are not cancelled, so their
        // results can reach the view out of order.
        val disposable = apiNews.getCalender(startDate, endDate, region, days)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.SuccessResult -> {
                        v?.updateHqFinanceInfo(it.value)
                    }
                    is Result.ErrorResult -> {
                        // For example, code 404 shows the network error state, while code 500
                        // shows its message as a toast.
                        if (it.code == 404) v?.networkError()
                        else v?.showToast(it.message)
                    }
                }
            }
        addDisposable(disposable)
    }
}

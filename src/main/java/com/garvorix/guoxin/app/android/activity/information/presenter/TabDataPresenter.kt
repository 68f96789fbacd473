/*
 * Fetches CFTC data of the given type from the injected NewsApi on the IO scheduler and hands the
 * Result to the view on the main thread. A success calls updateCftc, a 404 calls networkError, and
 * other errors show their message. The subscription goes to addDisposable.
 */
package com.garvorix.guoxin.app.android.activity.information.presenter

import api.NewsApi
import api.Result
import com.garvorix.guoxin.app.android.activity.information.contract.TabDataContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabDataPresenter<V: TabDataContract.View>(
    val v: V?
): BasePresenter2<V>(v), TabDataContract.Presenter, KoinComponent {
    override fun start() {
    }

    /**
     * Looked up lazily from Koin when getCftc first runs.
     */
    private val apiNews: NewsApi by inject()

    override fun getCftc(type: Int) {
        // Repeated calls overlap; each result reaches the view independently.
        val disposable = apiNews.getCftc(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.SuccessResult -> {
                        v?.updateCftc(it.value)
                    }
                    is Result.ErrorResult -> {
                        // Only code 404 counts as a network failure here.
                        if (it.code == 404) v?.networkError()
                        else v?.showToast(it.message)
                    }
                }
            }
        addDisposable(disposable)
    }
}

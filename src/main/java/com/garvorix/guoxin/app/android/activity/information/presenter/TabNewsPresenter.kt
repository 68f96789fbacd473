/*
 * Serves the news tab with two independent requests to the injected NewsApi: a page of news for a
 * category, and the banner. Both run on the IO scheduler and deliver their Result on the main
 * thread, and each subscription goes to addDisposable. News errors are split into a network error
 * for 404 and a toast otherwise. Any banner error calls updateErrorBanner without looking at its
 * code.
 */
package com.garvorix.guoxin.app.android.activity.information.presenter

import api.NewsApi
import api.Result
import com.garvorix.guoxin.app.android.activity.information.contract.TabNewsContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabNewsPresenter<V: TabNewsContract.View>(
    val v: V?
): BasePresenter2<V>(v), TabNewsContract.Presenter, KoinComponent {
    /**
     * Resolved lazily from Koin on the first request.
     */
    private val apiNews: NewsApi by inject()

    override fun getNews(category: String, page: Int) {
        // Calls for different pages or categories overlap, and each result is passed to updateNews
        // as it arrives.
        val disposable = apiNews.getNews(category, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.SuccessResult -> {
                        v?.updateNews(it.value)
                    }
                    is Result.ErrorResult -> {
                        // A 404 shows the network error state; other codes show their message.
                        if (it.code == 404) v?.networkError()
                        else v?.showToast(it.message)
                    }
                }
            }
        addDisposable(disposable)
    }

    override fun getNewsBanner() {
        val disposable = apiNews.getNewsBanner()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.SuccessResult -> {
                        v?.updateBanner(it.value)
                    }
                    is Result.ErrorResult -> {
                        // The error code and message are ignored for the banner.
                        v?.updateErrorBanner()
                    }
                }
            }
        addDisposable(disposable)
    }

    /**
     * Requests start only through getNews and getNewsBanner.
     */
    override fun start() {
    }
}

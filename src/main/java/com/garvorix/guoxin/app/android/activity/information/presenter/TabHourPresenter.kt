/*
 * Loads hourly items for a given hour count and offset from the injected NewsApi off the main
 * thread, then updates the view on the main thread. A success goes to updateHour, a 404 to
 * networkError, and other errors to a toast. The subscription is passed to addDisposable; start is
 * empty.
 */
package com.garvorix.guoxin.app.android.activity.information.presenter

import api.NewsApi
import api.Result
import com.garvorix.guoxin.app.android.activity.information.contract.TabHourContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TabHourPresenter<V: TabHourContract.View>(
    val v: V?
): BasePresenter2<V>(v), TabHourContract.Presenter, KoinComponent {
    override fun start() {
    }

    /**
     * Koin resolves this on first access inside getHour.
     */
    private val apiNews: NewsApi by inject()

    override fun getHour(hours: Int, offset: Int) {
        // Every call starts its own request without cancelling earlier ones.
        val disposable = apiNews.getHour(hours, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    is Result.SuccessResult -> {
                        v?.updateHour(it.value)
                    }
                    is Result.ErrorResult -> {
                        // Any code other than 404 reaches the view as a toast carrying the server
                        // message.
                        if (it.code == 404) v?.networkError()
                        else v?.showToast(it.message)
                    }
                }
            }
        addDisposable(disposable)
    }
}

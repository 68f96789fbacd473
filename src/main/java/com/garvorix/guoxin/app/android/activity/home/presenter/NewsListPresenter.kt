/*
 * Requests a page of news for a category through NewsApi as an RxJava single. The call runs on the
 * io scheduler and its result is delivered on the Android main thread. The subscription is passed
 * to addDisposable from BasePresenter2. A success updates the view's news, and an error leads
 * either to the network-error view or to a toast.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.NewsApi
import api.Result
import org.koin.core.component.KoinComponent
import com.garvorix.guoxin.app.android.activity.home.contract.NewsListContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import org.koin.mp.KoinPlatformTools
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class NewsListPresenter<V : NewsListContract.View>(
    val v: V?
) : BasePresenter2<V>(v), NewsListContract.Presenter, KoinComponent {

    // resolved from the root Koin scope on first use
    private val apiNews: NewsApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<NewsApi>(NewsApi::class, null, null)
    }


    override fun getNews(cateId: String?, page: Int) {

        val single = apiNews.getNews(cateId, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(
            single.subscribe { result ->
                when (result) {
                    is Result.SuccessResult -> {
                        v?.updateNews(result.value)
                    }

                    is Result.ErrorResult -> {

                        // A 404 code goes to networkError. Any other error code shows the result's
                        // message as a toast; for example, a 500 displays its message.
                        if (result.code == 404) {
                            v?.networkError()
                        } else {
                            v?.showToast(result.message)
                        }

                    }
                }

            }
        )
    }

    override fun start() {
    }
}

package com.garvorix.guoxin.app.android.activity.home.presenter

import api.NewsApi
import api.Result
import component.a_2
import com.garvorix.guoxin.app.android.activity.home.contract.NewsListContract
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import qg.b_2

class NewsListPresenter<V : NewsListContract.View>(
    val v: V?
) : BasePresenter2<V>(v), NewsListContract.Presenter, a_2 {

    // resolved from the root Koin scope on first use
    private val apiNews: NewsApi by lazy(b_2.b()) {
        getKoin().d().b().b<NewsApi>(NewsApi::class, null, null)
    }


    override fun getNews(cateId: String?, page: Int) {

        val single = apiNews.fetchNews(cateId, page)
            .i(pd.a_2.a())
            .d(xc.a_2.a())
        // The subscription goes to addDisposable instead of being kept in this class.
        addDisposable(
            single.f { result ->
                when (result) {
                    is Result.SuccessResult -> {
                        v?.updateNews(result.value)
                    }

                    is Result.ErrorResult -> {

                        // Only 404 is shown as a network error. Every other code shows the server
                        // message as a toast.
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

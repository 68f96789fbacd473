package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import component.a_2
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusPresenter
import ne.d
import ne.j0_2
import qg.b_2

class HomeFocusPresenterImpl(
    private val cateId: String,
    var view: HomeFocusListener?,
    private val lifecycleScope: j0_2,
) : HomeFocusPresenter, a_2 {


    // resolved from the root Koin scope on first use
    private val apiHome: MiscApi by lazy(b_2.b()) {
        getKoin().d().b().b<MiscApi>(MiscApi::class, null, null)
    }

    /**
     * Only success reaches the view. An ErrorResult is dropped, so on failure the view gets no
     * callback at all.
     */
    override fun getData() {
        lifecycleScope.d {
            val result = apiHome.fetchByName(cateId)
            when (result) {
                is Result.SuccessResult -> {
                    view?.onGetData(result.value)
                }

                is Result.ErrorResult -> {
                }
            }
        }
    }

    /**
     * Every callback goes through view?, so a result that lands after this point is discarded.
     */
    override fun onDestroy() {
        view = null
    }
}

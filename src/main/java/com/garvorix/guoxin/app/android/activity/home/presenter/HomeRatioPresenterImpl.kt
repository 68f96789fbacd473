package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import component.a_2
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioPresenter
import com.garvorix.guoxin.app.android.bean.BsInfoVO
import ne.d
import ne.j0_2
import qg.b_2

class HomeRatioPresenterImpl(
    var view: HomeRatioListener?,
    private val lifecycleScope: j0_2,
) : HomeRatioPresenter, a_2 {


    // resolved from the root Koin scope on first use
    private val apiHome: MiscApi by lazy(b_2.b()) {
        getKoin().d().b().b<MiscApi>(MiscApi::class, null, null)
    }

    override fun fetchData() {
        lifecycleScope.d {
            val result = apiHome.fetchConfig()

            when (result) {
                is Result.SuccessResult -> {
                    // The view always gets exactly two items: lls at index 0 and llg at index 1.
                    val data: MutableList<BsInfoVO> = arrayListOf()
                    data.add(result.value.lls)
                    data.add(result.value.llg)
                    view?.onGetData(data)
                }

                is Result.ErrorResult -> {
                }
            }
        }
    }

    override fun onDestroy() {
        view = null
    }

    /**
     * Null means setIsHold was never called, and isHold then reports true.
     */
    private var lastHoldStatus: Boolean? = null
    override fun isHold(): Boolean {
        return lastHoldStatus ?: true
    }

    override fun setIsHold(boolean: Boolean) {
        lastHoldStatus = boolean
    }
}

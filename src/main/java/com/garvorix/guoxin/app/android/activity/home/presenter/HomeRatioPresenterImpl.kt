/*
 * Fetches the config from MiscApi and hands the view a two-item list, with LLS first and LLG
 * second. An error result produces no callback. The presenter also keeps an in-memory hold flag
 * that the view can read and set.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import org.koin.core.component.KoinComponent
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioPresenter
import com.garvorix.guoxin.app.android.bean.BsInfoVO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

class HomeRatioPresenterImpl(
    var view: HomeRatioListener?,
    private val lifecycleScope: CoroutineScope,
) : HomeRatioPresenter, KoinComponent {


    // resolved from the root Koin scope on first use
    private val apiHome: MiscApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<MiscApi>(MiscApi::class, null, null)
    }

    override fun fetchData() {
        lifecycleScope.launch {
            val result = apiHome.fetchConfig()

            when (result) {
                is Result.SuccessResult -> {
                    // The order is fixed: index 0 is LLS and index 1 is LLG.
                    val data: MutableList<BsInfoVO> = arrayListOf()
                    data.add(result.value.LLS)
                    data.add(result.value.LLG)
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
     * Null until setIsHold is first called, and isHold reports true while it is null, so the
     * default state counts as held. The flag lives only in this presenter instance.
     */
    private var lastHoldStatus: Boolean? = null
    override fun isHold(): Boolean {
        return lastHoldStatus ?: true
    }

    override fun setIsHold(boolean: Boolean) {
        lastHoldStatus = boolean
    }
}

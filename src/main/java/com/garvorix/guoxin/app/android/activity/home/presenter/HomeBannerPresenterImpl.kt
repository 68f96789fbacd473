/*
 * Fetches banner content for the category id given at construction and hands the result straight
 * to the view on success. A failure shows nothing. onDestroy clears the view, so a result that
 * arrives later is discarded.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeBannerListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeBannerPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeBannerPresenterImpl constructor(
    private val cateId: String,
    private val lifecycleScope: CoroutineScope,
    var view: HomeBannerListener?
) : HomeBannerPresenter, KoinComponent {
    private val apiHome: MiscApi by inject()

    override fun getBanner() {
        lifecycleScope.launch {
            // Each call starts a new request, so repeated calls can deliver their results in
            // either order.
            when(val result = apiHome.fetchByCode(cateId)){
                is Result.SuccessResult -> {
                    view?.onGetBanner(result.value)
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

/*
 * Loads the content for one category id through MiscApi on the caller's coroutine scope and passes
 * a successful result to the attached HomeFocusListener. An error result is ignored, so the view
 * gets no callback. onDestroy clears the view but does not cancel the request.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import api.MiscApi
import api.Result
import org.koin.core.component.KoinComponent
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusListener
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatformTools

class HomeFocusPresenterImpl(
    private val cateId: String,
    var view: HomeFocusListener?,
    private val lifecycleScope: CoroutineScope,
) : HomeFocusPresenter, KoinComponent {


    // resolved from the root Koin scope on first use
    private val apiHome: MiscApi by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().get<MiscApi>(MiscApi::class, null, null)
    }

    override fun getData() {
        lifecycleScope.launch {
            val result = apiHome.fetchByName(cateId)
            when (result) {
                is Result.SuccessResult -> {
                    // If onDestroy has already run, view is null and the fetched value is
                    // discarded.
                    view?.onGetData(result.value)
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

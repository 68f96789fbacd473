/*
 * Fetches account info for the code and type once per getFiveDayInfo call. The whole result list
 * goes to the view after onCompleted. A null or empty code ends at once with onCompleted alone.
 */
package com.garvorix.guoxin.app.android.activity.quotation.presenter

import api.PlatformApi
import api.Result

import com.garvorix.guoxin.app.android.activity.quotation.contract.HqFiveDayContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *    desc   : 五日行情
 */
class HqFiveDayPresenter(
    private var view: HqFiveDayContract.View?,
    private val code: String?,
    private val type: String,
    private val lifecycleScope: CoroutineScope
) : HqFiveDayContract.Presenter , KoinComponent {

    private val apiQuotation : PlatformApi by inject()

    override fun start() {
    }

    override fun onDestroy() {
        view = null
    }

    override fun getFiveDayInfo() {
        // isNullOrEmpty also smart-casts code to a non-null String for the request below.
        if (code.isNullOrEmpty()) {
            view?.onCompleted()
            return
        }
        lifecycleScope.launch {
            val result = apiQuotation.getAccountInfo(code, type)
            when(result){
                is Result.SuccessResult -> {
                    view?.onCompleted()
                    // The full list is passed through, including an empty one.
                    view?.updateNewHqFiveDayInfo(result.value)
                }
                is Result.ErrorResult -> {
                    view?.onCompleted()
                    // A 404 is reported as a network error. Any other error code shows the server
                    // message.
                    if (result.code == 404) view?.networkError()
                    else view?.showToast(result.message)
                }
            }
        }
    }

}

/*
 * Fetches account info for the code and type once per getLine call. onCompleted is called first,
 * then the view gets the first record, null, a network error or a toast. A null or empty code only
 * calls onCompleted and sends no request.
 */
package com.garvorix.guoxin.app.android.activity.quotation.presenter

import api.PlatformApi
import api.Result

import com.garvorix.guoxin.app.android.activity.quotation.contract.HqFenXianContract

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *    desc   : 分时线行情
 */
class HqFenXianPresenter(
    private var view: HqFenXianContract.View?,
    private val code: String?,
    private val type: String,
    private val lifecycleScope: CoroutineScope
) : HqFenXianContract.Presenter, KoinComponent {

    private val apiQuotation: PlatformApi by inject()

    override fun onDestroy() {
        view = null
    }

    override fun start() {
    }

    override fun getLine() {
        // isNullOrEmpty also smart-casts code to a non-null String for the request below.
        if (code.isNullOrEmpty()) {
            view?.onCompleted()
            return
        }
        lifecycleScope.launch {
            val result = apiQuotation.getAccountInfo(code, type)
            when (result) {
                is Result.SuccessResult -> {
                    // Both branches call onCompleted before any data or error reaches the view.
                    view?.onCompleted()
                    if (result.value.isNotEmpty()) {
                        view?.updateHqInfo(result.value[0])
                    } else {
                        // An empty list is reported as null, so the view has to handle a missing
                        // record.
                        view?.updateHqInfo(null)
                    }
                }
                is Result.ErrorResult -> {
                    view?.onCompleted()
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                }
            }
        }
    }

}

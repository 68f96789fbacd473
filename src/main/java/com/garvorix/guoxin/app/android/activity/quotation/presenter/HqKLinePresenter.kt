/*
 * Fetches K-line data for one instrument code through an injected PlatformApi and hands the
 * outcome to a view. setKLinesTime stores the time value and then calls getLine, so any direct
 * call to getLine must come after a time has been set, because reading the unset lateinit field
 * throws. A success goes to updateLine, a 404 to networkError and any other error to a toast.
 * onDestroy drops the view so that callbacks from a request still in flight do nothing.
 */
package com.garvorix.guoxin.app.android.activity.quotation.presenter

import api.PlatformApi
import api.Result
import com.garvorix.guoxin.app.android.activity.quotation.contract.HqKLinesContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HqKLinePresenter(
        private val code: String?,
        private var view: HqKLinesContract.View?,
        private val lifecycleScope: CoroutineScope,
) :
        HqKLinesContract.Presenter, KoinComponent {


    private val apiQuotation: PlatformApi by inject()

    private lateinit var kLinesTime: String

    override fun start() {}

    override fun getLine() {
        // A null or empty code skips the request but still calls onCompleted, the same completion
        // call the view gets after a request.
        if (code == null || code.isEmpty()) {
            view?.onCompleted()
            return
        }

        lifecycleScope.launch {
            val result = apiQuotation.transfer("200", code, kLinesTime)
            // onCompleted runs before the result is dispatched, on both success and error.
            view?.onCompleted()
            // short pause before the result is handed to the view
            delay(10)
            when (result) {
                is Result.SuccessResult -> {
                    view?.updateLine(result.value)
                }
                is Result.ErrorResult -> {
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // After this every view?. call in a running coroutine becomes a no-op.
        view = null
    }

    override fun setKLinesTime(kLinesTime: String?) {
        // A null time is ignored and triggers no request.
        kLinesTime?.let {
            this.kLinesTime = it
            getLine()
        }
    }
}

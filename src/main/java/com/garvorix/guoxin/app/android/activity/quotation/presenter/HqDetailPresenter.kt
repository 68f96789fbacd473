/*
 * Polls getNotice for the last stored code, once per interval, inside the supplied coroutine
 * scope. Each pass sends the first notice to the view, or shows a toast for an empty list or an
 * error, and then calls upStopRefresh. The loop exits only after a delay, when polling is paused
 * or isUIThread is false. onResume and onStop set that flag, and onResume restarts the loop.
 * isUIThread starts false, so a getTitleDate call made before onResume runs only one pass.
 */
package com.garvorix.guoxin.app.android.activity.quotation.presenter

import api.PlatformApi
import api.Result

import com.garvorix.guoxin.app.android.activity.quotation.contract.HqDetailContract
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication

import app.ids.LifecycleService
import com.garvorix.guoxin.app.android.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *    desc   : 行情详情
 */
class HqDetailPresenter(
    private var view: HqDetailContract.View?,
    private val lifecycleScope: CoroutineScope
) : HqDetailContract.Presenter , KoinComponent {

    companion object {
        /**
         * Milliseconds: this is both the polling interval and the wait before onResume restarts
         * the loop.
         */
        private const val UPDATE_TIME = 2000
    }

    /**
     * Holds the running loop, so getTitleDate can tell whether one is already active.
     */
    private var job: Job? = null
    private val apiQuotation: PlatformApi by inject()
    private val marsUtils: LifecycleService by inject()
    private var queryCode: String = ""
    /**
     * Read only at the exit check after each delay. onStop does not cancel the job, so a request
     * already in flight still finishes.
     */
    private var isUIThread: Boolean = false

    override fun getTitleDate(code: String) {
        queryCode = code
        // While a loop is active, a new code is only stored. The running loop queries the latest
        // stored code on its next pass.
        if (job?.isActive == true) {
            return
        }
        job = lifecycleScope.launch {
            // 页面可见期间循环刷新
            while (true) {
                // queryCode is read again on every pass, so a code stored mid-loop takes effect on
                // the next request.
                val result = apiQuotation.getNotice(queryCode)
                when(result){
                    is Result.SuccessResult -> {
                        val list = result.value
                        if (list.isNotEmpty()) {
                            view?.updateTitleDate(list[0])
                        } else {
                            view?.showToast(GuoxinApplication.instance.getString(R.string.no_data))
                        }
                    }
                    is Result.ErrorResult -> {
                        // A 404 is reported as a network error. Any other error code shows the
                        // server message.
                        if (result.code == 404) view?.networkError()
                        else view?.showToast(result.message)
                    }
                }
                // Runs after every pass, whether the request succeeded or failed.
                view?.upStopRefresh()
                delay(UPDATE_TIME.toLong())
                // The check comes after the delay, so a stopped page still waits one more interval
                // before the loop ends.
                if (marsUtils.isPollingPaused() || !isUIThread) {
                    return@launch
                }
            }
        }
    }

    override fun onStop() {
        isUIThread = false
    }

    override fun onResume() {
        isUIThread = true
        // If the old loop has not yet reached its exit check, getTitleDate returns early. That
        // loop then continues, because the flag is true again.
        lifecycleScope.launch {
            delay(UPDATE_TIME.toLong())
            if (queryCode.isNotEmpty()) {
                getTitleDate(queryCode)
            }
        }
    }

    override fun start() {
    }

    override fun onDestroy() {
        // After this, the view calls in any later pass are skipped by the safe calls.
        view = null
        isUIThread = false
    }
}

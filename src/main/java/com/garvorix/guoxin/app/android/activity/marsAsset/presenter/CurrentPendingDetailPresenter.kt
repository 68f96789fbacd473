/*
 * Drives the pending-order detail screen. cancel sends the ticket to TradeApi and reports success,
 * or a readable failure, to the view. getTitleDate starts a coroutine in the supplied scope that
 * fetches notice data every UPDATE_TIME milliseconds. The lifecycle callbacks share the isUIThread
 * flag with that loop: onResume sets it, onStop and onDestroy clear it. The loop ends after its
 * next delay once the flag is false or LifecycleService reports destruction, and onDestroy also
 * drops the view so late callbacks do nothing.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter

import api.PlatformApi
import api.Result
import api.TradeApi
import app.ids.LifecycleService
import app.ids.StringIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPendingDetailContract
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.CancelTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CurrentPendingDetailPresenter(private var view: CurrentPendingDetailContract.View?, private val lifecycleScope: CoroutineScope) : CurrentPendingDetailContract.Presenter,
    KoinComponent {

    private val apiQuotation: PlatformApi by inject()
    private val marsUtils: LifecycleService by inject()
    /**
     * Starts false, so a loop started before onResume does one fetch, waits, and then stops.
     */
    private var isUIThread: Boolean = false

    override fun start() {

    }

    private var queryCode: String = ""

    override fun cancel(ticket: String) {
        TradeApi.cancelOrder(CancelTask(ticket).setCallBack(object : CallBack<String> {
            override fun onSuccess(result: String?) {
                view?.onCancelSuccess()
            }

            override fun onFail(errorCode: Int, message: String) {
                if (view == null) return
                // An error code of 0 with a blank message is shown as the localized no-network
                // text; for example, code 0 with an empty message gives error_no_net, while code
                // 500 with an empty message passes the empty text through.
                val errorMessage: String = if ((errorCode == 0) and StringResolver.isBlank(message)) MainApplication.getInstance()
                    .getString(StringIds.error_no_net) else message
                view!!.onCancelFailure(errorMessage)
            }

            override fun onStart() {
            }

        }))
    }

    private var job: Job? = null
    override fun getTitleDate(code: String) {
        queryCode = code
        // Only one polling loop runs at a time. A repeat call while it is active stores the code,
        // which the loop polls on its next pass.
        if (job?.isActive == true) return
        job = lifecycleScope.launch {
            // 每隔 UPDATE_TIME 毫秒刷新一次，直到页面不可见或已销毁
            while (true) {
                apiQuotation.getNotice(queryCode).run {
                    // A 404 error calls networkError and any other error toasts its message; a
                    // successful but empty list toasts no_data, otherwise only the first item
                    // reaches the view.
                    when (this) {
                        is Result.ErrorResult -> if (this.code == 404) view?.networkError() else view?.showToast(message)
                        is Result.SuccessResult -> {
                            if (value.isNotEmpty()) view?.updateTitleDate(value[0]) else {
                                view?.showToast(MainApplication.getInstance().getString(StringIds.no_data))
                            }
                        }
                    }
                }
                // Runs after every fetch, whatever the result, so the refresh indicator stops even
                // on errors.
                view?.upStopRefresh()
                delay(UPDATE_TIME.toLong())
                if (marsUtils.isDestroyed()) return@launch
                if (!isUIThread) return@launch
            }
        }
    }

    override fun onDestroy() {
        view = null
        isUIThread = false
        println("HqCustomPresenter>>onDestroy")
    }

    override fun onResume() {
        isUIThread = true
        println("HqCustomPresenter>>onResume")
    }

    override fun onStop() {
        isUIThread = false
        println("HqCustomPresenter>>onStop")
    }

    companion object {
        private const val UPDATE_TIME = 2000
    }
}

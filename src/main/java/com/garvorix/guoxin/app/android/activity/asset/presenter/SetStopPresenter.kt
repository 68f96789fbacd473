/*
 * Polls the quotation for one code on the given scope, shows the first result, a toast or a
 * network error in the view, and sends stop and limit changes for an order through TradeApi. The
 * lifecycle methods drive the poll: onResume sets isUIThread and restarts it after one wait, and
 * onStop clears that flag, so the loop exits after its next wait. onDestroy also drops the view.
 */
package com.garvorix.guoxin.app.android.activity.asset.presenter

import api.PlatformApi
import api.Result
import api.TradeApi
import app.ids.LifecycleService
import app.ids.StringIds
import app.util.StringResolver
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.asset.contract.SetStopContract
import com.garvorix.guoxin.app.android.application.BaseApplication as App
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.ModifyTask
import com.garvorix.guoxin.quotation.QuotationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shows the live quotation for one code on the set-stop screen and submits stop/limit changes for
 * an order. It holds the view until onDestroy, and every callback null-checks it.
 */
class SetStopPresenter(
    private var mView: SetStopContract.View?,
    private val lifecycleScope: CoroutineScope
) : SetStopContract.Presenter, KoinComponent {
    private val apiQuotation: PlatformApi by inject()
    private val marsUtils: LifecycleService by inject()
    /**
     * Last code passed to getQuotations. onResume restarts polling with it, and an empty value
     * ends the loop after its current wait.
     */
    private var queryCode: String = ""

    /**
     * Running poll loop. Once it returns, isActive is false, and the next getQuotations call
     * launches a new loop.
     */
    private var job: Job? = null
    companion object {
        private const val UPDATE_TIME = 2000
    }

    /**
     * Starts false, so a getQuotations call made before onResume fetches once and then stops after
     * the first wait.
     */
    private var isUIThread: Boolean = false

    override fun getQuotations(code: String) {
        LogUtils.dTag("RDTest", "hq getQuotation code=$code")
        queryCode = code
        // While a loop runs, a new call only updates queryCode, and the loop keeps requesting the
        // code it was launched with.
        if (job?.isActive == true) {
            return
        }
        // polls the quotation every UPDATE_TIME ms while the screen is shown and a code is set
        job = lifecycleScope.launch {
            var data = apiQuotation.getNotice(code)
            while (true) {
                when (data) {
                    is Result.SuccessResult -> {
                        // Only the first quotation of a non-empty list reaches the view.
                        val items = data.value as List<QuotationInfo>
                        if (items.isNotEmpty()) {
                            mView?.getQuotationsSuccess(items[0])
                        } else {
                            mView?.showToast(App.getContext().resources.getString(StringIds.no_data))
                        }
                    }

                    is Result.ErrorResult -> {
                        LogUtils.dTag("RDTest", "onFailure code=${data.code} msg=${data.message}")
                        // Status 404 goes to networkError, and every other error shows its message
                        // as a toast.
                        if (data.code == 404) {
                            mView?.networkError()
                        } else {
                            mView?.showToast(data.message)
                        }
                    }
                }
                delay(UPDATE_TIME.toLong())
                // Checked after each wait, so onStop or going to the background ends the loop
                // within UPDATE_TIME ms. For example, a stop 500 ms into a wait ends it 1500 ms
                // later.
                if (!marsUtils.isInBackground() && isUIThread && queryCode.isNotEmpty()) {
                    data = apiQuotation.getNotice(code)
                } else {
                    return@launch
                }
            }
        }
    }


    override fun onDestroy() {
        // With the view null, later quotation and order callbacks do nothing.
        mView = null
        isUIThread = false
        println("HqCustomPresenter>>onDestroy")
    }

    override fun onResume() {
        isUIThread = true
        // Waits one interval before restarting. If the old loop is still active, getQuotations
        // only updates queryCode and returns.
        lifecycleScope.launch {
            delay(UPDATE_TIME.toLong())
            getQuotations(queryCode)
        }
        println("HqCustomPresenter>>onResume")
    }

    override fun onStop() {
        isUIThread = false
        println("HqCustomPresenter>>onStop")
    }

    override fun setStop(orderId: String, stopPrice: Double, limitPrice: Double) {
        // Both prices are narrowed from Double to Float for ModifyTask.
        val modifyTask: ModifyTask = ModifyTask(orderId, stopPrice.toFloat(), limitPrice.toFloat())
        TradeApi.modifyOrder(modifyTask.setCallBack(object : CallBack<String> {
            override fun onSuccess(data: String) {
                mView?.setStopSuccess()
            }

            override fun onStart() {}
            override fun onFail(code: Int, msg: String) {
                if (mView == null) {
                    return
                }
                // A code of 0 with a blank message falls back to the localized no-network text. In
                // every other case the returned message is shown.
                mView!!.setStopFailure(if ((code == 0) and StringResolver.isBlank(msg)) App.getContext().resources.getString(
                    StringIds.error_no_net
                ) else msg)
            }
        }))
    }

    override fun start() {

    }
}

/*
 * Backs the position-detail screen. closePosition hands an order to TradeApi for closing and
 * reports the result to the view. getTitleDate runs a coroutine in the given scope that polls
 * notice data for the stored code every UPDATE_TIME milliseconds. onResume, onStop and onDestroy
 * toggle the shared isUIThread flag, which the loop checks after each delay, so the loop keeps
 * running only while the screen is resumed and LifecycleService does not report destruction.
 * onDestroy also clears the view, so pending callbacks do nothing.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter

import api.PlatformApi
import api.Result
import api.TradeApi
import app.ids.LifecycleService
import app.ids.StringIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPositionDetailContract
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.CloseTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *持仓详情
 */
class CurrentPositionDetailPresenter(private var view: CurrentPositionDetailContract.View?, private val lifecycleScope: CoroutineScope) : CurrentPositionDetailContract.Presenter,
    KoinComponent {

    private val apiQuotation: PlatformApi by inject()
    private val marsUtils: LifecycleService by inject()
    private var isUIThread: Boolean = false

    private var queryCode: String = ""

    override fun closePosition(order: String, price: Double, volume: Double, stop: Double) {
        // The Double arguments are narrowed to Float and passed to CloseTask as volume, price,
        // stop, an order that differs from this method's parameter order.
        TradeApi.closeOrder(
            CloseTask(
                order,
                volume.toFloat(),
                price.toFloat(),
                stop.toFloat()
            ).setCallBack(object : CallBack<String> {
                override fun onSuccess(result: String?) {
                    view?.closePositionSuccess()
                }

                override fun onFail(errorCode: Int, message: String) {
                    if (view == null) return
                    // Code 0 with a blank message becomes the localized no-network text; any other
                    // combination shows the message as given, even if it is blank.
                    val errorMessage: String = if ((errorCode == 0) and StringResolver.isBlank(message)) MainApplication.getInstance()
                        .getString(StringIds.error_no_net) else message
                    view!!.closePositionFailure(errorMessage)
                }

                override fun onStart() {
                }

            })
        )
    }

    private var job: Job? = null
    /**
     * 查询商品报价
     */
    override fun getTitleDate(code: String) {
        queryCode = code
        // While a loop is active, a new code is only stored; the running loop polls it on its next
        // pass.
        if (job?.isActive == true) return
        job = lifecycleScope.launch {
            // 每隔 UPDATE_TIME 毫秒刷新一次，直到页面不可见或已销毁
            while (true) {
                apiQuotation.getNotice(queryCode).run {
                    // Error 404 goes to networkError and other errors to a toast; on success an
                    // empty list gives a no_data toast, otherwise only the first element is shown.
                    when (this) {
                        is Result.ErrorResult -> if (this.code == 404) view?.networkError() else view?.showToast(message)
                        is Result.SuccessResult -> {
                            if (value.isNotEmpty()) view?.updateTitleDate(value[0]) else {
                                view?.showToast(MainApplication.getInstance().getString(StringIds.no_data))
                            }
                        }
                    }
                }
                view?.upStopRefresh()
                // The exit checks come after the delay, so after onStop the loop wakes once more
                // and then ends without another fetch.
                delay(UPDATE_TIME.toLong())
                if (marsUtils.isDestroyed()) return@launch
                if (!isUIThread) return@launch
            }
        }
    }


    override fun start() {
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

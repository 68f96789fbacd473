/*
 * Loads one of six kinds of asset records for a view and pushes each result list back to it. query
 * turns a numeric type into a loader. Five loaders run in coroutines on the given scope and call
 * the Koin-injected AssetApi, while trade history goes through TradeApi with a callback. On
 * failure every path sends the view an empty list, then reports a network error for code 404 or
 * shows the server message as a toast, and then logs the code and message. The view is nullable,
 * so a null view quietly receives nothing.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter

import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AssetFlowContract
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.QueryTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.Statistics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.AssetApi
import api.Result
import api.TradeApi
import android.text.TextUtils

/**
 * Coroutines started here belong to the caller's scope, so cancelling that scope also drops any
 * request still in flight.
 */
class AssetFlowPresenter(private val view: AssetFlowContract.View?, private val lifecycleScope: CoroutineScope) :
    AssetFlowContract.Presenter, KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which happens inside the first launched coroutine.
     */
    private val apiAsset: AssetApi by inject()

    private fun getGrants(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            when (val result = apiAsset.grants(offset, size, startTime, endTime)) {
                is Result.SuccessResult -> view?.updateGrants(result.value)
                is Result.ErrorResult -> {
                    // An empty list is pushed before the error is reported, so the view always
                    // gets a list reply, even when the call fails.
                    view?.updateGrants(arrayListOf())
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                    LogUtils.dTag("RDTest", "asset code=${result.code}, message =${result.message}")
                }
            }
        }
    }

    /** 充值提现记录 */
    private fun getHistory(offset: Int, size: Int, startTime: String, endTime: String, wdCondition: String) {
        // Read once before launching; a missing number is sent as an empty string, not null.
        val spNumber = UserBean.getSpNumber() ?: ""
        lifecycleScope.launch {
            when (val result = apiAsset.history(spNumber, offset, size, startTime, endTime, wdCondition)) {
                is Result.SuccessResult -> {
                    view?.getHistory(result.value.list)
                    // Any positive total marks the user as having deposited, for both the Withdraw
                    // and Deposit conditions; for example, total 3 sets the flag, while total 0
                    // leaves it unchanged and never clears it.
                    if (result.value.total > 0) {
                        UserBean.setIsDeposited(true)
                    }
                }
                is Result.ErrorResult -> {
                    view?.getHistory(arrayListOf())
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        if (result.code == 20104 && UserBean.getSpNumber() == null) {
                            view?.showToast(result.message)
                        } else {
                            view?.showToast(result.message)
                        }
                    }
                    LogUtils.dTag("RDTest", "asset code=${result.code}, message =${result.message}")
                }
            }
        }
    }

    private fun getQueryCredit(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            when (val result = apiAsset.queryCredit(offset, size, startTime, endTime)) {
                is Result.SuccessResult -> {
                    view?.updateQueryCredit(result.value)
                }
                is Result.ErrorResult -> {
                    view?.updateQueryCredit(arrayListOf())
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                    LogUtils.dTag("RDTest", "asset code=${result.code}, message =${result.message}")
                }
            }
        }
    }

    private fun getQueryRefund(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            when (val result = apiAsset.queryRefund(offset, size, startTime, endTime)) {
                is Result.SuccessResult -> {
                    view?.updateQueryRefund(result.value)
                }
                is Result.ErrorResult -> {
                    view?.updateQueryRefund(arrayListOf())
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                    LogUtils.dTag("RDTest", "asset code=${result.code}, message =${result.message}")
                }
            }
        }
    }

    private fun getTradeHistory(offset: Int, size: Int, startTime: String, endTime: String) {
        // Unlike the coroutine loaders, this one skips the request entirely when there is no view.
        if (view == null) return
        TradeApi.queryHistoryOrder(QueryTask.getHistoryOrder().post(offset, size, startTime, endTime).setCallBack(object :
            CallBack<Array<Statistics>> {
            override fun onStart() {}
            override fun onSuccess(info: Array<Statistics>) {
                // The callback delivers an array, which is copied into an ArrayList to match the
                // view's list type.
                view?.updateTradeHistory(ArrayList(info.toList()))
            }

            override fun onFail(code: Int, message: String) {
                view?.updateTradeHistory(arrayListOf())
                // A zero code with an empty message is treated as a network failure and returns
                // early, so that case is not logged.
                if (code == 0 && TextUtils.isEmpty(message)) {
                    view?.networkError()
                    return
                }
                if (code == 404) {
                    view?.networkError()
                } else {
                    view?.showToast(message)
                }
                LogUtils.dTag("RDTest", "asset code=${code}, message =${message}")
            }
        }))
    }

    /**
     * Both lifecycle hooks are empty, so no work is released here; cleanup relies on the scope.
     */
    override fun start() {}

    override fun onDestroy() {}

    // type: 0 提现, 1 充值, 2 credit, 3 refund, 4 交易记录, 5 grants
    override fun query(type: Int, offset: Int, size: Int, startTime: String, endTime: String) {
        // For example, type 1 calls getHistory with "Deposit" and type 0 with "Withdraw"; any code
        // outside 0–5 matches no branch and loads nothing.
        when (type) {
            0 -> getHistory(offset, size, startTime, endTime, "Withdraw")
            1 -> getHistory(offset, size, startTime, endTime, "Deposit")
            2 -> getQueryCredit(offset, size, startTime, endTime)
            3 -> getQueryRefund(offset, size, startTime, endTime)
            4 -> getTradeHistory(offset, size, startTime, endTime)
            5 -> getGrants(offset, size, startTime, endTime)
        }
    }
}

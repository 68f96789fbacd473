/*
 * Loads finance and USDT transaction history from AssetApi in coroutines launched on the supplied
 * scope, then passes the results to the optional view. On success the view gets the list and
 * total, and any total above zero marks the user as deposited. Errors go to networkError for code
 * 404, to showNoData for code 20104 when no sp number is stored, and to a toast otherwise. The
 * three USDT requests share one result handler and differ only by the type tag they pass on.
 */
package com.garvorix.guoxin.app.android.activity.asset.presenter

import com.garvorix.guoxin.app.android.activity.asset.contract.FinanceHistoryContract
import com.garvorix.guoxin.app.android.bean.USDTTransactionHistory
import com.garvorix.guoxin.app.android.bean.UserBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.AssetApi
import api.Result

class FinanceHistoryPresenter(
    private val view: FinanceHistoryContract.View?,
    private val lifecycleScope: CoroutineScope
) : FinanceHistoryContract.Presenter, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so Koin must be started before any request runs.
     */
    private val apiAsset: AssetApi by inject()

    /**
     * The type tag goes straight to the view so it can tell which list arrived: 1 for withdraw, 2
     * for deposit and 3 for transfer, as set by the callers below.
     */
    private fun onUSDTResult(result: Result<USDTTransactionHistory>, type: Int) {
        when (result) {
            is Result.SuccessResult -> {
                view?.getUSDTHistory(result.value.resultList, result.value.total, type)
                if(result.value.total > 0){
                    UserBean.setIsDeposited(true)
                }
            }
            is Result.ErrorResult -> when {
                result.code == 404 -> view?.networkError()
                // With an sp number stored, the same 20104 code falls through to a toast.
                result.code == 20104 && UserBean.getSpNumber() == null -> view?.showNoData(result.message)
                else -> view?.showToast(result.message)
            }
        }
    }

    override fun getHistory(
        offset: Int,
        size: Int,
        startTime: String,
        endTime: String,
        wdCondition: String
    ) {
        // Read once before launching. A null value is sent as an empty string, while the error
        // branch reads it again after the request.
        val spNumber = UserBean.getSpNumber()
        // Every call starts a new coroutine, and earlier ones are not cancelled.
        lifecycleScope.launch {
            val result = apiAsset.getFinanceHistory(
                spNumber ?: "",
                offset,
                size,
                startTime,
                endTime,
                wdCondition
            )
            when (result) {
                is Result.SuccessResult -> {
                    view?.getHistory(result.value.list, result.value.total)
                    if(result.value.total > 0){
                        UserBean.setIsDeposited(true)
                    }
                }
                is Result.ErrorResult -> when {
                    result.code == 404 -> view?.networkError()
                    result.code == 20104 && UserBean.getSpNumber() == null -> view?.showNoData(result.message)
                    else -> view?.showToast(result.message)
                }
            }
        }
    }

    override fun getUSDTDepositHistory(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            onUSDTResult(apiAsset.getUSDTDepositHistory(offset, size, startTime, endTime), 2)
        }
    }

    override fun getUSDTTransferHistory(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            onUSDTResult(apiAsset.getUSDTTransferHistory(offset, size, startTime, endTime), 3)
        }
    }

    override fun getUSDTWithdrawHistory(offset: Int, size: Int, startTime: String, endTime: String) {
        lifecycleScope.launch {
            onUSDTResult(apiAsset.getUSDTWithdrawHistory(offset, size, startTime, endTime), 1)
        }
    }

    /**
     * Both hooks are empty; pending requests stop only when the owner of lifecycleScope cancels
     * it.
     */
    override fun start() {}

    override fun onDestroy() {}
}

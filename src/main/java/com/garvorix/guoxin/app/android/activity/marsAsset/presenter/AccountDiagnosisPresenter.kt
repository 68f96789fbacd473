/*
 * Loads the account diagnosis from AssetApi inside the caller's coroutine scope and routes the
 * outcome to the view: the value on success, or the code and message on failure, which is also
 * logged.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter

import api.AssetApi
import api.Result
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AccountDiagnosisContract
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AccountDiagnosisPresenter(
        private val view: AccountDiagnosisContract.View?,
        private val lifecycleScope: CoroutineScope
) : AccountDiagnosisContract.Presenter, KoinComponent {
    private val apiAsset by inject<AssetApi>()

    override fun onDestroy() {
    }

    override fun start() {
    }

    override fun getAccountDiagnosis() {
        // The request runs in the supplied scope, so cancelling that scope cancels an in-flight
        // load; a null view silently drops the result.
        lifecycleScope.launch {
            when (val result = apiAsset.getAccountAnalysis()) {
                is Result.SuccessResult -> view?.updateAccountDiagnosis(result.value)
                is Result.ErrorResult -> {
                    view?.getAccountDiagnosisFailure(result.code, result.message)
                    LogUtils.dTag("RDTest", "asset code=${result.code}, message =${result.message}")
                }
            }
        }
    }
}

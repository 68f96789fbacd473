/*
 * Asks the summary API for update information inside the caller's coroutine scope and reports the
 * outcome to the optional settings view. A non-null value shows an update, a null value means no
 * update, and an error result passes on its code and message.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import com.garvorix.guoxin.app.android.activity.mine.contract.SettingContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.Result.ErrorResult
import api.Result.SuccessResult
import api.SummaryApi

class SettingPresenter(
    private val mView: SettingContract.View?,
    private val lifecycleScope: CoroutineScope
) : SettingContract.Presenter, KoinComponent {

    /**
     * Koin resolves this lazily on its first use, which is inside checkVersion's coroutine.
     */
    private val apiDevice: SummaryApi by inject()

    override fun start() {

    }


    override fun checkVersion() {

        // The view is called from inside this coroutine, after getSummary returns, and only while
        // the supplied scope is still active.
        lifecycleScope.launch {
            val result = apiDevice.getSummary()

            when (result) {
                is SuccessResult -> {
                    if (result.value != null) {
                        mView?.showUpdate(result.value!!)
                    } else {
                        mView?.showNoUpdate()
                    }
                }
                is ErrorResult -> {
                    mView?.onUpdateFailure(result.code, result.message)
                }
            }
        }
    }


    override fun testUpdate(forceUpdate: Boolean): Boolean {
        return false
    }


    override fun onDestroy() {
    }
}

/*
 * Sends a feedback message through the injected UserApi and reports the result to an optional
 * view. The request runs in the coroutine scope passed in, so it lives only as long as that scope.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import com.garvorix.guoxin.app.android.activity.mine.contract.FeedBackContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedBackPresenter(private val mView: FeedBackContract.View?, private val lifecycleScope: CoroutineScope) : FeedBackContract.Presenter, KoinComponent {

    private val apiUser: UserApi by inject()

    /**
     * 反馈
     */
    override fun sendFeedBack(msg: String) {
        lifecycleScope.launch {
            // A success and an error each map to one view callback, and the error message is
            // passed through unchanged.
            when (val result = apiUser.getLocation(msg)) {
                is Result.SuccessResult -> mView?.fedBackSuccess()
                is Result.ErrorResult -> mView?.fedBackFailure(result.message)
            }
        }
    }

    override fun start() {
    }

    override fun onDestroy() {

    }
}

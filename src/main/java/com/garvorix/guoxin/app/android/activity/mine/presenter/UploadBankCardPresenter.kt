/*
 * Uploads a file through the user API inside the caller's coroutine scope and reports the result
 * to the optional view. On success the view gets the id of the returned value, and on failure it
 * gets the error message.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import com.garvorix.guoxin.app.android.activity.mine.contract.UploadBankCardContract
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.Result.ErrorResult
import api.Result.SuccessResult
import api.UserApi

class UploadBankCardPresenter(
    private val mView: UploadBankCardContract.View?,
    private val lifecycleScope: CoroutineScope
) : UploadBankCardContract.Presenter, KoinComponent {
    override fun start() {

    }

    override fun onDestroy() {

    }

    /**
     * Koin resolves this lazily, so the first upLoadBank call is where the binding is looked up.
     */
    private val apiUser: UserApi by inject()

    override fun upLoadBank(bankCard: File, depositBank: String) {

        lifecycleScope.launch {
            val uploadResult = apiUser.uploadIdCard(bankCard)

            when (uploadResult) {
                is SuccessResult -> {
                    // Only the id is passed on, and the rest of the returned value is dropped
                    // here.
                    mView?.onUploadSuccess(uploadResult.value.id)
                }

                is ErrorResult -> {
                    mView?.onUploadFailed(uploadResult.message)
                }
            }

        }


    }

}

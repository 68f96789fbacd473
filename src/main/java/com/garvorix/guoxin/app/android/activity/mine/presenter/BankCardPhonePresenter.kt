/*
 * Requests an SMS verification code for a bank card phone number. getSmsVerify launches in the
 * supplied coroutine scope, calls the user API's setPin with the country code and mobile, and
 * reports success or the error message to the view, which may be null.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import com.garvorix.guoxin.app.android.activity.mine.contract.BankCardPhoneContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BankCardPhonePresenter(
    private val view: BankCardPhoneContract.View?,
    private val lifecycleScope: CoroutineScope
) :
    BankCardPhoneContract.Presenter, KoinComponent {
    override fun start() {
    }

    override fun onDestroy() {

    }

    private val apiUser: UserApi by inject()

    /**
     * Each call launches a new coroutine, so repeated calls send repeated requests.
     */
    override fun getSmsVerify(countryCode: String, mobile: String) {
        lifecycleScope.launch {
            when (val result = apiUser.setPin(countryCode, mobile)) {
                is Result.SuccessResult -> {
                    view?.onGetVerCodeSuccess()
                }
                is Result.ErrorResult -> {
                    view?.onGetVerCodeFail(result.message)
                }
            }
        }
    }
}

/*
 * Handles changing the account's phone number: it requests an SMS verification code, then submits
 * the old phone, country code, new phone and code to the user API. Each call shows a loading
 * message, launches a coroutine in the supplied scope and, on either result, calls onCompleted and
 * shows a toast; only success goes on to onGetCaptcha or onSuccess.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import com.garvorix.guoxin.app.android.activity.mine.view.ModifyPhoneView
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garvorix.guoxin.app.android.R

class ModifyPhonePresenter(view: ModifyPhoneView?, private val lifecycleScope: CoroutineScope) :
    BasePresenter2<ModifyPhoneView>(view), KoinComponent {
    private val apiUser: UserApi by inject()

    fun getSmsVerify(countryCode: String, mobile: String) {
        // If no view is attached, no request is sent; the captured non-null view is then used
        // after the request returns, unlike submit, which re-reads view at each callback.
        val view = view ?: return
        view.onShowLoading(R.string.getting_verification_code)

        lifecycleScope.launch {
            // Both branches call onCompleted before the toast, so the loading state set above is
            // closed whether the request succeeds or fails.
            when (val result = apiUser.setPin(countryCode = countryCode, mobile = mobile)) {
                is Result.SuccessResult -> {
                    view.onCompleted()
                    view.onShowToast(R.string.send_vercode_success)
                    view.onGetCaptcha()
                }
                is Result.ErrorResult -> {
                    view.onCompleted()
                    view.onShowToast(result.message)
                }
            }
        }
    }

    fun submit(oldPhone: String, countryCode: String, phone: String, verCode: String) {
        // The request is sent even when no view is attached; each later view?. call is simply
        // skipped if the view is null at that moment.
        view?.onShowLoading(R.string.loading)

        lifecycleScope.launch {
            when (val result = apiUser.updateProfile(oldPhone = oldPhone,
                countryCode = countryCode,
                mobile = phone,
                pin = verCode)) {
                is Result.SuccessResult -> {
                    view?.onCompleted()
                    view?.onShowToast(R.string.modify_success)
                    view?.onSuccess()
                }
                is Result.ErrorResult -> {
                    view?.onCompleted()
                    view?.onShowToast(result.message)
                }
            }
        }
    }
}

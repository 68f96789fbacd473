/*
 * Drives a password-recovery screen: getSmsVerify asks for a verification code, then complete
 * submits the number, code, new password and country code through the injected UserApi. Each call
 * is launched in the supplied coroutine scope and reports back to an optional view, so results are
 * dropped when the view is null.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import app.ids.StringIds
import app.util.LogoutManager
import app.util.SharedPrefs
import com.garvorix.guoxin.app.android.activity.mine.contract.ForgetPasswordContract
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ForgetPasswordPresenter(private val view: ForgetPasswordContract.View?, private val lifecycleScope: CoroutineScope) : ForgetPasswordContract.Presenter, KoinComponent {

    private val apiUser: UserApi by inject()

    override fun start() {
    }

    override fun complete(phoneNum: String, verCode: String, password: String, location: String, countryCode: String) {
        lifecycleScope.launch {
            when (val result = apiUser.updateEmail(phoneNum, verCode, password, countryCode)) {
                is Result.SuccessResult -> {
                    // The flag is cleared before logoutSuspend runs, so it stays false even when
                    // logout returns false and the no-internet message is shown.
                    SharedPrefs.putBoolean(MainApplication.context, "isLogin", false)
                    if (LogoutManager.logoutSuspend()) {
                        view?.onFindBackPasswordSuccess()
                    } else {
                        view?.onFindBackPasswordFailure(MainApplication.context.getString(StringIds.no_internet_error))
                    }
                }

                is Result.ErrorResult -> view?.onFindBackPasswordFailure(result.message)
            }
        }
    }

    override fun getSmsVerify(countryCode: String, mobile: String) {
        lifecycleScope.launch {
            // The view gets only a success signal or the error message taken from the result.
            when (val result = apiUser.setPin(countryCode, mobile)) {
                is Result.SuccessResult -> view?.onGetVerificationSuccess()
                is Result.ErrorResult -> view?.onGetVerificationFailure(result.message)
            }
        }
    }

    override fun onDestroy() {
    }
}

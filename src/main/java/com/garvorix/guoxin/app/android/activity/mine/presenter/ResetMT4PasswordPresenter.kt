/*
 * Presents the MT4 password reset flow. getSmsVerify requests a verification code through setPin,
 * and resetPassword checks the password locally before calling bindAccount. Both show a loading
 * state, and on either result they call onCompleted before showing a toast, so the loading state
 * always ends.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garvorix.guoxin.app.android.activity.mine.view.ResetMT4PasswordView
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import app.ids.StringIds
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import java.util.regex.Pattern

class ResetMT4PasswordPresenter(
    view: ResetMT4PasswordView?,
    private val lifecycleScope: CoroutineScope
) : BasePresenter2<ResetMT4PasswordView>(view), KoinComponent {

    private val apiUser: UserApi by inject()

    /**
     * The view is captured once; if it is null, the method returns with no loading shown and no
     * request sent. The captured reference is the one used when the coroutine resumes.
     */
    fun getSmsVerify(countryCode: String, mobile: String) {
        val view = view ?: return
        view.onShowLoading(StringIds.getting_verification_code)
        lifecycleScope.launch {
            when (val result = apiUser.setPin(countryCode, mobile)) {
                is Result.SuccessResult -> {
                    view.onCompleted()
                    view.onShowToast(StringIds.send_vercode_success)
                    view.onGetCaptcha()
                }
                is Result.ErrorResult -> {
                    view.onCompleted()
                    view.onShowToast(result.message)
                }
            }
        }
    }

    /**
     * Only the two pure patterns are rejected. For example, "abcdef" and "123456" stop here, while
     * "abc123" and "abc!" go on to the request. An empty password matches neither pattern, since
     * both need at least one character, so it is sent as well.
     */
    fun resetPassword(account: String, password: String, captcha: String) {
        // a password made only of letters or only of digits is rejected
        if (Pattern.matches("^[A-Za-z]+$", password)
            || Pattern.matches("^[0-9]+$", password)
        ) {
            view?.onShowToast("密码必须是数字+字母组合")
            return
        }

        // Here the view is read through a safe call at each use, so a null view just skips that
        // call while the request still runs.
        view?.onShowLoading(StringIds.loading)
        lifecycleScope.launch {
            when (val result = apiUser.bindAccount(account, password, captcha)) {
                is Result.SuccessResult -> {
                    view?.onCompleted()
                    view?.onShowToast(StringIds.set_success)
                    view?.onUpdateSuccess()
                }
                is Result.ErrorResult -> {
                    view?.onCompleted()
                    view?.onShowToast(result.message)
                }
            }
        }
    }
}

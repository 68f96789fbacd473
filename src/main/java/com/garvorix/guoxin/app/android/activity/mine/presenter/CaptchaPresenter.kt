/*
 * Drives phone-based account flows: requesting an SMS code, logging in with that code, registering
 * with code and password, and resetting a password. Each public method shows a loading state,
 * launches a coroutine in the supplied scope, calls one UserApi method and branches on
 * SuccessResult versus ErrorResult, with every result branch calling onCompleted. Successful login
 * and registration store the session in DeviceConfig and UserBean, reconnect the STOMP client and
 * post the UserInfo and an EventBusLoginBean on the default EventBus. A successful reset instead
 * clears the stored login flag and logs out.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import com.garvorix.guoxin.app.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.view.CaptchaView
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserInfo
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import api.Result
import api.UserApi
import app.util.LogoutManager
import app.util.SharedPrefs
import org.greenrobot.eventbus.EventBus
import stomp.StompManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/*
Captcha related presenter.

This presenter is responsible to
1. login by phone
2. register
3. forget pwd
 */
class CaptchaPresenter(view: CaptchaView?, private val lifecycleScope: CoroutineScope)
    : BasePresenter2<CaptchaView>(view), KoinComponent {

    /**
     * Koin's inject() is lazy, so these are resolved on first use inside a coroutine, not at
     * construction.
     */
    private val apiUser: UserApi by inject()
    private val deviceConfig: DeviceConfig by inject()
    private val stompUtils: StompManager by inject()

    //验证请求
    fun getSmsVerify(countryCode: String, mobile: String) {

        // With no attached view nothing is sent; apply captures the view once, so later callbacks
        // go to that same instance.
        getView()?.apply {
            onShowLoading(R.string.getting_verification_code)
            lifecycleScope.launch {
                val res = apiUser.setPin(countryCode,mobile)
                when (res) {
                    is Result.SuccessResult<*> -> {
                        onCompleted()
                        onShowToast(R.string.send_vercode_success)
                        // onGetCaptcha fires only after the server accepted the request, not when
                        // the button is pressed.
                        onGetCaptcha()
                    }
                    is Result.ErrorResult -> {
                        onCompleted()
                        onShowToast(res.message)
                    }
                }
            }
        }
    }

    //手机登录
    fun loginByPhone(mobile: String, verCode: String, location: String,countryCode: String) {
        // Unlike getSmsVerify, the request runs even with no view; every callback re-reads
        // getView(), so a view detached mid-request is skipped.
        getView()?.onShowLoading(R.string.app_logining)
        lifecycleScope.launch {
            val res = apiUser.updatePhone(mobile,verCode, location,countryCode)
            when (res) {
                is Result.SuccessResult<*> -> {
                    deviceConfig.account = mobile
                    UserBean.setIsLogin(true)
                    // Relies on the success value being a UserInfo; the same object is then saved
                    // and posted.
                    val info = res.value as UserInfo
                    UserBean.saveInfo(info)
                    UserBean.saveLoginInfo(info)
                    EventBus.getDefault().post(EventBusLoginBean(info.Mobile))
                    UserBean.saveUserBean()
                    stompUtils.reconnect()
                    getView()?.onShowToast(R.string.login_success)
                    getView()?.onCompleted()
                    EventBus.getDefault().post(info)
                    LogUtils.dTag("RDTest", "SMS REG info.isnew=" + info.isnew)
                    // An isnew of 1 triggers onRegisterSuccess as well as onSuccess; any other
                    // value gives only onSuccess.
                    if (info.isnew == 1) {
                        getView()?.onRegisterSuccess()
                    }
                    getView()?.onSuccess()
                }
                is Result.ErrorResult -> {
                    getView()?.onCompleted()
                    getView()?.onShowToast(res.message)
                }
            }
        }
    }

    //手机注册并登录
    fun register(countryCode: String,location: String, mobile: String, verCode: String, password: String) {

        getView()?.apply {

            // Passwords need at least 6 characters and must not be only letters or only digits:
            // "abc12" fails length, "abcdef" and "123456" fail the rule, "abc123" passes.
            if(password.length < 6) {
                onShowToast(R.string.pwd_length_incorrect)
                // This return leaves register itself because apply is inline, so no loading is
                // shown and no request is sent.
                return
            }

            if (Pattern.matches("^[A-Za-z]+$", password)
                || Pattern.matches("^[0-9]+$", password)) {
                onShowToast(R.string.pwd_rule_incorrect)
                return
            }

            onShowLoading(R.string.registering)
            lifecycleScope.launch {
                val res = apiUser.register(countryCode,location,mobile, verCode, password)
                when (res) {
                    is Result.SuccessResult<*> -> {
                        val info = res.value as UserInfo
                        deviceConfig.account = mobile
                        UserBean.setIsLogin(true)
                        UserBean.saveInfo(info)
                        UserBean.saveLoginInfo(info)
                        // Here the session is persisted before the events are posted, the reverse
                        // of loginByPhone.
                        UserBean.saveUserBean()
                        stompUtils.reconnect()
                        onCompleted()
                        EventBus.getDefault().post(info)
                        EventBus.getDefault().post(EventBusLoginBean(mobile))
                        onRegisterSuccess()
                        onSuccess()
                    }
                    is Result.ErrorResult -> {
                        onCompleted()
                        // Error code 20106 is shown in a dialog; all other errors use a toast.
                        if (res.code == 20106) {
                            onShowFailDialog(res.message)
                        } else {
                            onShowToast(res.message)
                        }
                    }
                }
            }
        }
    }

    //忘记密码
    fun forgetPassword(phoneNum: String, verCode: String, password: String,countryCode: String) {

        // The same password rules as register, but checked without a view, so validation and the
        // request run even when none is attached.
        if(password.length < 6) {
            getView()?.onShowToast(R.string.pwd_length_incorrect)
            return
        }

        if (Pattern.matches("^[A-Za-z]+$", password)
            || Pattern.matches("^[0-9]+$", password)) {
            getView()?.onShowToast(R.string.pwd_rule_incorrect)
            return
        }

        getView()?.onShowLoading(R.string.committing)
        lifecycleScope.launch {
            // The reset request is sent through updateEmail with the phone number, code, new
            // password and country code.
            val res = apiUser.updateEmail(phoneNum, verCode, password,countryCode)
            when (res) {
                is Result.SuccessResult<*> -> {
                    getView()?.onCompleted()
                    getView()?.onShowToast(R.string.reset_pw_login_again)

                    // The isLogin flag is cleared before logging out; onSuccess follows only if
                    // logoutSuspend returns true, otherwise a no-internet toast is shown after the
                    // reset already succeeded.
                    SharedPrefs.putBoolean(GuoxinApplication.getContext(),
                        "isLogin", false)
                    val logound = LogoutManager.logoutSuspend()
                    if (logound) {
                        getView()?.onSuccess()
                    } else {
                        getView()?.onShowToast(R.string.no_internet_error)
                    }
                }
                is Result.ErrorResult -> {
                    getView()?.onCompleted()
                    getView()?.onShowToast(res.message)
                }
            }
        }
    }
}

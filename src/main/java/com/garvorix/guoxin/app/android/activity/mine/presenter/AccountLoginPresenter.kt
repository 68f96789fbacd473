/*
 * Drives a login screen: two flags record whether the phone and password inputs are valid, and
 * each setter pushes their combined state to the view through onEnableChanged. login shows a
 * loading message and then, in the supplied coroutine scope, calls the user API. On success it
 * stores the account and user info, reconnects the STOMP manager and posts two EventBus events
 * before notifying the view. On error it passes the result message to the view.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.mine.view.AccountLoginView
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserInfo
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import stomp.StompManager

class AccountLoginPresenter(
    view: AccountLoginView?,
    private val deviceConfig: DeviceConfig,
    private val lifecycleScope: CoroutineScope
) : BasePresenter2<AccountLoginView>(view), KoinComponent {
    private var phoneValidate = false
    private var passwordValidate = false

    /**
     * Runs at construction, so the view starts with the action disabled, since both flags begin
     * false.
     */
    init {
        checkValidate()
    }

    private fun checkValidate() {
        getView()?.onEnableChanged(phoneValidate && passwordValidate)
    }

    fun getPhoneValidate(): Boolean = phoneValidate

    fun getPasswordValidate(): Boolean = passwordValidate

    fun setPhoneValidate(phoneValidate: Boolean) {
        this.phoneValidate = phoneValidate
        checkValidate()
    }

    fun setPasswordValidate(passwordValidate: Boolean) {
        this.passwordValidate = passwordValidate
        checkValidate()
    }

    private val apiUser: UserApi by inject()
    private val stompUtils: StompManager by inject()

    fun login(phone: String, password: String) {
        getView()?.onShowLoading(StringIds.app_logining)

        lifecycleScope.launch {
            // The call is changePassword with the phone and password. A success result whose value
            // is not a UserInfo would throw ClassCastException inside the coroutine.
            when (val result = apiUser.changePassword(phone, password)) {
                is Result.SuccessResult -> {
                    deviceConfig.account = phone
                    UserBean.setIsLogin(true)
                    val userInfo = result.value as UserInfo
                    UserBean.saveInfo(userInfo)
                    UserBean.saveLoginInfo(userInfo)
                    stompUtils.reconnect()
                    // Two events are posted: EventBusLoginBean carries only the mobile number,
                    // while the second carries the whole UserInfo, so subscribers to either type
                    // are notified.
                    EventBus.getDefault().post(EventBusLoginBean(userInfo.Mobile))
                    EventBus.getDefault().post(userInfo)
                    delay {
                        getView()?.onCompleted()
                        getView()?.onShowToast(StringIds.login_success)
                        getView()?.onLoginSuccess()
                    }
                }
                is Result.ErrorResult -> {
                    delay {
                        getView()?.onCompleted()
                        getView()?.onShowToast(result.message)
                    }
                }

            }
        }
    }

}

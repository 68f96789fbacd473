/*
 * Drives a registration screen as a single Compose-observed state machine. The UI sends Action
 * objects to onAction, which routes each one to a private handler that reads and replaces `state`.
 * The flow starts at SelectArea: CN opens an empty RegisterForm, while HK calls
 * RegisterActivity.startActivityForResult with the host activity and then finishes that activity.
 * From the form, SMS-code and register requests are first checked locally, then run on
 * viewModelScope through the injected UserApi; their results either update the form's toast or
 * move to RegisterSuccess or RegisterFail.
 */
package com.garvorix.guoxin.app.android.activity.mine.register

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.Result
import api.UserApi
import app.ids.StringIds
import app.util.ContextUtils
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.mine.RegisterActivity
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLoginBean
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import analytics.AnalyticsPage
import analytics.AnalyticsTracker
import stomp.StompManager
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel(), KoinComponent {
    sealed interface State {
        data object SelectArea : State

        /**
         * verCodeFetchedTime stays null until an SMS code is sent, then holds wall-clock millis.
         * An empty loadingMessage or toastMessage means nothing is shown. toastFlag only grows, by
         * one per toast, and starts again at 0 whenever a fresh form is created.
         */
        data class RegisterForm(
            val showBackDialog: Boolean = false,
            val verCodeFetchedTime: Long? = null,
            val loadingMessage: String = "",
            val toastMessage: String = "",
            val toastFlag: Int = 0
        ) : State

        data class RegisterSuccess(val spNumber: String, val mt4Password: String) : State

        /**
         * hideBackButton is chosen from the server error code in register.
         */
        data class RegisterFail(val errorMsg: String, val hideBackButton: Boolean) : State
    }

    /**
     * Every assignment replaces the whole value, and Compose recomposes on it. Only the handlers
     * below can write it.
     */
    var state: State by mutableStateOf<State>(State.SelectArea)
        private set

    sealed interface Action {
        /**
         * The Context carried by actions is used only during handling, to find the host activity
         * or resolve strings. It is never stored.
         */
        data class SelectArea(val area: Area, val context: Context) : Action {
            enum class Area { CN, HK }
        }

        data class BackClick(val context: Context) : Action

        data class BackDialogClick(val keepRegister: Boolean, val context: Context) : Action

        data object BackToRegister : Action

        data class GetSmsVerify(
            val phoneNumber: String,
            val countryCode: String = "86",
            val context: Context
        ) : Action

        data class Register(
            val phoneNumber: String,
            val verCode: String,
            val realName: String,
            val idNum: String,
            val password: String,
            val context: Context
        ) : Action
    }

    fun onAction(action: Action) {
        when (action) {
            is Action.BackClick -> backClick(action.context)
            is Action.SelectArea -> selectArea(action)
            is Action.GetSmsVerify -> getSmsVerify(action)
            is Action.Register -> register(action)
            is Action.BackDialogClick -> backDialogClick(action)
            is Action.BackToRegister -> backToRegister()
        }
    }

    /**
     * The local copy is needed because a delegated property cannot be smart-cast. Outside the
     * form, back finishes the activity, if ContextUtils finds one.
     */
    private fun backClick(context: Context) {
        val state = state
        if (state is State.RegisterForm) {
            this.state = state.copy(showBackDialog = true, toastMessage = "")
        } else {
            with(ContextUtils) { context.findActivity() }?.finish()
        }
    }

    private fun selectArea(action: Action.SelectArea) {
        when (action.area) {
            Action.SelectArea.Area.CN -> state = State.RegisterForm()
            Action.SelectArea.Area.HK -> with(ContextUtils) { action.context.findActivity() }?.let { activity ->
                RegisterActivity.startActivityForResult(activity)
                activity.finish()
            }
        }
    }

    private fun backDialogClick(action: Action.BackDialogClick) {
        if (action.keepRegister) {
            // If the form is no longer showing, the elvis return leaves state untouched.
            state = (state as? State.RegisterForm)?.copy(
                showBackDialog = false
            ) ?: return
        } else {
            with(ContextUtils) { action.context.findActivity() }?.finish()
        }
    }

    /**
     * Building a new form resets verCodeFetchedTime to null and toastFlag to 0.
     */
    private fun backToRegister() {
        state = State.RegisterForm()
    }

    /**
     * These are resolved lazily through Koin on first access.
     */
    private val apiUser: UserApi by inject()
    private val deviceConfig: DeviceConfig by inject()
    private val stompUtils: StompManager by inject()

    private fun getSmsVerify(action: Action.GetSmsVerify) {
        val state = state as? State.RegisterForm ?: return
        // `s` resolves a string resource id through the action's own Context.
        val s: (Int) -> String = { id ->
            action.context.getString(id)
        }

        // Only the length is checked: "1234567" (7 chars) is rejected, while any 8 characters
        // pass.
        if (action.phoneNumber.length < 8) {
            val errTip = "${s(StringIds.phone_number)}${s(StringIds.length_not_sure)}"
            triggerError(state, errTip)
            return
        }
        val tip = s(StringIds.getting_verification_code)
        // This copies the snapshot taken above, so the form shows the loading text while the
        // request runs.
        this.state = state.copy(
            loadingMessage = tip,
            toastMessage = ""
        )
        // The coroutine is cancelled if the ViewModel is cleared. After the call returns, state is
        // read again, since the user may have left the form meanwhile.
        viewModelScope.launch {
            when (val result = apiUser.setPin(
                action.countryCode,
                action.phoneNumber
            )) {
                is Result.SuccessResult -> {
                    // Copies the live form state, if the form is still showing. Bumping
                    // toastFlag makes the new value differ even when the text repeats, because
                    // mutableStateOf skips structurally equal values.
                    val current = this@RegisterViewModel.state as? State.RegisterForm
                        ?: return@launch
                    this@RegisterViewModel.state = current.copy(
                        loadingMessage = "",
                        toastMessage = s(StringIds.send_vercode_success),
                        toastFlag = current.toastFlag + 1,
                        verCodeFetchedTime = (System.currentTimeMillis())
                    )
                }
                is Result.ErrorResult ->
                    (this@RegisterViewModel.state as? State.RegisterForm)?.let { triggerError(it, result.message) }
            }
        }
    }

    /**
     * The checks run in a fixed order: phone length, code length, password length, password
     * composition, real name, then ID number. The first failure shows a toast and stops, so no
     * request is sent.
     */
    private fun register(action: Action.Register) {
        val state = (state as? State.RegisterForm) ?: return
        val s: (Int) -> String = { id ->
            action.context.getString(id)
        }
        if (action.phoneNumber.length < 8) {
            triggerError(state, "${s(StringIds.phone_number)}${s(StringIds.length_not_sure)}")
            return
        }
        if (action.verCode.length < 6) {
            triggerError(
                state,
                "${s(StringIds.verification_code)}${s(StringIds.length_not_sure)}"
            )
            return
        }
        val pwd = action.password
        if (pwd.length < 6) {
            triggerError(state, s(StringIds.pwd_length_incorrect))
            return
        }
        // Passwords made only of digits ("123456") or only of letters ("abcdef") are rejected.
        // Mixed ones such as "abc123" pass.
        if (Pattern.matches(PwdPattern1, pwd) || Pattern.matches(PwdPattern, pwd)) {
            triggerError(state, s(StringIds.pwd_rule_incorrect))
            return
        }

        // These two labels come from StringResolver by key rather than from StringIds, but they
        // reuse the same length suffix.
        if (action.realName.isEmpty()) {
            triggerError(
                state,
                "${StringResolver.getLocalizedString("real_name_withdraw")}${
                    s(StringIds.length_not_sure)
                }"
            )
            return
        }

        if (action.idNum.isEmpty()) {
            triggerError(
                state,
                "${StringResolver.getLocalizedString("id_number")}${s(StringIds.length_not_sure)}"
            )
            return
        }


        this.state = state.copy(
            toastMessage = "",
            loadingMessage = s(StringIds.registering)
        )
        viewModelScope.launch {
            // The registration request goes through bindBankCard, using all five validated form
            // fields.
            when (val result = apiUser.bindBankCard(
                action.phoneNumber,
                action.verCode,
                action.password,
                action.realName,
                action.idNum
            )) {
                is Result.SuccessResult -> {
                    // The password is captured before it is blanked on result.value. The bean
                    // saved and posted below therefore carries an empty SpPassword, and the
                    // captured value reaches only RegisterSuccess.
                    val password = result.value.SpPassword
                    result.value.SpPassword = ""
                    deviceConfig.account = action.phoneNumber
                    //登陆事件
                    UserBean.setIsLogin(true)
                    //记录登陆信息
                    UserBean.saveInfo(result.value)
                    //记录登陆账号大和密码
                    UserBean.saveLoginInfo(result.value)
                    //记录文件
                    UserBean.saveUserBean()
                    //设置绑卡成功状态
                    UserBean.setIsBindBankCard("2")
                    //设置认证成功状态
                    UserBean.setIsCertification("2")

                    // The reconnect runs after the login flags and user info have been saved
                    // through UserBean.
                    stompUtils.reconnect()
                    //通知个人中心刷新
                    EventBus.getDefault().post(result.value)
                    //第三方数据监听刷新
                    EventBus.getDefault().post(EventBusLoginBean(action.phoneNumber))
                    // Success replaces the state whatever is currently showing, unlike the error
                    // path below, which only touches an active form.
                    this@RegisterViewModel.state = State.RegisterSuccess(
                        spNumber = result.value.SpNumber,
                        mt4Password = password!!
                    )
                    sendEvent()
                }

                is Result.ErrorResult ->
                    when (result.code) {
                        // These two codes lead to a fail screen that keeps its back button. The
                        // four below lead to one without it. Any other code becomes a toast on the
                        // form, if the form is still showing.
                        10030, 10108 -> {
                            this@RegisterViewModel.state =
                                State.RegisterFail(result.message, hideBackButton = false)
                        }

                        10117,
                        10120,
                        10123,
                        20108 -> {
                            this@RegisterViewModel.state =
                                State.RegisterFail(result.message, hideBackButton = true)
                        }

                        else -> (this@RegisterViewModel.state as? State.RegisterForm)
                            ?.let { triggerError(it, result.message) }
                    }
            }
        }
    }

    private fun sendEvent() {
        // The analytics use an injected CoroutineScope instead of viewModelScope, so this work is
        // not cancelled when the ViewModel is cleared.
        val scope: CoroutineScope by inject()

        scope.launch {
            val needTrackCrmApply =
                AnalyticsTracker.trackSuspend(
                    AnalyticsPage.CUSTOMER_REGISTER,
                    null
                )
            // The second event is tracked only when trackSuspend returns true for the registration
            // event.
            if (needTrackCrmApply) {
                AnalyticsTracker.track(AnalyticsPage.CN_KYC_APPLY, null)
            }
        }
    }

    /**
     * The update builds on the form snapshot passed in, not on the live state. It also clears any
     * loading text, so a failed request stops showing progress.
     */
    private fun triggerError(state: State.RegisterForm, message: String) {
        this.state = state.copy(
            loadingMessage = "",
            toastMessage = message,
            toastFlag = state.toastFlag + 1
        )
    }

    /**
     * Both patterns describe passwords that register rejects. Pattern.matches requires the whole
     * string to match.
     */
    private companion object {
        const val PwdPattern = "^[0-9]+$" // 纯数字
        const val PwdPattern1 = "^[A-Za-z]+$" // 纯字母
    }
}

/*
 * Holds the Compose-observable state for a "mine" screen: the login flag, KYC result, profile,
 * formatted asset figures, a USDT balance, and the visibility of the envelope and guides. onResume
 * drives everything. When UserBean reports a login, it starts four independent requests that each
 * write their own field when they finish, in no fixed order. Otherwise onLogout resets the fields.
 * Three requests run as coroutines in viewModelScope through UserApi, and the asset request goes
 * through TradeApi with a UcTask callback. Results from user info and KYC both feed checkGuide,
 * while UserSessionState.isLocked caches the invitation privilege.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments.mine

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.Result
import api.TradeApi
import api.UserApi
import app.ids.StringIds
import app.model.AccountInfo
import app.session.UserSessionState
import app.util.NumberFormatter2
import app.util.StringResolver
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.application.BaseApplication as GuoxinApplication
import com.garvorix.guoxin.app.android.bean.KycStatus
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.isAuthed
import com.garvorix.guoxin.app.android.bean.isPossessed
import com.garvorix.guoxin.app.android.bean.toKycStatus
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.task.CallBack
import com.garvorix.guoxin.app.android.task.UcTask
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MineViewModel : ViewModel(), KoinComponent {
    /**
     * Starts true so the screen shows the logged-out form; only a successful getUserInfo sets it
     * to false.
     */
    var isLogout by mutableStateOf(true)
        private set

    var kycState by mutableStateOf(KycState())
        private set

    var userInfoState by mutableStateOf(UserInfoState())
        private set

    var userAssetState by mutableStateOf(UserAssetState())
        private set

    /**
     * Same placeholder as the UserAssetState defaults, and onLogout restores it.
     */
    var usdtBalance by mutableStateOf("- -")
        private set

    var isPrivilegeDeposit by mutableStateOf(false)
        private set

    var showEnvelope by mutableStateOf(false)
        private set

    /**
     * Only checkGuide sets this to a visible value, and only onGuideDismiss clears it.
     */
    var showGuide by mutableStateOf(ShowGuide())
        private set


    private val apiUser by inject<UserApi>()
    private val urlConfig by inject<UrlConfig>()

    /**
     * Resets every field to its declared default except showGuide.
     */
    fun onLogout() {
        isLogout = true
        kycState = KycState()
        userInfoState = UserInfoState()
        userAssetState = UserAssetState()
        usdtBalance = "- -"
        isPrivilegeDeposit = false
        showEnvelope = false
    }

    /**
     * Launches all four requests without waiting, so the state fields may update in any order.
     */
    fun onResume(context: Context, ) {
        if (UserBean.isLogin()) {
            getUserKYC(context)
            getUserInfo(context)
            getAsset(context)
            getUSDT(context)
        } else {
            onLogout()
        }
    }

    fun onUpdatePrivilegeDeposit(value: Boolean) {
        isPrivilegeDeposit = value
    }

    fun onUpdateEnvelope(visible: Boolean) {
        showEnvelope = visible
    }

    fun onGuideDismiss() {
        showGuide = ShowGuide()
    }

    /**
     * Each guide shows at most once, because its GuideConfig flag is set before the guide is
     * displayed. Example: guideActivity false, privilege true, guideRedEnvelope true gives
     * ShowGuide(true, false). If neither guide qualifies, showGuide is left unchanged. When both
     * getUserKYC and getUserInfo call this, the later call finds the flags already set.
     */
    private fun checkGuide(privilegeFriendsInvitation: Boolean) {
        LogUtils.dTag("RDTest", "privilegeFriendsInvitation= $privilegeFriendsInvitation")
        val showAct = !GuideConfig.INSTANCE.guideActivity
        val showRed = privilegeFriendsInvitation && !GuideConfig.INSTANCE.guideRedEnvelope
        if (showAct) {
            GuideConfig.INSTANCE.guideActivity = true
        }
        if (showRed) {
            GuideConfig.INSTANCE.guideRedEnvelope = true
        }
        if (showAct || showRed) {
            showGuide = ShowGuide(showAct, showRed)
        }
    }

    private fun getAsset(context : Context) {
        TradeApi.queryTradingAccount(
            UcTask().setCallBack(object : CallBack<AccountInfo?> {
                override fun onStart() {
                }

                override fun onSuccess(accountInfo: AccountInfo?) {
                    // Saves first and then reads back from UserBean, so the screen shows what
                    // UserBean stores. Balance and credit are strings; unparsable values are shown
                    // as a formatted 0.0.
                    UserBean.saveAsset(accountInfo)
                    userAssetState = UserAssetState(
                        NumberFormatter2.formatThousands(UserBean.getDynamicBalance().toDoubleOrNull() ?: 0.0),
                        NumberFormatter2.formatThousands(UserBean.getEquity()),
                        NumberFormatter2.formatThousands(UserBean.getCredit().toDoubleOrNull() ?: 0.0),
                    )
                }

                override fun onFail(code: Int, message: String) {
                    //定义加载的error请求,只显示信息
                    var message = message
                    // A code of 0 with a blank message is shown as the no-network string.
                    if (code == 0 && StringResolver.isBlank(message)) {
                        message = GuoxinApplication.instance.getString(StringIds.error_no_net)
                    }
                    // A -2 code while no SpNumber is stored ends here without a toast.
                    if (code == -2 && TextUtils.isEmpty(UserBean.getSpNumber())) {
                        return
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
        )
    }

    private fun getUSDT(context: Context) {
        viewModelScope.launch {
            // On success the result's balance becomes usdtBalance; on error the previous value
            // stays.
            when (val it = apiUser.getVerifyCode()) {
                is Result.SuccessResult -> {
                    usdtBalance = NumberFormatter2.formatThousands(it.value.balance)
                }
                is Result.ErrorResult -> {
                    if (it.message.isNotEmpty()) {
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun getUserInfo(context: Context) {
        viewModelScope.launch {
            when (val it = apiUser.getStatus()) {
                is Result.SuccessResult -> {
                    UserBean.saveInfo(it.value)
                    val spNumber: String? = it.value.SpNumber
                    val nickName = it.value.NickName
                    // The avatar URL is the IMAGES host joined directly to the Avatar path from
                    // the response.
                    val avatar = urlConfig.getHost("IMAGES") + it.value.Avatar
                    userInfoState = UserInfoState(
                        nickName,
                        avatar,
                        spNumber ?: "",
                        UserBean.getAccountLevelInt(),
                    )
                    // Set only after the profile state is filled, so the logged-in view never
                    // shows empty profile fields from this call.
                    isLogout = false
                    // Suspends inside the same coroutine, so the envelope and guide update only
                    // after the profile state.
                    val privilegeFriendsInvitation = checkPrivilegeFriendsInvitation(context)
                    showEnvelope = privilegeFriendsInvitation
                    checkGuide(privilegeFriendsInvitation)
                }
                is Result.ErrorResult -> {
                    if (it.message.isNotEmpty()) {
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun getUserKYC(context: Context) {
        viewModelScope.launch {
            when (val it = apiUser.getUserProfile()) {
                is Result.SuccessResult -> {
                    UserSessionState.setKycInfo(it.value)
                    kycState = KycState(it.value.isAuthed(), it.value.status.toKycStatus())
                    // A cached privilege skips the invitation request and goes straight to the
                    // guide check with the red envelope enabled.
                    if (UserSessionState.isLocked) {
                        checkGuide(true)
                    }
                }
                is Result.ErrorResult -> {
                    LogUtils.dTag("RDTest", "userKYC message = ${it.message}")
                    // Unlike the other requests, this toasts even when the message is empty.
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * isLocked works as a one-way cache: once true, this returns true without a request. A false
     * result is not cached, so every call asks again. On error it toasts, returns false and leaves
     * isLocked unchanged.
     */
    suspend fun checkPrivilegeFriendsInvitation(context: Context): Boolean {
        if (UserSessionState.isLocked) {
            return true
        }
        when (val it = apiUser.getMessages()) {
            is Result.SuccessResult -> {
                val privilegeFriendsInvitation = it.value.isPossessed()
                UserSessionState.isLocked = privilegeFriendsInvitation
                return privilegeFriendsInvitation
            }
            is Result.ErrorResult -> {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
        }
        return false
    }

    /**
     * Defaults are the state shown before KYC loads and after logout.
     */
    data class KycState(
        val isAuth: Boolean = false,
        val status: KycStatus = KycStatus.UNKNOWN,
    )

    /**
     * accountLevel defaults to 1, not 0, for logged-out or unloaded state.
     */
    data class UserInfoState(
        val nickName: String = "",
        val avatar: String = "",
        val accountNumber: String = "",
        val accountLevel: Int = 1,
    )

    /**
     * Each figure is the "- -" placeholder until getAsset formats real values.
     */
    data class UserAssetState(
        val balance: String = "- -",
        val equity: String = "- -",
        val credit: String = "- -",
    )

    /**
     * Both false means no guide is shown; this is the state onGuideDismiss restores.
     */
    data class ShowGuide(
        val showAct: Boolean = false,
        val showRed: Boolean = false,
    )
}

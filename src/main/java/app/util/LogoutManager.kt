package app.util

import app.push.AccountRepository
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import coroutines.LifecycleScope
import coroutines.launch
import component.KoinAccess
import di.inject
import eventbus.EventBus
import stomp.StompManager

object LogoutManager : KoinAccess {
    @JvmStatic
    fun logout(callback: (Boolean) -> Unit) {
        val lifecycleScope: LifecycleScope by inject()
        lifecycleScope.launch {
            // The callback receives the result inside the coroutine, after the remote request
            // completes.
            val result = logoutSuspend()
            callback(result)
        }
    }

    // With strict set, local state is only cleared when the remote logout succeeded
    suspend fun logoutSuspend(strict: Boolean = true): Boolean {
        val accountRepository: AccountRepository by inject()
        val yes = accountRepository.requestLogout()
        // When strict is false, local state is cleared and true is returned even if the remote
        // call failed.
        if (yes || !strict) {
            UserBean.clear()
            val cacheCleaner: StompManager by inject()
            cacheCleaner.reconnect()
            SettingConfig.getInstance().setReadInvestment(false)
            // The logout event is posted last, so listeners see the cleared user and the
            // reconnected socket.
            EventBus.getDefault().post(EventBusLogOutBean())
            return true
        } else {
            return false
        }
    }
}

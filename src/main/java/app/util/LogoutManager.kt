/*
 * Logs out by first unregistering push through the injected PushManager. If that succeeds, or
 * strict is off, it clears the user bean, reconnects STOMP, resets the read-investment flag and
 * posts an EventBus logout event.
 */
package app.util

import app.push.PushManager
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.greenrobot.eventbus.EventBus
import stomp.StompManager

object LogoutManager : KoinComponent {
    @JvmStatic
    fun logout(callback: (Boolean) -> Unit) {
        // The coroutine and the callback run in whatever CoroutineScope Koin provides.
        val lifecycleScope: CoroutineScope by inject()
        lifecycleScope.launch {
            val result = logoutSuspend()
            callback(result)
        }
    }

    // With strict set, local state is only cleared when the remote logout succeeded
    suspend fun logoutSuspend(strict: Boolean = true): Boolean {
        val accountRepository: PushManager by inject()
        val yes = accountRepository.unregister()
        if (yes || !strict) {
            UserBean.clear()
            val cacheCleaner: StompManager by inject()
            cacheCleaner.reconnect()
            SettingConfig.getInstance().setReadInvestment(false)
            // The event is posted last so subscribers see the local state already cleared. A false
            // result leaves everything local untouched.
            EventBus.getDefault().post(EventBusLogOutBean())
            return true
        } else {
            return false
        }
    }
}

/*
 * Starts, restarts and configures the connection returned by AdtConnection.getInstance(), with one
 * started flag as the only state. start() fills in the account info, installs a server-config
 * provider through registerConfig(), and then initialises and starts the connection. restart()
 * destroys the connection first when it is running. The other interface methods forward to these.
 * The stopped and paused checks report whether the process lifecycle is below STARTED.
 */
package app.ids

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.adt.AdtConnection
import com.blankj.utilcode.util.LogUtils
import com.jjyf.adt.service.MarsServiceNative
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.tencent.mars.app.AppLogic
import net.jalriro.ServerConfig

class MarsBootstrap(
    private val urlConfig: UrlConfig,
    private val context: Context
) : LifecycleService {

    /**
     * Read by isStarted, isEnabled and isDestroyed, and written only through setStarted.
     */
    private var started = false

    /**
     * Repeat calls while the flag is set only log and return at the guard, so the connection is
     * started at most once per flag cycle.
     */
    override fun start() {
        LogUtils.dTag("RDTest", "init")
        if (isStarted()) return
        LogUtils.dTag("RDTest", "init for sure")
        // The account info and the server config are set before init(context).start() runs.
        AdtConnection.getInstance().accountInfo = AppLogic.AccountInfo()
        this.registerConfig()
        AdtConnection.getInstance().init(context).start()
        // Set only after start() returns. If that call throws, the flag stays false and the next
        // start() tries again.
        setStarted(true)
    }

    override fun isStarted(): Boolean = started

    override fun restart() {
        LogUtils.dTag("RDTest", "restart")
        // The destroy runs only when the connection is started. The flag is then cleared so that
        // the start() below does not return early at its own guard.
        if (isStarted()) {
            AdtConnection.destroy()
            setStarted(false)
        }
        start()
    }

    override fun registerConfig() {
        // getHost2 asks urlConfig on every call instead of keeping a host captured at registration
        // time.
        MarsServiceNative.setServerConfigProvider {
            object : ServerConfig {
                override fun getPort(): Int = 80

                override fun getHost2(): String = urlConfig.getHost("APPMARS")

                override fun getSuccessCode(): Short = 0

                override fun getHeaders(): Array<String?>? = arrayOfNulls(0)

                override fun getPorts(): IntArray? = IntArray(1) { 48533 }
            }
        }
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    override fun initialize() = start()

    override fun isEnabled(): Boolean = isStarted()

    override fun reset() = restart()

    override fun onHostChanged() = registerConfig()

    override fun isDestroyed(): Boolean = !isStarted()

    /**
     * The process counts as in the background while no activity is at least started, which means a
     * lifecycle state of CREATED or lower.
     */
    override fun isInBackground(): Boolean =
        !ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Stopped and polling-paused both reduce to the same background check.
     */
    override fun isStopped(): Boolean = isInBackground()

    override fun isPollingPaused(): Boolean = isInBackground()
}

package com.garvorix.guoxin.app.android.activity.start

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import keystore.AndroidKeyStoreProvider
import com.jjyf.adt.service.MarsServiceNative
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import java.time.Duration

/**
 * Test helper: the stand-in server the app's host lists point at (system property
 * guoxin.standin.url), the stand-in device key store, and a main-looper pump for the start flow,
 * whose network calls run on other threads.
 */
class StandInStart {
    val server: StandInServer = StandInServer().start()

    init {
        System.setProperty(PROPERTY, server.url())
        AndroidKeyStoreProvider.install()
        // A device creates the app's declared trading-task service when the app binds it; Robolectric needs it named.
        val app = RuntimeEnvironment.getApplication()
        val mars = Robolectric.setupService(MarsServiceNative::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MarsServiceNative::class.java), mars)
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Builds and shows [cls]; [stop] destroys it again, so no screen outlives its test. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { launched += it }

    fun stop() {
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        System.clearProperty(PROPERTY)
    }

    /** Runs the launcher (past the first start) until it opens the next screen; returns that intent. */
    fun startToNextScreen(): Intent {
        deviceConfig().isFirstStart = false
        return nextStarted(launch(StartActivity::class.java).get())
    }

    companion object {
        const val PROPERTY = "guoxin.standin.url"

        fun deviceConfig(): DeviceConfig = GlobalContext.get().get()

        /** Idles the main looper (its clock run in [stepMs] steps) until [done] holds. */
        fun pumpUntil(what: String, timeoutMs: Long = 30_000, stepMs: Long = 100, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
                Thread.sleep(10)
            }
        }

        /** The latest toast's text (utilcode's ToastUtils puts it in a view of its own). */
        fun toast(): String? =
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

        /** The next activity started (the record is shared by the whole app, so this takes it off). */
        fun nextStarted(activity: Activity): Intent {
            pumpUntil("the next screen") { shadowOf(activity).peekNextStartedActivity() != null }
            return shadowOf(activity).nextStartedActivity
        }

        /** The latest dialog showing with a view of id [viewId] (others, such as the home page's ad, may show above it). */
        fun shownDialog(viewId: Int): Dialog {
            val shown = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(viewId) != null } }
            pumpUntil("a dialog") { shown() != null }
            return shown()!!
        }

        fun Dialog.text(viewId: Int = ResourceIds.message): String = findViewById<TextView>(viewId).text.toString()
    }
}

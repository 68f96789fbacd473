/*
 * Checks that turning on the fingerprint lock in settings protects the next app start. Closable
 * lock screens are opened from settings; non-closable ones come from the start screen. The
 * fingerprint service, keyguard and package features are set through Robolectric shadows.
 * lockScreen() checks the intent a screen started and launches it. pass() makes the finger match,
 * waits for the lock to finish and returns its result code to the caller, as Android would. The
 * order matters: the lock must be launched from the captured intent before authentication is
 * driven, and the result must be delivered before the caller's next step is checked.
 */
package com.garvorix.guoxin.app.android.activity.main

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.mine.SettingActivity
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.deviceConfig
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.activity.start.StartActivity
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FingerprintLockTest {
    private val standIn = StandInStart()
    /**
     * Lazy so the application is read only once Robolectric has set up the test.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    /**
     * The shadow behind the app's FingerprintManager; its calls decide whether authentication
     * succeeds or fails.
     */
    private val finger by lazy { Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)) }

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /** The lock screen [from] opened (closable or not), shown. */
    private fun lockScreen(from: Activity, canClose: Boolean): Pair<Intent, Activity> {
        // The next intent [from] started, consumed from its shadow queue.
        val request = nextStarted(from)
        assertEquals(FingerprintValidateActivity::class.java.name, request.component!!.className)
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // passing by chance.
        assertEquals(canClose, request.getBooleanExtra(FingerprintValidateActivity.KEY_CAN_CLOSE, !canClose))
        // Returns the request together with the launched screen, because pass() needs both to
        // route the result back.
        return request to standIn.launch(FingerprintValidateActivity::class.java, request).get()
    }

    /** A matching finger closes the lock screen; [from] gets its answer. */
    private fun pass(from: Activity, lock: Pair<Intent, Activity>) {
        // Sends success to whatever authentication callback the lock screen registered with the
        // shadow.
        finger.authenticationSucceeds()
        pumpUntil("the lock screen to close") { lock.second.isFinishing }
        // Delivers the lock screen's result code to [from] as an activity result for the original
        // request; no data intent is passed.
        shadowOf(from).receiveResult(lock.first, shadowOf(lock.second).resultCode, null)
    }

    @Test
    fun theLockSetInSettingsAsksForTheFingerBeforeTheMainWindow() {
        // Fingerprint feature, detected hardware, one enrolled finger and a secure keyguard are
        // all set, which gives the app a device able to use the lock.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // A saved login with a token, so the settings screen and the start flow act for a
        // logged-in user.
        UserBean.saveLoginInfo(UserInfo().apply { userToken = "session"; location = "" })

        val settings = standIn.launch(SettingActivity::class.java).get()
        // Turning the lock on asks for the finger first, through a lock screen the user may close.
        settings.findViewById<View>(ResourceIds.fingerprintToggle).performClick()
        pass(settings, lockScreen(settings, canClose = true))

        // Not a first start, so StartActivity takes the returning-user path, where the lock
        // applies.
        deviceConfig().isFirstStart = false
        val start = standIn.launch(StartActivity::class.java).get()
        val lock = lockScreen(start, canClose = false)
        // A wrong finger, then a second of looper time: the lock must stay open and the start
        // screen must not move on.
        finger.authenticationFails()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(lock.second.isFinishing)
        assertNull(shadowOf(start).peekNextStartedActivity())
        // Only after a match does the start screen receive the result and go on to MainActivity.
        pass(start, lock)
        assertEquals(MainActivity::class.java.name, nextStarted(start).component!!.className)
    }
}

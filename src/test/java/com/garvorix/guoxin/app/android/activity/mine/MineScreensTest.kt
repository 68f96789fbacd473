/*
 * Checks two Mine screens built directly with Robolectric and no server. Choosing the dark theme
 * in the settings switches the default night mode and darkens the title bar of a newly built
 * screen. ModifyPhoneActivity refuses a short old number with a toast before any loading dialog
 * appears.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.view.SuperEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.toast

/** Mine screens that work without the server: the theme (chosen from the settings), a form check. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    @After
    fun tearDown() {
        // The default night mode is static and would carry into later tests, so it is set back
        // after each test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun darkThemeChosenFromSettingsDarkensTheScreens() {
        // Builds a new ModifyPhoneActivity on each call, so it reads the title bar colour under
        // the night mode in force at that moment.
        fun titleBarColour() = (Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
            .findViewById<View>(ResourceIds.titleView).background as ColorDrawable).color
        assertEquals(Color.WHITE, titleBarColour())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(ResourceIds.theme).performClick()
        // ThemeActivity is built from the intent the settings screen started.
        val activity = Robolectric.buildActivity(ThemeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        activity.findViewById<View>(ResourceIds.black).performClick()
        activity.findViewById<View>(ResourceIds.confirm).performClick()
        // Picking black and confirming stores theme 1, sets the night mode and finishes the
        // screen.
        assertEquals(1, SettingConfig.getInstance().theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(activity.isFinishing)
        // values-night: the next screen's title bar takes the dark background
        assertEquals(0xFF1B1D26.toInt(), titleBarColour())
    }

    @Test
    fun modifyPhoneChecksTheNumbersBeforeAskingTheServer() {
        val activity: Activity = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        // Four digits are too short, so the length message is expected.
        activity.findViewById<SuperEditText>(ResourceIds.oldPhone).setTextValue("1380")
        activity.findViewById<View>(ResourceIds.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(StringIds.phone_number) + activity.getString(StringIds.length_not_sure), toast())
        // The presenter shows its loading dialog before it asks the server; nothing was asked.
        assertNull(ShadowDialog.getLatestDialog())
    }
}

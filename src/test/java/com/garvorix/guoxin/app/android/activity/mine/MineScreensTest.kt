package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.bean.PreferenceInfo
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
import org.robolectric.shadows.ShadowToast

/** Mine screens that work without the server: the theme (chosen from the settings), the option picker, a form check. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    /** Toasts are shown through utilcode's ToastUtils, which puts the text in a view of its own. */
    private fun latestToastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @After
    fun tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun darkThemeChosenFromSettingsDarkensTheScreens() {
        fun titleBarColour() = (Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
            .findViewById<View>(ResourceIds.titleView).background as ColorDrawable).color
        assertEquals(Color.WHITE, titleBarColour())
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(ResourceIds.theme).performClick()
        val activity = Robolectric.buildActivity(ThemeActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        activity.findViewById<View>(ResourceIds.black).performClick()
        activity.findViewById<View>(ResourceIds.confirm).performClick()
        assertEquals(1, SettingConfig.getInstance().theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(activity.isFinishing)
        // values-night: the next screen's title bar takes the dark background
        assertEquals(0xFF1B1D26.toInt(), titleBarColour())
    }

    @Test
    fun optionPickerReturnsTheTappedOptionWithResultCodeOne() {
        val options = arrayListOf(PreferenceInfo(0, "Red up", true), PreferenceInfo(1, "Green up", false))
        val intent = Intent().putExtra("list", options).putExtra("title", "Colours")
        val activity = Robolectric.buildActivity(PreferenceSettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(ResourceIds.loadMoreRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, shadowOf(activity).resultCode)
        val item = shadowOf(activity).resultIntent.getSerializableExtra("item") as PreferenceInfo
        assertEquals(1, item.index)
        assertEquals("Green up", item.name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun modifyPhoneChecksTheNumbersBeforeAskingTheServer() {
        val activity: Activity = Robolectric.buildActivity(ModifyPhoneActivity::class.java).setup().get()
        activity.findViewById<SuperEditText>(ResourceIds.oldPhone).setTextValue("1380")
        activity.findViewById<View>(ResourceIds.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(StringIds.phone_number) + activity.getString(StringIds.length_not_sure), latestToastText())
        // The presenter shows its loading dialog before it asks the server; nothing was asked.
        assertNull(ShadowDialog.getLatestDialog())
    }
}

/*
 * Checks the main window's navigation through the full start flow: the default tab, tab switching,
 * the login redirect for trading, intent-driven tab selection, exit by double back, the update
 * dialog and the language switch. open() launches MainActivity with the intent the start flow
 * produces. page() reports the single visible fragment in the container after idling the looper.
 * tap() clicks a menu child and asserts that the menu followed. The language test reaches past the
 * first instance, because the setting rebuilds the window, and so finds the resumed MainActivity
 * anew each time.
 */
package com.garvorix.guoxin.app.android.activity.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.fragments.HomeFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.InformationFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.InformationFragment2
import com.garvorix.guoxin.app.android.activity.main.fragments.QuotationFragment
import com.garvorix.guoxin.app.android.activity.main.fragments.mine.MineFragment
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.SettingActivity
import com.garvorix.guoxin.app.android.bean.PreferenceInfo
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.shownDialog
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.text
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainWindowTest {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
        // The language test changes this shared setting; resetting it keeps later tests on the
        // default language.
        SettingConfig.getInstance().language = 0
    }

    /** The main window as the start flow opens it. */
    private fun open(): ActivityController<MainActivity> =
        standIn.launch(MainActivity::class.java, standIn.startToNextScreen())

    /**
     * The bottom menu; child indexes 0 to 4 are home, quotation, trade, information and mine, as
     * the tests below assert.
     */
    private val MainActivity.menu: RCommonTabLayout get() = findViewById(ResourceIds.tl_main_menu)

    private fun MainActivity.page(): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        // Fragments are kept and hidden rather than removed, so the shown page is the one in the
        // container that is not hidden; single() fails on zero or two.
        return supportFragmentManager.fragments.single { it.id == ResourceIds.container && !it.isHidden }
    }

    private fun MainActivity.tap(index: Int) {
        menu.getChildAt(index).performClick()
        // A click that is refused, such as trading while logged out, would leave the index
        // unchanged and fail here.
        assertEquals(index, menu.currentIndex)
    }

    @Test
    fun opensOnHomeAndEachTabShowsItsPage() {
        // The quotation page's first-visit guide holds the menu until dismissed: seen already here.
        GuideConfig.setHasGuidedQuotation(true)
        val main = open().get()
        assertEquals(0, main.menu.currentIndex)
        assertTrue(main.page() is HomeFragment)
        main.tap(1)
        assertTrue(main.page() is QuotationFragment)
        main.tap(3)
        // Either information page class counts, since the test accepts both as tab 3.
        assertTrue(main.page().let { it is InformationFragment || it is InformationFragment2 })
        main.tap(4)
        assertTrue(main.page() is MineFragment)
    }

    @Test
    fun tradeWhileLoggedOutOpensTheLoginScreen() {
        val main = open().get()
        main.menu.getChildAt(2).performClick()
        // The login screen is requested, and the menu stays on home instead of switching to trade.
        assertEquals(LoginActivity::class.java.name, nextStarted(main).component!!.className)
        assertEquals(0, main.menu.currentIndex)
    }

    @Test
    fun theTypeExtraOpensTheGivenTabAndSubTab() {
        val controller = open()
        // Each type extra, delivered through onNewIntent to the same instance, selects a tab
        // without a new window.
        controller.newIntent(Intent().putExtra(MainActivity.STATE_TYPE, MainActivity.TYPE_OPEN_QUOTATION))
        assertEquals(1, controller.get().menu.currentIndex)
        controller.newIntent(Intent().putExtra(MainActivity.STATE_TYPE, MainActivity.TYPE_OPEN_ARTICLE))
        assertEquals(3, controller.get().menu.currentIndex)
        // The article type also opens sub-tab 1 of the information page.
        assertEquals(1, controller.get().newsTabIndex)
        controller.newIntent(Intent().putExtra(MainActivity.STATE_TYPE, MainActivity.TYPE_OPEN_MINE))
        assertEquals(4, controller.get().menu.currentIndex)
    }

    @Test
    fun backTwiceExits() {
        val main = open().get()
        // The first back press leaves the window open; only a second one finishes it.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aNewerVersionOnTheServerBringsTheUpdateDialog() {
        // A release with version code 99_999 and name 9.9.9 is published before launch, so the
        // check at start finds it newer.
        standIn.server.publishRelease(99_999, "9.9.9", standIn.server.url() + "/app.apk", "12", "Fixes", false)
        val main = open().get()
        // Waits for the shown dialog that has a title view.
        val dialog = shownDialog(ResourceIds.title)
        assertEquals(main.getString(StringIds.update_hint), dialog.text(ResourceIds.title))
        assertTrue(dialog.text().contains("9.9.9"))
    }

    @Test
    fun theLanguageSettingTurnsTheHomePageWordsTraditional() {
        open()
        // The window showing now: the setting rebuilds the main window (a new instance).
        fun shown(): MainActivity {
            shadowOf(Looper.getMainLooper()).idle()
            // Finds the only resumed MainActivity; the instance from open() is gone after the
            // rebuild, so a kept reference would be stale.
            val main = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .filterIsInstance<MainActivity>().single()
            // Called only for its looper idling and its check that one page is shown.
            main.page()
            return main
        }
        fun slogan() = shown().findViewById<TextView>(ResourceIds.tv_slogan).text.toString()
        assertEquals("安心交易贵金属", slogan())
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(ResourceIds.rl_change_language).performClick()
        val picker = nextStarted(setting)
        @Suppress("UNCHECKED_CAST")
        val traditional = (picker.getSerializableExtra("list") as List<PreferenceInfo>)[1]
        assertEquals("繁體中文", traditional.name)
        // Feeds the choice back as the picker's result; this is what triggers the language change
        // and the rebuild.
        shadowOf(setting).receiveResult(picker, 1, Intent().putExtra("item", traditional))
        assertEquals("安心交易貴金屬", slogan())
        // A label from the Android resources: the bottom menu's first tab (icon, then title).
        assertEquals("首頁", ((shown().menu.getChildAt(0) as ViewGroup).getChildAt(1) as TextView).text.toString())
    }
}

/*
 * Registers a new user through MineScreens, switches the main window to its trade tab and checks
 * that a toast says no trading account is open and that the asset page shows "--" for the used
 * cash deposit. The asset page's inner tabs are then switched away and back, each followed by a
 * second of looper time, and the placeholder must still be there. StandInStart holds the server
 * and the launched screens; tearDown stops it and then Koin after each test.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.mine.MineScreens
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.toast

/** A user registered without an ID number (no trading account) opens the trade tab, with the clock running in small steps. */
@RunWith(RobolectricTestRunner::class)
class TradeWithoutAccountTest {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /** Runs the main looper's clock for a second in 50 ms steps, as time passes on a device. */
    private fun aSecond() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    @Test
    fun theAssetPageShowsAndAToastTellsThatNoAccountIsOpen() {
        // Both guide flags are set before the main window is built.
        GuideConfig.setHasGuidedQuotation(true)
        GuideConfig.INSTANCE.guideTrade = true
        val screens = MineScreens(standIn)
        val mine = screens.mineTab()
        screens.register(mine, "13955550001")
        val main = mine.get()
        // Clears the toasts Robolectric has recorded, so the wait below can only find a toast
        // shown after the click on tab index 2.
        ShadowToast.reset()
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(2).performClick()
        pumpUntil("the toast", stepMs = 50) { toast() == "尚未开通交易账户" }
        // The first child of the tab strip holds the asset page's tabs; children 1 and 0 are
        // clicked below to switch away and back.
        val tabs = (main.findViewById<ViewGroup>(ResourceIds.tabLayout).getChildAt(0) as ViewGroup)
        pumpUntil("the asset page", stepMs = 50) { main.findViewById<View>(ResourceIds.tv_used_cash_deposit)?.isShown == true }
        assertEquals("--", main.findViewById<TextView>(ResourceIds.tv_used_cash_deposit).text.toString())
        tabs.getChildAt(1).performClick()
        aSecond()
        tabs.getChildAt(0).performClick()
        aSecond()
        assertEquals("--", main.findViewById<TextView>(ResourceIds.tv_used_cash_deposit).text.toString())
    }
}

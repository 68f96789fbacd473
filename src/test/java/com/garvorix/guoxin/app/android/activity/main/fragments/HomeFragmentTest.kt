/*
 * Checks that HomeFragment, hosted alone in a bare FragmentActivity, builds its widgets from the
 * server's data. The test first loads the runtime strings the way app start does. It then counts
 * widget types in the home container, checks the ad dialog and its tap, and recomputes the
 * long/short percentages from the server's config so it can compare them with the ratio widget.
 * Network work finishes off the main thread, so pumpUntil waits for the ad and the ratios.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.HomeApi
import api.MiscApi
import api.Result
import app.ids.ResourceIds
import app.push.StringResources
import com.garvorix.guoxin.app.android.activity.home.StandInHosts
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.home.popups.AdDialog
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeAnnouncementView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeBannerView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDepositTipView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDynamicListView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeMenuView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuoteView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRegisterTipView
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun showsItsWidgets() {
        // The runtime strings come from the server, as at app start.
        val strings = runBlocking { GlobalContext.get().get<HomeApi>().getHomeData() }!!.value
        // save stores the strings and parse makes them available to lookups; the slogan asserted
        // below comes from them.
        GlobalContext.get().get<StringResources>().apply { save(strings); parse(strings) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeFragment()).commitNow()
        // Lets posted layout and data callbacks run before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle()

        val container = activity.findViewById<ViewGroup>(ResourceIds.home_container)
        val widgets = (0 until container.childCount).map { container.getChildAt(it) }
        // Counts by exact widget type: three focus widgets, one of each other kind.
        assertEquals(1, widgets.count { it is HomeBannerView })
        assertEquals(1, widgets.count { it is HomeAnnouncementView })
        assertEquals(1, widgets.count { it is HomeQuoteView })
        assertEquals(1, widgets.count { it is HomeMenuView })
        assertEquals(3, widgets.count { it is HomeFocusView })
        assertEquals(1, widgets.count { it is HomeDynamicListView })
        assertEquals(1, widgets.count { it is HomeRatioView })
        assertEquals("安心交易贵金属", activity.findViewById<TextView>(ResourceIds.tv_slogan).text.toString())
        // The deposit tip and register tip sit in their own containers, outside home_container.
        assertTrue(activity.findViewById<ViewGroup>(ResourceIds.tip_view_container).getChildAt(0) is HomeDepositTipView)
        assertTrue(activity.findViewById<ViewGroup>(ResourceIds.flHomebottom).getChildAt(0) is HomeRegisterTipView)

        // The server's ad (category 182, id 624) pops up with its picture; a tap opens its page.
        pumpUntil("the ad") { (ShadowDialog.getLatestDialog() as? AdDialog)?.isShowing == true }
        val picture = ShadowDialog.getLatestDialog().findViewById<ImageView>(ResourceIds.iv)
        // A BitmapDrawable shows the server's image was decoded and set, not just a placeholder.
        assertTrue(picture.drawable is BitmapDrawable)
        picture.performClick()
        // The ad tap starts WebViewActivity, read from the activity's queue of started intents.
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Long/short shares of the positions the server's traders hold (silver first, then gold).
        val stats = (runBlocking { GlobalContext.get().get<MiscApi>().fetchConfig() } as Result.SuccessResult).value
        // Sell share as a percentage with one decimal, in English locale so the decimal mark is a
        // dot. Example: 3 sells and 1 buy give 3 / 4 * 100 = 75.0, shown as "75.0%".
        val expected = listOf(stats.LLS, stats.LLG).map {
            String.format(Locale.ENGLISH, "%.1f%%", it.holdSellCount.toFloat() / (it.holdSellCount + it.holdBuyCount) * 100)
        }
        val ratio = widgets.single { it is HomeRatioView }
        // Two sell ratios, one per metal, must be shown before the values are compared.
        pumpUntil("the ratios") { ratio.texts(ResourceIds.tv_sell_ratio).size == 2 }
        assertEquals(expected, ratio.texts(ResourceIds.tv_sell_ratio))
        // Both counts zero would give 0f / 0 = NaN. That would make the match above meaningless,
        // so the server's data must have held positions.
        assertTrue(expected.none { "NaN" in it })
    }

    /**
     * Recurses through groups, collecting the text of every view with the id in tree order. A
     * group itself is never matched, and a non-TextView with the id would fail the cast.
     */
    private fun View.texts(id: Int): List<String> = when {
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        this.id == id -> listOf((this as TextView).text.toString())
        else -> emptyList()
    }
}

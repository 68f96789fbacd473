package com.garvorix.guoxin.app.android.activity.main.fragments

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import api.HomeApi
import app.ids.ResourceIds
import app.push.StringResources
import com.garvorix.guoxin.app.android.activity.home.StandInHosts
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeAnnouncementView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeBannerView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDepositTipView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDynamicListView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeFocusView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeMenuView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeQuoteView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRatioView
import com.garvorix.guoxin.app.android.activity.home.widgets.HomeRegisterTipView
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

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun showsItsWidgets() {
        // The runtime strings come from the server, as at app start.
        val strings = runBlocking { GlobalContext.get().get<HomeApi>().getHomeData() }!!.value
        GlobalContext.get().get<StringResources>().apply { save(strings); parse(strings) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val container = activity.findViewById<ViewGroup>(ResourceIds.home_container)
        val widgets = (0 until container.childCount).map { container.getChildAt(it) }
        assertEquals(1, widgets.count { it is HomeBannerView })
        assertEquals(1, widgets.count { it is HomeAnnouncementView })
        assertEquals(1, widgets.count { it is HomeQuoteView })
        assertEquals(1, widgets.count { it is HomeMenuView })
        assertEquals(3, widgets.count { it is HomeFocusView })
        assertEquals(1, widgets.count { it is HomeDynamicListView })
        assertEquals(1, widgets.count { it is HomeRatioView })
        assertEquals("安心交易贵金属", activity.findViewById<TextView>(ResourceIds.tv_slogan).text.toString())
        assertTrue(activity.findViewById<ViewGroup>(ResourceIds.tip_view_container).getChildAt(0) is HomeDepositTipView)
        assertTrue(activity.findViewById<ViewGroup>(ResourceIds.flHomebottom).getChildAt(0) is HomeRegisterTipView)
    }
}

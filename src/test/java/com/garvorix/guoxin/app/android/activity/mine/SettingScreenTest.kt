/*
 * Drives the app from the main window through the mine tab, settings and the rise/fall colour
 * picker, then to the quote tab, and checks that a quote row's change text takes the colour of the
 * chosen option. Each screen is built with StandInStart.launch from the intent the previous one
 * started, and the picker's result is handed back by hand.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ColorRes
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.adapter.QuotationRecyclerAdapter
import com.garvorix.guoxin.app.android.activity.main.fragments.QuotationFragment
import com.garvorix.guoxin.app.android.activity.start.ComposeTree
import com.garvorix.guoxin.app.android.bean.PreferenceInfo
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /** Mine -> settings -> rise/fall colours -> "green up": a quote row's change turns green when it rises. */
    @Test
    fun greenUpFromTheSettingsRecoloursTheQuoteRows() {
        // Marks the quotation guide as done before the main window is launched.
        GuideConfig.setHasGuidedQuotation(true)
        val main = standIn.launch(MainActivity::class.java, standIn.startToNextScreen()).get()
        val menu = main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu)
        // Tab 4 of the main menu opens the mine page; idle() lets it show.
        menu.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The mine page is a Compose screen, so the settings entry is clicked through its
        // semantics tree; click returns false if no clickable node holds that text.
        assertTrue(ComposeTree.click(main.window.decorView, main.getString(StringIds.system_setting)))
        val setting = standIn.launch(SettingActivity::class.java, nextStarted(main)).get()

        setting.findViewById<View>(ResourceIds.rl_red_green).performClick()
        val pickerIntent = nextStarted(setting)
        val picker = standIn.launch(PreferenceSettingActivity::class.java, pickerIntent).get()
        val options = picker.findViewById<RecyclerView>(ResourceIds.loadMoreRecyclerView)
        // Measuring at 1080 x 1920 and laying out makes the list bind its visible rows; without it
        // findViewHolderForAdapterPosition(1) finds no holder and the !! throws.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 1080, 1920)
        // The option at position 1 is the one chosen here; picking it finishes the picker.
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // The picker and settings screens are separate controllers, so the picker's result code
        // and intent are passed to the settings screen's onActivityResult by hand.
        shadowOf(setting).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The settings row must then show the name of the PreferenceInfo the picker returned under
        // "item".
        assertEquals((shadowOf(picker).resultIntent.getSerializableExtra("item") as PreferenceInfo).name,
            setting.findViewById<TextView>(ResourceIds.tv_red_green).text.toString())

        menu.getChildAt(1).performClick()
        var rows: RecyclerView? = null
        // The fragment and its list are looked up again on each pass; the wait ends once the
        // adapter counts at least one row.
        pumpUntil("the quote rows") {
            rows = main.supportFragmentManager.fragments.filterIsInstance<QuotationFragment>().firstOrNull()
                ?.view?.findViewById<RefreshListView>(ResourceIds.lvTabHq)?.loadMoreRecyclerView
            (rows?.adapter as QuotationRecyclerAdapter?)?.count?.let { it >= 1 } == true
        }
        @Suppress("UNCHECKED_CAST") val adapter = rows!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Row 0 is bound into a fresh holder, so its colour can be read whether or not the list
        // has laid it out.
        val holder = adapter.createViewHolder(rows!!, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // A rise is written with "+"; green up colours it green, and a fall red.
        val change = holder.itemView.findViewById<TextView>(ResourceIds.tvChange)
        val expected = main.getColor(if (change.text.startsWith("+")) ColorRes.common_green else ColorRes.common_red)
        assertEquals(expected, change.currentTextColor)
    }
}

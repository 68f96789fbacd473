/*
 * Drives the financial calendar's 筛选 popup through the full app and checks which calendar rows are
 * shown. The test opens MainActivity through the start flow, switches to the information tab, then
 * to its calendar, and counts the day's rows as the unfiltered baseline. Each filter() call
 * reopens the popup, taps tags and confirms. The assertions then check the rows left on screen:
 * none after the first choice, again none on another day, only one-to-two-star rows after the
 * second choice, and the baseline count again after a reset. Views are found only while shown, so
 * rows of hidden pages never count.
 */
package com.garvorix.guoxin.app.android.activity.information

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 资讯 → 财经日历 → 筛选: the areas and stars picked in the popup choose the rows the server sends. */
@RunWith(RobolectricTestRunner::class)
class CalendarFilterTest {
    /**
     * Holds the launched app and its server for this test; tearDown stops both it and Koin so the
     * next test builds its own.
     */
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /**
     * Walks the view tree depth-first and keeps each view whose isShown is true, meaning the view
     * and all its ancestors are visible. Children of a hidden group are still visited but never
     * kept.
     */
    private fun shown(view: View, out: MutableList<View> = mutableListOf()): List<View> {
        if (view.isShown) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), out)
        return out
    }

    /**
     * Only shown views with this id, so the same id used on a hidden page or tab is ignored.
     */
    private fun Activity.shown(id: Int) = shown(window.decorView).filter { it.id == id }

    /**
     * True when any shown tvNoData reads 暂无数据. The check reads the text, so an empty-list
     * placeholder with other text does not count.
     */
    private fun Activity.noData() = shown(ResourceIds.tvNoData).any { (it as TextView).text == "暂无数据" }

    /** Opens 筛选, taps 重置 if [reset], then the tags with these labels (a tap toggles one), then 完成. */
    private fun Activity.filter(vararg labels: String, reset: Boolean = false) {
        // single() makes the test fail if the calendar's filter button is missing or shown more
        // than once.
        shown(ResourceIds.tvFilter).single().performClick()
        // Robolectric's latest popup is the one just opened by the click above, so this lookup
        // must follow it.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        if (reset) pop.findViewById<View>(ResourceIds.tvReset).performClick()
        // Tags are matched by their shown text; single() fails if a label is absent or appears
        // twice in the popup.
        for (label in labels) shown(pop).single { (it as? TextView)?.text == label }.performClick()
        pop.findViewById<View>(ResourceIds.tvFinish).performClick()
    }

    @Test
    fun theChosenAreasAndStarsPickTheRowsAndStayForAnotherDay() {
        // Marks the quotation guide as seen, so no guide overlay catches the taps on the menu.
        GuideConfig.setHasGuidedQuotation(true)
        val main = standIn.launch(MainActivity::class.java, standIn.startToNextScreen()).get()
        shadowOf(Looper.getMainLooper()).idle()
        // Child 3 of the bottom menu is the information tab.
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(3).performClick()
        // A lambda, not a value: the calendar sub-tab's label appears only after the information
        // page is built, so each call searches again.
        val calendar = { shown(main.window.decorView).firstOrNull { (it as? TextView)?.text == main.getString(StringIds.calendar) } }
        pumpUntil("the calendar's tab") { calendar() != null }
        calendar()!!.performClick()
        pumpUntil("the day's rows") { main.shown(ResourceIds.tvFinanceCalenderTitle).isNotEmpty() }
        // The unfiltered count of shown rows, compared again after the reset at the end.
        val all = main.shown(ResourceIds.tvFinanceCalenderTitle).size

        main.filter("美国", "中国")
        // The list's footer may already say 暂无数据 under the old rows, so the wait is for the rows to go.
        pumpUntil("no rows") { main.shown(ResourceIds.tvFinanceCalenderTitle).isEmpty() }
        assertTrue(main.noData())
        // Switches to another day in the date strip: the chosen filter must still apply there, so
        // the answer stays empty.
        main.shown(ResourceIds.lnDayFour).single().performClick()
        // No rows are expected here, so the wait is for the loading view to leave rather than for
        // rows to arrive.
        pumpUntil("the next day's answer") { main.shown(ResourceIds.llLoading).isEmpty() }
        assertTrue(main.noData())

        // Tags toggle, so this second set of taps changes the earlier choice. The wait below
        // expects the result to be British rows limited to 1-2星.
        main.filter("美国", "中国", "英国", "1-2星")
        pumpUntil("the British rows") { main.shown(ResourceIds.tvFinanceCalenderTitle).isNotEmpty() }
        // Every shown rating must lie in the inclusive range 1 to 2; a three-star row would fail
        // here.
        assertTrue(main.shown(ResourceIds.ratingBar).all { (it as RatingBar).rating in 1f..2f })
        // Each shown row has both a rating bar and a country flag, so equal counts mean no row
        // lost either one.
        assertEquals(main.shown(ResourceIds.ratingBar).size, main.shown(ResourceIds.ivCountry).size)

        // No labels: the popup is opened, 重置 is tapped, then 完成, which must bring back exactly the
        // baseline number of rows.
        main.filter(reset = true)
        pumpUntil("every row") { main.shown(ResourceIds.tvFinanceCalenderTitle).size == all }
    }
}

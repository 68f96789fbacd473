/*
 * Opens a quote row's detail screen, switches it to the day K-line, and checks the chart's last
 * candle and first moving average against bars fetched straight from PlatformApi. It then saves
 * new moving-average periods with HqKlineDb while the screen is paused and checks that the chart
 * drawn after resume uses them. The chart helper tells a redraw apart by the identity of the data
 * object.
 */
package com.garvorix.guoxin.app.android.activity.quotation

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.PlatformApi
import api.Result
import app.ids.ResourceIds
import charting.charts.KLineCombinedChart
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.fragments.QuotationFragment
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView
import data.CandleEntry
import data.CombinedData
import data.KLineData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuoteDetailTest {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /** The K-line data the detail screen's chart shows once it has loaded, other than [old]. */
    private fun HqDetailActivity.chart(old: CombinedData? = null): CombinedData {
        // Polls the chart inside chart_layout's first child until it holds data and, when old is
        // given, an object other than old; equal contents in a new object still count as new.
        var data: CombinedData? = null
        pumpUntil("the day K-line") {
            val view = findViewById<FrameLayout>(ResourceIds.chart_layout).getChildAt(0)
            data = view?.findViewById<KLineCombinedChart>(ResourceIds.klineChart)?.klineChart?.data as CombinedData?
            data != null && data !== old
        }
        return data!!
    }

    /**
     * Candle closes of the first candle set, in entry order.
     */
    private fun CombinedData.closes() = candleData.getDataSetByIndex(0).entries.map { (it as CandleEntry).close }

    /** The first moving-average line's value at the newest bar. */
    private fun CombinedData.firstAverage() = lineData.getDataSetByIndex(0).entries.last().y

    @Test
    fun quoteRowOpensTheDetailWhoseDayKLineEndsAtTheNewestBarWithItsAverages() {
        GuideConfig.setHasGuidedQuotation(true)
        val main = standIn.launch(MainActivity::class.java, standIn.startToNextScreen()).get()
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(1).performClick()
        var rows: RecyclerView? = null
        pumpUntil("the quote rows") {
            rows = main.supportFragmentManager.fragments.filterIsInstance<QuotationFragment>().firstOrNull()
                ?.view?.findViewById<RefreshListView>(ResourceIds.lvTabHq)?.loadMoreRecyclerView
            // Waits until row 0 has a view holder, that is, until the list has laid out a first
            // row.
            rows?.findViewHolderForAdapterPosition(0) != null
        }
        rows!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val controller = standIn.launch(HqDetailActivity::class.java, nextStarted(main))
        val detail = controller.get()
        detail.findViewById<View>(ResourceIds.rbDay).performClick()

        val chart = detail.chart()
        // Fetches bars directly from PlatformApi and takes the one with the largest time; the cast
        // fails the test on any result other than success.
        val newest = (runBlocking { GlobalContext.get().get<PlatformApi>().transfer("200", "llg", "1440") }
                as Result.SuccessResult).value.maxBy { it.time }
        val last = chart.candleData.getDataSetByIndex(0).entries.last() as CandleEntry
        assertEquals(newest.time, (last.data as KLineData).time)
        assertEquals(newest.open, last.open, 0f)
        // The first line's last point must be the mean of the last 5 closes, within 0.005, so the
        // first period starts out as 5.
        assertEquals(chart.closes().takeLast(5).average().toFloat(), chart.firstAverage(), 0.005f)

        // Saved MA periods (as the index settings save them) are drawn when the screen shows again.
        controller.pause()
        // Writes periods 7, 30 and 60 while the screen is paused, so only the resume can redraw
        // with them.
        HqKlineDb(detail).run { setMA1(7); setMA2(30); setMA3(60); changeIndex(true) }
        controller.resume()
        // Passing the first chart makes the wait skip the data already shown.
        val redrawn = detail.chart(chart)
        // The first line now averages the last 7 closes.
        assertEquals(redrawn.closes().takeLast(7).average().toFloat(), redrawn.firstAverage(), 0.005f)
    }
}

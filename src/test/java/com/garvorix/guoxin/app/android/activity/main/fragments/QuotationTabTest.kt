/*
 * Checks that the quotation tab lists gold and silver from StandInServer and keeps their prices
 * current. setUp starts the server, points the app at it through a system property, and runs the
 * host selection in NodeConfigRepo. Only then can the window's requests reach it. The test
 * switches MainActivity to the quotation tab before it becomes visible. It then waits, re-reading
 * the fragment's list each round, first for two rows and then for prices matching the server's.
 * Finally it binds one row by hand to check the localized name.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.adapter.QuotationRecyclerAdapter
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The quotation tab lists the quotes the stand-in server answers with. */
@RunWith(RobolectricTestRunner::class)
class QuotationTabTest {
    private val server = StandInServer(5)

    @Before
    fun setUp() {
        server.start()
        // Read by the app when it picks its hosts, so it must be set before the repo call below;
        // tearDown clears it for later tests.
        System.setProperty("guoxin.standin.url", server.url())
        // Blocks until the host test has run and a best host is chosen, so the first quote request
        // goes to this server.
        runBlocking { GlobalContext.get().get<NodeConfigRepo>().run { testHostAndGetBest(getHostList(getBaseHost(0))) } }
    }

    @After
    fun tearDown() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    /**
     * Polls for up to 30 seconds of real time, idling the main looper and sleeping 10 ms each
     * round; the final assert fails the test if the condition never held.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun quoteListShowsGoldAndSilverFromTheServer() {
        // The quotation tab is picked before the window shows, so the home page is never laid out.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume()
        val main = controller.get()
        // Menu child 1 is the quotation tab.
        main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu).getChildAt(1).performClick()
        controller.visible()
        var rows: RecyclerView? = null
        until {
            // Looked up again each round because the fragment, its view and the list are created
            // after the click, any of them possibly still null.
            rows = main.supportFragmentManager.fragments.filterIsInstance<QuotationFragment>().firstOrNull()
                ?.view?.findViewById<RefreshListView>(ResourceIds.lvTabHq)?.loadMoreRecyclerView
            (rows?.adapter as QuotationRecyclerAdapter?)?.count?.let { it >= 2 } == true
        }
        val adapter = rows!!.adapter as QuotationRecyclerAdapter
        // Gold first, then silver, by quote code.
        assertEquals(listOf("llg", "lls"), adapter.infos.take(2).map { it.code })
        // The prices keep moving: the list catches up with the server's current ones.
        until {
            // Compares element 0 of the server's gold quote with the row's buy price within 0.005.
            // It compares element 1 of the silver quote with its sell price within 0.0005. The
            // looser gold bound allows for its coarser price.
            Math.abs(server.quote("llg")[0] - adapter.infos[0].buy.toDouble()) < 0.005 &&
                Math.abs(server.quote("lls")[1] - adapter.infos[1].sell.toDouble()) < 0.0005
        }
        // The unchecked cast gives the typed adapter API, so a holder can be created and bound
        // directly without laying out the list.
        @Suppress("UNCHECKED_CAST") val generic = rows!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A holder for row 1, silver, using that row's own view type.
        val holder = generic.createViewHolder(rows!!, generic.getItemViewType(1))
        generic.bindViewHolder(holder, 1)
        // The silver row's name must be the app's localized string for that key.
        assertEquals(StringResolver.getLocalizedString("local_london_sliver_with_initial"),
            holder.itemView.findViewById<TextView>(ResourceIds.tvName).text.toString())
    }
}

/*
 * Places an order on a StandInServer through MakeOrderPresenterNew, reads the position back
 * through CurrentPostionPresenterNew, then opens SetStopActivity for it and checks which stop
 * values the server stores. setUp runs in a fixed order: start the server, put its URL in a system
 * property, let NodeConfigRepo test its hosts, log in with a new trader's session, register the
 * bound MarsServiceNative and then initialize the LifecycleService. Presenter callbacks arrive on
 * the main looper, so every wait goes through until, which moves that looper's clock on.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.ids.LifecycleService
import app.ids.ResourceIds
import app.model.AccountInfo
import app.model.Coordinates
import app.model.Statistics
import com.garvorix.guoxin.app.android.activity.asset.SetStopActivity
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPositionContractNew
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.MakeOrderContractNew
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.CurrentPostionPresenterNew
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.MakeOrderPresenterNew
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.bean.OrderDataBean
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.UserInfo
import com.jjyf.adt.service.MarsServiceNative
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/** Setting stops on a position (the screen test of the trade tab does not reach it): only values inside the allowed range go out. */
@RunWith(RobolectricTestRunner::class)
class TradeJobsTest {
    private val server = StandInServer(11)
    /**
     * The trading account of the trader created in setUp; the server's positions are looked up by
     * it.
     */
    private lateinit var login: String

    @Before
    fun setUp() {
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
        val koin = GlobalContext.get()
        // GlobalContext.get() throws unless Koin has already been started; the host test runs only
        // after the URL property is set.
        runBlocking { koin.get<NodeConfigRepo>().run { testHostAndGetBest(getHostList(getBaseHost(0))) } }
        val session = server.createTrader("13800000001", "secret88", 100000.0)
        login = server.tradingAccount(session)
        UserBean.saveLoginInfo(UserInfo().apply { userToken = session; location = "" })
        val app = RuntimeEnvironment.getApplication()
        // From here on, any bindService for MarsServiceNative's component gets this binder; it is
        // registered before initialize below is called.
        val mars = Robolectric.setupService(MarsServiceNative::class.java).onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MarsServiceNative::class.java), mars)
        koin.get<LifecycleService>().initialize()
    }

    @After
    fun tearDown() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    /** Runs the main looper, its clock included, until the condition holds (the tasks answer on it). */
    private fun until(condition: () -> Boolean) {
        // Deadline of 15 s (15_000_000_000 ns) of real time; each round moves the looper clock 50
        // ms and sleeps 10 ms, and the last check fails with "timed out" if the condition still
        // does not hold.
        val end = System.nanoTime() + 15_000_000_000
        while (!condition() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Places an "LLG" order at [price] with [cmd] and waits for the success callback; the
     * timestamp of the returned Coordinates, as an Int, is later compared with the server's
     * ticket. A failure callback throws an AssertionError that carries the message.
     */
    private fun placeOrder(cmd: Int, price: Double): Int {
        var placed: Coordinates? = null
        MakeOrderPresenterNew(object : MakeOrderContractNew.View {
            override fun getAccountSuccess(accountInfo: AccountInfo?) {}
            override fun makeOrderSuccess(coordinates: Coordinates?) { placed = coordinates }
            override fun makeOrderFailure(message: String?) = throw AssertionError(message)
            override fun showToast(msg: String?) {}
            override fun networkError() {}
        }).makeOrder("LLG", price.toFloat(), cmd, 0.01f, 0f, 0f, 2f)
        until { placed != null }
        return placed!!.timestamp.toInt()
    }

    /**
     * Asks for the current positions with a refresh and returns the list the callback delivers,
     * pumping the looper until it comes.
     */
    private fun openPositions(): List<Statistics> {
        var rows: List<Statistics>? = null
        CurrentPostionPresenterNew(object : CurrentPositionContractNew.View {
            override fun getCurrentPosition(isRefresh: Boolean, list: ArrayList<Statistics>) { rows = list }
            override fun showNoData() {}
            override fun showToast(msg: String?) {}
            override fun networkError() {}
        }).getCurrentPosition(true, 0, "", "")
        until { rows != null }
        return rows!!
    }

    @Test
    fun setStopSendsOnlyValuesInsideTheAllowedRange() {
        val ticket = placeOrder(0, server.quote("llg")[1])
        // single() throws unless exactly one position is open, so the order above must be the only
        // one.
        val order = OrderDataBean(openPositions().single())
        val activity = Robolectric.buildActivity(SetStopActivity::class.java,
            Intent().putExtra("orderBean", order)).setup().get()
        // Runs the pending looper tasks so the screen has filled its fields before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        // The price the screen shows is the one its ranges follow: take-profit >= price + 2.00,
        // stop-loss <= price - 2.00. Take-profit typed below the price and stop-loss above it.
        val price = activity.findViewById<TextView>(ResourceIds.tv_close_price).text.toString().toDouble()
        // Worked example: a shown price of 1800.00 puts 1795.00 in take-profit and 1805.00 in
        // stop-loss, both outside their ranges.
        activity.findViewById<android.view.View>(ResourceIds.stopProfit).findViewById<EditText>(ResourceIds.editText).setText("%.2f".format(price - 5))
        activity.findViewById<android.view.View>(ResourceIds.stopLoss).findViewById<EditText>(ResourceIds.editText).setText("%.2f".format(price + 5))
        activity.findViewById<TextView>(ResourceIds.tv_set_stop).performClick()
        // The screen finishing is taken as the sign that the stops were sent.
        until { activity.isFinishing }
        val position = server.positions(login).single()
        // assertEquals(Object, Object): the map's ticket must be an Int equal to the one from
        // placeOrder, not a Long.
        assertEquals(ticket, position["ticket"])
        // Out-of-range values arrive as the range limits: at 1800.00 the server holds tp 1802.00
        // and sl 1798.00.
        assertEquals(price + 2, position["tp"] as Double, 0.001)
        assertEquals(price - 2, position["sl"] as Double, 0.001)
    }
}

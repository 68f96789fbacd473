/*
 * Runs one trader's full session through the UI against the server: it logs in from the trade tab,
 * places market and limit orders, cancels and closes, then reads history, asset flow and notices.
 * away() stands for each screen the main window starts. It checks the started intent, pauses and
 * stops main, drives the screen until it finishes, optionally returns its result, and resumes
 * main, so each step must finish its screen. Positions, margin, pending orders, history and cash
 * are checked against the server's own records. page(), list() and row() find views inside pagers
 * and lists, forcing a layout so that rows exist.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.asset.adapter.CurrentPendingRecyclerAdapter
import com.garvorix.guoxin.app.android.activity.asset.adapter.CurrentPositionRecyclerAdapter
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.asset.CurrentPendingDetailActivity
import com.garvorix.guoxin.app.android.activity.asset.CurrentPositionDetailActivity
import com.garvorix.guoxin.app.android.activity.asset.adapter.ItemAssetFlowListNewAdapter
import com.garvorix.guoxin.app.android.activity.marsAsset.AssetFlowActivityNew
import com.garvorix.guoxin.app.android.activity.marsAsset.HistoryListActivityNew
import com.garvorix.guoxin.app.android.activity.marsAsset.adapter.ItemHistoryListNewAdapter
import com.garvorix.guoxin.app.android.activity.start.StandInStart
import com.garvorix.guoxin.app.android.base.IRecyclerAdapter
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.configs.GuideConfig
import com.garvorix.guoxin.app.android.view.RCommonTabLayout
import com.garvorix.guoxin.app.android.activity.mine.NotificationCenterActivity
import com.garvorix.guoxin.app.android.activity.start.ComposeTree
import com.garvorix.guoxin.app.android.view.SuperEditText
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.toast

/** A trader logs in from the trade tab, then orders, closes and cancels through the screens, and reads the trade notices. */
@RunWith(RobolectricTestRunner::class)
class TradeTabTest {
    private val standIn = StandInStart()
    /**
     * The same server StandInStart runs; the trader and account checks go straight to it.
     */
    private val server = standIn.server

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    /**
     * This view, if of class [cls], then all matching descendants in depth-first order.
     */
    private fun <T : View> View.all(cls: Class<T>): List<T> =
        (if (cls.isInstance(this)) listOf(cls.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(cls) } } ?: emptyList())

    /** The pager page (of the trade tab or its asset page) holding the view of id [id]. */
    private fun Activity.page(id: Int): View {
        // Waits for the view, then walks up its parents; this fails with a cast error if no
        // ViewPager lies above it.
        pumpUntil("view $id") { findViewById<View>(id) != null }
        var v: View = findViewById(id)
        while (v.parent !is ViewPager) v = v.parent as View
        return v
    }

    /**
     * Assumes the tab strip's first child holds the tab labels in order; tab i is its i-th
     * TextView.
     */
    private fun View.tab(i: Int): TextView = (this as ViewGroup).getChildAt(0).let { it as ViewGroup }.getChildAt(i) as TextView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The list of the asset page whose adapter is of class [cls], once it shows [n] rows. */
    private fun <A : RecyclerView.Adapter<*>> Activity.list(cls: Class<A>, n: Int): RecyclerView {
        var found: RecyclerView? = null
        // The list is searched again each round, since the page and adapter may be replaced; the
        // wait ends when the count equals [n] exactly.
        pumpUntil("$n rows in ${cls.simpleName}") {
            found = window.decorView.all(RecyclerView::class.java).firstOrNull { cls.isInstance(it.adapter) }
            (found?.adapter as IRecyclerAdapter<*, *>?)?.count == n
        }
        return found!!
    }

    private fun RecyclerView.row(i: Int): View {
        // Measures and lays out at 1080 × 1080 pixels so the list creates holders; a row outside
        // that area has no holder and fails at !!.
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        measure(spec, spec)
        layout(0, 0, 1080, 1080)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The success popup of an order; its figures, then it is closed through [button]. */
    private fun orderPopup(button: Int): View {
        // Any shown popup counts, so this must follow the order tap that opens it.
        pumpUntil("the order popup") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val view = pop.contentView
        // The button chosen decides what closing the popup does next; the returned view still
        // holds the order's figures.
        view.findViewById<View>(button).performClick()
        return view
    }

    /** A screen [main] started, run until it finishes; main is away meanwhile, as on a device. */
    private fun <T : Activity> away(main: ActivityController<MainActivity>, cls: Class<T>, forResult: Boolean = false, use: (T) -> Unit): T {
        val intent = nextStarted(main.get())
        assertEquals(cls.name, intent.component!!.className)
        // The caller goes through pause and stop while the screen runs, as it would under another
        // activity.
        main.pause().stop()
        val screen = standIn.launch(cls, intent).get()
        use(screen)
        pumpUntil("${cls.simpleName} to finish") { screen.isFinishing }
        // Only when [forResult] is set does the caller receive the screen's result code and
        // intent.
        if (forResult) shadowOf(main.get()).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        // Resumes main after the screen is done, so the next step sees the window active again.
        main.restart().start().resume()
        return screen
    }

    @Test
    fun aTraderLogsInThenOrdersClosesAndCancels() {
        GuideConfig.setHasGuidedQuotation(true)
        // The trade guide is marked as seen as well, so it does not cover the order buttons.
        GuideConfig.INSTANCE.guideTrade = true
        // A trader with a 100000.0 balance; login is the trading account used for every
        // server-side check below.
        val login = server.tradingAccount(server.createTrader("13800000077", "secret88", 100000.0))
        val controller = standIn.launch(MainActivity::class.java, standIn.startToNextScreen())
        val main = controller.get()
        val menu = main.findViewById<RCommonTabLayout>(ResourceIds.tl_main_menu)
        // Trade while logged out opens the login screen; its OK result lets the menu move to
        // trade.
        menu.getChildAt(2).performClick()
        away(controller, LoginActivity::class.java, true) {
            it.findViewById<SuperEditText>(ResourceIds.phone).setTextValue("13800000077")
            it.findViewById<SuperEditText>(ResourceIds.password).setTextValue("secret88")
            it.findViewById<View>(ResourceIds.login).performClick()
        }.also { assertEquals(Activity.RESULT_OK, shadowOf(it).resultCode) }
        pumpUntil("the trade tab") { menu.currentIndex == 2 }
        val pages = main.findViewById<View>(ResourceIds.psts_tabLayout)

        // A market order on gold, then on silver (picked in the product list).
        pages.tab(0).performClick()
        val market = main.page(ResourceIds.ll_buy_up)
        // Order buttons need a price, so the wait is for the buy price to parse as a number.
        pumpUntil("prices") { market.text(ResourceIds.tv_buy_up).toDoubleOrNull() != null }
        // The volume field is the EditText inside the inputUnit view.
        market.findViewById<View>(ResourceIds.inputUnit).findViewById<EditText>(ResourceIds.editText).setText("0.29")
        market.findViewById<View>(ResourceIds.ll_buy_up).performClick()
        val popup = orderPopup(ResourceIds.iv_delete)
        assertEquals("0.29", popup.text(ResourceIds.tv_trade_amount))
        // The popup's margin, kept for the position detail check later.
        val margin = popup.text(ResourceIds.tv_occupied_cash_deposit)
        // Formatted with grouping and two decimals in the default locale, e.g. 1234.5 becomes
        // "1,234.50".
        assertEquals(margin, "%,.2f".format(server.accountSummary(login)["margin"]))
        market.findViewById<View>(ResourceIds.tv_product_name).performClick()
        val products = ShadowDialog.getLatestDialog().window!!.decorView.all(RecyclerView::class.java).single()
        // Row 1 of the product list dialog is silver.
        products.row(1).findViewById<View>(ResourceIds.tvProductName).performClick()
        // Waits until the gold order is on the server and the sell price has three decimals, the
        // form the test expects for silver.
        pumpUntil("silver") { server.positions(login).size == 1 && market.text(ResourceIds.tv_buy_down).matches(Regex("\\d+\\.\\d{3}")) }
        market.findViewById<View>(ResourceIds.ll_buy_down).performClick()
        orderPopup(ResourceIds.iv_delete)
        // Symbols are compared in upper case, whatever case the server stores.
        assertEquals(listOf("LLG", "LLS"), server.positions(login).map { (it["symbol"] as String).uppercase() })

        // A buy limit below the market: refused once with an empty volume, then placed.
        pages.tab(1).performClick()
        val limit = main.page(ResourceIds.tv_make_order)
        // One tap on the price stepper's add button before ordering.
        limit.findViewById<View>(ResourceIds.pendingPrice).findViewById<View>(ResourceIds.add).performClick()
        limit.findViewById<View>(ResourceIds.tv_make_order).performClick()
        // The expected toast is the localized volume label followed by the cannot-be-empty text.
        val refusal = StringResolver.getLocalizedString("trade_amount") + main.getString(StringIds.cannot_empty)
        pumpUntil("the refusal") { toast() == refusal }
        // The field gets focus, its text and then loses focus, as typing in it would.
        limit.findViewById<View>(ResourceIds.pendingAmount).findViewById<EditText>(ResourceIds.editText).apply {
            requestFocus()
            setText("0.57")
            clearFocus()
        }
        limit.findViewById<View>(ResourceIds.tv_make_order).performClick()
        // This popup is closed through tv_check_position, which starts an intent back to
        // MainActivity instead of just closing.
        assertEquals("0.57", orderPopup(ResourceIds.tv_check_position).text(ResourceIds.tv_trade_amount))
        // The window is on top (singleTask): it pauses, takes the intent and resumes.
        controller.pause().newIntent(nextStarted(main)).resume()

        // The asset page lists both without a sub-tab being picked again.
        val assets = main.findViewById<View>(ResourceIds.tabLayout)
        // The asset page's pending list, waited for until it holds exactly one row.
        val pending = main.list(CurrentPendingRecyclerAdapter::class.java, 1)
        // Tab labels carry counts: one pending order and two positions.
        assertEquals(StringResolver.getLocalizedString("pending") + "(1)", assets.tab(1).text.toString())
        assertEquals(StringResolver.getLocalizedString("position") + "(2)", assets.tab(0).text.toString())
        // The used margin on the asset page matches the server's figure, in the same format as
        // above.
        assertEquals("%,.2f".format(server.accountSummary(login)["margin"]), main.findViewById<TextView>(ResourceIds.tv_used_cash_deposit).text.toString())

        // The pending order cancelled from its detail, then the gold position closed from its.
        pending.row(0).performClick()
        // Cancelling from the detail screen finishes it, which away() waits for.
        away(controller, CurrentPendingDetailActivity::class.java) {
            it.findViewById<View>(ResourceIds.tv_revoke).performClick()
        }
        // The pending count in the tab label must drop to zero.
        pumpUntil("no pending") { assets.tab(1).text.endsWith("(0)") }
        assets.tab(0).performClick()
        val positions = main.list(CurrentPositionRecyclerAdapter::class.java, 2)
        // The row order is not assumed; gold's row is found by its symbol, ignoring case.
        val gold = (positions.adapter as CurrentPositionRecyclerAdapter).infos.indexOfFirst { it.symbol.equals("LLG", true) }
        positions.row(gold).performClick()
        away(controller, CurrentPositionDetailActivity::class.java) {
            // The detail shows the same margin the order popup gave when gold was bought.
            assertEquals(margin, it.findViewById<TextView>(ResourceIds.tv_trade_money).text.toString())
            it.findViewById<View>(ResourceIds.tv_close_position).performClick()
        }
        // Waits until the list holds exactly the one remaining position.
        main.list(CurrentPositionRecyclerAdapter::class.java, 1)
        assertEquals(StringResolver.getLocalizedString("position") + "(1)", assets.tab(0).text.toString())
        assertEquals(listOf("LLS"), server.positions(login).map { (it["symbol"] as String).uppercase() })
        assertEquals(0, server.pendingOrders(login).size)

        // The closed trade in the trade history; a grant with its amount and time in the asset flow.
        val closed = server.history(login).single()["ticket"]
        // A 77.0 TransferIn marked as a grant, added after the close so it shows in the asset
        // flow.
        server.addCash(login, "TransferIn", 77.0, "grant")
        main.findViewById<View>(ResourceIds.tv_trade_history).performClick()
        away(controller, HistoryListActivityNew::class.java) {
            // The history row shows the ticket as "#" followed by the number.
            assertEquals("#$closed", it.list(ItemHistoryListNewAdapter::class.java, 1).row(0).text(ResourceIds.tv_ticket))
            // Finished by hand, since away() waits for the screen to finish.
            it.finish()
        }
        main.findViewById<View>(ResourceIds.tv_found_flow).performClick()
        away(controller, AssetFlowActivityNew::class.java) {
            it.findViewById<View>(ResourceIds.tvSelect).performClick()
            val filter = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            // The filter keeps only grants, so the single row must be the 77.0 transfer.
            filter.findViewById<View>(ResourceIds.grants).performClick()
            filter.findViewById<View>(ResourceIds.confirm).performClick()
            val row = it.list(ItemAssetFlowListNewAdapter::class.java, 1).row(0)
            assertEquals("77.00", row.text(ResourceIds.tvAssetFlowValue))
            // Parsed in the default time zone; the row time must lie within 600_000 ms, ten
            // minutes, of now.
            val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(row.text(ResourceIds.tvAssetFlowTime))!!
            assertTrue(abs(at.time - System.currentTimeMillis()) < 600_000)
            it.finish()
        }

        // The Mine tab's notification centre lists the server's notice of the closed trade.
        menu.getChildAt(4).performClick()
        // Repeats until ComposeTree.click reports true for the notification centre's label in the
        // Mine page.
        pumpUntil("the Mine tab") { ComposeTree.click(main.window.decorView, main.getString(StringIds.notification_center)) }
        away(controller, NotificationCenterActivity::class.java) {
            // The notice must start with "#" and the closed ticket, followed by a space, and
            // contain 已平仓.
            pumpUntil("the closed trade's notice") { ComposeTree.allTexts(it.window.decorView).any { t -> t.startsWith("#$closed ") && "已平仓" in t } }
            it.finish()
        }
    }
}

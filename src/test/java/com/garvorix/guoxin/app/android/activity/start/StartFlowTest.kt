package com.garvorix.guoxin.app.android.activity.start

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ids.ResourceIds
import app.ids.StringIds
import com.djft.android.VestMainActivity
import com.garvorix.guoxin.app.android.activity.ContentActivity
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.quotation.IndexDetailActivity
import com.garvorix.guoxin.app.android.activity.quotation.IndexSetActivity
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.deviceConfig
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.shownDialog
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    @Test
    fun opensTheMainWindowOrTheVestAppByTheServersAuditingFlag() {
        // Each startToNextScreen call builds a fresh start screen against the same server, so
        // flipping the flag between calls changes the target: 0 leads to MainActivity, 1 to
        // VestMainActivity.
        standIn.server.setAuditing(0)
        assertEquals(MainActivity::class.java.name, standIn.startToNextScreen().component!!.className)
        standIn.server.setAuditing(1)
        assertEquals(VestMainActivity::class.java.name, standIn.startToNextScreen().component!!.className)
    }

    @Test
    fun firstStartAsksConsentThenShowsTheTutorialWhichOpensTheMainWindow() {
        // A fresh install (the preferences holder outlives one test's application).
        deviceConfig().isFirstStart = true
        val start = standIn.launch(StartActivity::class.java).get()
        // The consent dialog is found as the showing dialog that holds a positive button.
        val consent = shownDialog(ResourceIds.positive)
        // Its two links open the privacy policy (type 0, served by the stand-in) and the user
        // agreement (type 1, the shipped asset).
        val links = consent.findViewById<TextView>(ResourceIds.message).text as Spanned
        val spans = links.getSpans(0, links.length, ClickableSpan::class.java)
        // The message carries exactly two clickable links.
        assertEquals(2, spans.size)
        // The span's index doubles as the expected type extra and picks the heading the page must
        // contain.
        spans.forEachIndexed { type, link ->
            link.onClick(consent.findViewById(ResourceIds.message))
            val page = nextStarted(start)
            assertEquals(ContentActivity::class.java.name, page.component!!.className)
            assertEquals(type, page.getIntExtra("type", -1))
            assertTrue(shownPage(standIn.launch(ContentActivity::class.java, page).get()).contains(listOf("<h1>隐私政策", "<h1>用户协议")[type]))
        }
        consent.findViewById<android.view.View>(ResourceIds.positive).performClick()
        assertEquals(TutorialActivity::class.java.name, nextStarted(start).component!!.className)

        val tutorial = standIn.launch(TutorialActivity::class.java).get()
        // Jumps straight to item 2 instead of swiping through the pages.
        tutorial.findViewById<ViewPager>(ResourceIds.guide_viewpager).currentItem = 2
        tutorial.findViewById<android.view.View>(ResourceIds.start).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(tutorial).component!!.className)
        // Finishing the tutorial clears the first-start flag.
        assertFalse(deviceConfig().isFirstStart)
    }

    @Test
    fun theConsentIsAskedAgainWhenTheStartScreenIsRecreatedBeforeAnAnswer() {
        deviceConfig().isFirstStart = true
        val start = standIn.launch(StartActivity::class.java)
        val asked = shownDialog(ResourceIds.positive)
        // recreate() builds a new instance of the start screen, which must ask again.
        start.recreate()
        // shownDialog itself pumps until some consent dialog shows; the outer wait ends only when
        // that dialog is not the one seen before the recreate.
        pumpUntil("the consent again") { shownDialog(ResourceIds.positive) !== asked }
        shownDialog(ResourceIds.positive).findViewById<android.view.View>(ResourceIds.positive).performClick()
        assertEquals(TutorialActivity::class.java.name, nextStarted(start.get()).component!!.className)
    }

    @Test
    fun indicatorHelpShowsTheServedPage() {
        val settings = standIn.launch(IndexSetActivity::class.java).get()
        // Tapping the MA entry opens the indicator detail, whose loaded HTML must hold the given
        // text.
        settings.findViewById<android.view.View>(ResourceIds.tv_ma_setting).performClick()
        assertTrue(shownPage(standIn.launch(IndexDetailActivity::class.java, nextStarted(settings)).get()).contains("MA 移动平均线"))
    }

    /** The HTML a screen's WebView was handed, once it has been. */
    private fun shownPage(screen: Activity): String {
        // lastLoadDataWithBaseURL records the WebView's last loadDataWithBaseURL call and stays
        // null until there is one.
        val web = shadowOf(screen.findViewById<WebView>(ResourceIds.webView))
        pumpUntil("the page") { web.lastLoadDataWithBaseURL != null }
        return web.lastLoadDataWithBaseURL.data
    }

    @Test
    fun withoutNetworkOffersRetryOrExit() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the start screen shows the no-internet dialog.
        shadowOf(cm).setActiveNetworkInfo(null)
        deviceConfig().isFirstStart = false
        val start = standIn.launch(StartActivity::class.java).get()
        val dialog = shownDialog(ResourceIds.negative)
        assertEquals(start.getString(StringIds.no_internet_error), dialog.text())
        assertEquals(start.getString(StringIds.return_retry), dialog.text(ResourceIds.positive))
        dialog.findViewById<android.view.View>(ResourceIds.negative).performClick()
        // The negative button exits: the wait ends once the start screen is finishing.
        pumpUntil("exit") { start.isFinishing }
    }

    @Test
    fun withoutAWorkingHostOffersCustomerServiceOrExit() {
        // Shutting the server down before launch leaves no host to answer, which brings up the
        // customer-service dialog.
        standIn.server.shutdown()
        deviceConfig().isFirstStart = false
        val start = standIn.launch(StartActivity::class.java).get()
        val dialog = shownDialog(ResourceIds.negative)
        assertEquals(start.getString(StringIds.contact_service_hint), dialog.text())
        // Its positive button opens WebViewActivity.
        dialog.findViewById<android.view.View>(ResourceIds.positive).performClick()
        assertEquals(WebViewActivity::class.java.name, nextStarted(start).component!!.className)
    }
}

package com.garvorix.guoxin.app.android.activity.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.ids.ResourceIds
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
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
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.toast

/** Mine screens against the stand-in server named by the host setting. */
@RunWith(RobolectricTestRunner::class)
class MineServerTest {
    private val server = StandInServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
        runBlocking {
            val repo = koin.get<NodeConfigRepo>()
            // runBlocking holds setUp until the host check ends, so no screen is built before a
            // host is chosen.
            repo.testHostAndGetBest(repo.getHostList(repo.getBaseHost(0)))
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Waits up to 10 s: each pass runs the main looper's pending work and sleeps 20 ms so the
        // send can finish; the last assert fails the test at the deadline.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun feedbackIsCheckedBeforeItIsSentAndThenReachesTheServer() {
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val send = activity.findViewById<View>(ResourceIds.rightTextView)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(StringIds.back_advice) + activity.getString(StringIds.cannot_empty), toast())
        assertTrue(server.feedback().isEmpty())

        activity.findViewById<EditText>(ResourceIds.et_feedback).setText("Quotes load fast")
        send.performClick()
        waitFor { server.feedback().isNotEmpty() }
        // single() also demands exactly one entry, and its tail after the tab must be the typed
        // text.
        assertTrue(server.feedback().single().endsWith("\tQuotes load fast"))
    }
}

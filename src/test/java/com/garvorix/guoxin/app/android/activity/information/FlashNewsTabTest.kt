/*
 * Checks that the 24h tab renders a flash item published on the server as plain text, with tags
 * removed and entities decoded. TabHour is a plain object built around the activity, so the test
 * puts its rootView in the window and calls its focus callback itself. The loading runs off the
 * main thread, so the test alternates between advancing the main looper and sleeping in real time
 * until a content view appears.
 */
package com.garvorix.guoxin.app.android.activity.information

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.home.StandInHosts
import com.garvorix.guoxin.app.android.activity.information.tab.TabHour
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The 24h tab of the information page lists the flash news of the KX host as plain text. */
@RunWith(RobolectricTestRunner::class)
class FlashNewsTabTest {
    /**
     * The rule starts the hosts' server before the test and stops it after, so nothing is
     * published across tests.
     */
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun flashNewsAreListed() {
        // The markup and the &amp; entity must come out as "Gold & silver rise", as asserted
        // below.
        server.publishFlash("<b>Gold</b> &amp; silver rise")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = TabHour(activity)
        activity.setContentView(tab.rootView)
        // Called directly, as the window would call it on gaining focus; nothing else in this test
        // starts the tab.
        tab.onWindowFocusChanged(true)

        var content: TextView? = null
        // At most 100 rounds of 100 ms of looper time plus 50 ms of real time, ending as soon as a
        // content row exists.
        for (i in 0 until 100) {
            // Advances the main looper's clock, running posts and delayed callbacks that come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            content = tab.rootView.findViewById(ResourceIds.tvHourContent)
            if (content != null) break
            // Real time for the background network threads, which the looper clock does not move.
            Thread.sleep(50)
        }
        // If no row appeared within the rounds, content is null and the !! fails the test.
        assertEquals("Gold & silver rise", content!!.text.toString())
        // Stops the tab's work so it does not outlive the test.
        tab.onDestroy()
    }
}

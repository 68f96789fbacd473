/*
 * Checks that InformationFragment2, added to a bare FragmentActivity, lists an article published
 * to category "16" on the news host. It waits by alternating 100 ms of main-looper time with 50 ms
 * of real sleep, for at most 100 rounds, until a title view exists. It then compares that first
 * title with the published one.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.home.StandInHosts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The one-page information tab lists the articles of its categories from the news host. */
@RunWith(RobolectricTestRunner::class)
class InformationFragment2Test {
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun listsTheArticlesOfItsCategories() {
        // Arguments: category, title, summary and HTML body; only the title is checked.
        server.publishArticle("16", "Silver demand report", "summary", "<p>text</p>")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, InformationFragment2()).commitNow()

        var title: TextView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // findViewById returns the first title in the tree, so with one article it is the
            // published one.
            title = activity.findViewById(ResourceIds.tv_news_title)
            if (title != null) break
            Thread.sleep(50)
        }
        // A null title after all rounds fails at the !!.
        assertEquals("Silver demand report", title!!.text.toString())
    }
}

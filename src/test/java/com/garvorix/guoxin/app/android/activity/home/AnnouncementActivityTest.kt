/*
 * Publishes two articles in category 2 on the test server, opens AnnouncementActivity and waits
 * until its refresh list shows titles. The set of shown titles must then equal the two published
 * ones, in any order.
 */
package com.garvorix.guoxin.app.android.activity.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The announcement screen lists every notice (category 2) of the news host. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementActivityTest {
    @get:Rule
    val hosts = StandInHosts()

    @Test
    fun listsTheNotices() {
        // The StandInHosts rule has already started the server and pointed the app's hosts at it,
        // so the activity's request finds these articles.
        hosts.server.publishArticle("2", "Trading hours over the holiday", "summary", "<p>text</p>")
        hosts.server.publishArticle("2", "Margin rates from Monday", "summary", "<p>text</p>")
        val activity = Robolectric.buildActivity(AnnouncementActivity::class.java).setup().get()

        val list = activity.findViewById<View>(ResourceIds.refreshListView)
        pumpUntil("the notices") { list.titles().isNotEmpty() }
        assertEquals(setOf("Trading hours over the holiday", "Margin rates from Monday"), list.titles().toSet())
    }

    /**
     * Collects the text of every view with id tv_news_title anywhere below this view, depth first.
     * A ViewGroup contributes only through its children.
     */
    private fun View.titles(): List<String> = when {
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).titles() }
        id == ResourceIds.tv_news_title -> listOf((this as TextView).text.toString())
        else -> emptyList()
    }
}

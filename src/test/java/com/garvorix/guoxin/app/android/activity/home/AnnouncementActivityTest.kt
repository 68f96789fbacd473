package com.garvorix.guoxin.app.android.activity.home

import android.os.Looper
import android.widget.TextView
import app.ids.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The announcement screen lists the notices (category 2) of the news host. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementActivityTest {
    @get:Rule
    val hosts = StandInHosts()

    @Test
    fun listsTheNotices() {
        hosts.server.publishArticle("2", "Trading hours over the holiday", "summary", "<p>text</p>")
        val activity = Robolectric.buildActivity(AnnouncementActivity::class.java).setup().get()

        var title: TextView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            title = activity.findViewById(ResourceIds.tv_news_title)
            if (title != null) break
            Thread.sleep(50)
        }
        assertEquals("Trading hours over the holiday", title!!.text.toString())
    }
}

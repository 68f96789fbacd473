/*
 * Publishes one article in category 114 and builds a HomeFocusView in a bare activity, with a
 * presenter for that category. It waits until the title view is filled, then expects the article's
 * title followed by " >>".
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.home.StandInHosts
import com.garvorix.guoxin.app.android.activity.home.presenter.HomeFocusPresenterImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A home focus card shows the newest article of its category. */
@RunWith(RobolectricTestRunner::class)
class HomeFocusViewTest {
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun showsTheNewestArticleOfItsCategory() {
        server.publishArticle("114", "Weekly gold outlook", "summary", "<p>text</p>")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = HomeFocusView(activity)
        // The presenter runs its work in the activity's lifecycleScope, which is cancelled when
        // the activity is destroyed.
        view.setPresenter(HomeFocusPresenterImpl("114", view, activity.lifecycleScope))
        activity.setContentView(view)

        val title = view.findViewById<TextView>(ResourceIds.title)
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, stopping as soon as the
        // title text arrives.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (title.text.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals("Weekly gold outlook >>", title.text.toString())
    }
}

/*
 * Opens WebViewActivity through its startActivityUrl helper from a plain host activity, then
 * builds the real activity from the intent that was started. It checks the loaded URL, the title
 * text and the jsObj JavaScript interface. A second test calls the bridge the way page script
 * would, with a picture URL from the MiscApi summary, and waits for PhotoActivity to show that
 * picture at its view's width.
 */
package com.garvorix.guoxin.app.android.activity.home

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.MiscApi
import api.Result
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.PhotoActivity
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.view.TitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web container opens the page it is given under its title, with the app's JS bridge. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule
    val hosts = StandInHosts()

    /**
     * A getter, so the URL is read from the server each time it is used.
     */
    private val url get() = hosts.server.url() + "/zhuanti/app/about/introduce.html"

    private fun open(): WebViewActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Under Robolectric the helper's startActivity is only recorded. nextStartedActivity hands
        // that intent back, so the activity is built from exactly what the helper put into it.
        WebViewActivity.startActivityUrl(host, "About", url, true)
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun opensTheUrlWithTheBridge() {
        val activity = open()

        val webView = activity.findViewById<WebView>(ResourceIds.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // jsObj is the name under which pages reach the app's bridge object.
        assertNotNull(shadowOf(webView).getJavascriptInterface("jsObj"))
        val titleView = activity.findViewById<TitleView>(ResourceIds.titleView)
        assertEquals("About", titleView.findViewById<TextView>(ResourceIds.tv_title).text.toString())
    }

    @Test
    fun aPictureTappedOnThePageOpensInTheViewer() {
        // Takes the imgurl of the first summary entry; the cast fails the test unless the call
        // succeeded.
        val picture = (runBlocking { GlobalContext.get().get<MiscApi>().fetchSummary() } as Result.SuccessResult).value[0].imgurl
        val web = open()
        val bridge = shadowOf(web.findViewById<WebView>(ResourceIds.webView)).getJavascriptInterface("jsObj") as WebViewActivity.JsObject
        // Calling the bridge method directly stands in for a tap in page script, with the picture
        // URL passed as both arguments.
        bridge.JsCallAndroid(picture, picture)
        // The viewer is built from the intent the bridge started.
        val viewer = Robolectric.buildActivity(PhotoActivity::class.java, shadowOf(web).nextStartedActivity).setup().get()
        val page = viewer.findViewById<ImageView>(ResourceIds.iv_photo)
        // Shown centre-cropped to the page's size, no longer the small default picture.
        pumpUntil("the picture") { page.width > 0 && page.drawable?.intrinsicWidth == page.width }
    }
}

package com.garvorix.guoxin.app.android.activity.home

import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.view.TitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web container opens the page it is given under its title, with the app's JS bridge. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @get:Rule
    val hosts = StandInHosts()

    @Test
    fun opensTheUrlWithTheBridge() {
        val url = hosts.server.url() + "/zhuanti/app/about/introduce.html"
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebViewActivity.startActivityUrl(host, "About", url, true)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(ResourceIds.webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertNotNull(shadowOf(webView).getJavascriptInterface("jsObj"))
        val titleView = activity.findViewById<TitleView>(ResourceIds.titleView)
        assertEquals("About", titleView.findViewById<TextView>(ResourceIds.tv_title).text.toString())
    }
}

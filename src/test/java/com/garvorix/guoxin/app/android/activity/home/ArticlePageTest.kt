/*
 * Publishes one article, fetches its id through the NewsApi that Koin provides, and opens
 * WebViewForArticleActivity with that id. It reaches the header view's WebView by reflection and
 * waits for the HTML the page passes to loadDataWithBaseURL. That HTML must hold the title in an
 * h1 and the body inside the content div.
 */
package com.garvorix.guoxin.app.android.activity.home

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import api.NewsApi
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The article page asks the news host for an article and shows it in the local HTML template. */
@RunWith(RobolectricTestRunner::class)
class ArticlePageTest {
    @get:Rule
    val hosts = StandInHosts()
    private val server get() = hosts.server

    @Test
    fun articleIsShownInTheLocalTemplate() {
        server.publishArticle("14", "Gold holds above its range", "summary", "<p>Body of the article</p>")
        // blockingGet waits for page 1 of category 14. The cast fails the test unless the call
        // succeeded, and the first entry's id is used.
        val id = GlobalContext.get().get<NewsApi>().getNews("14", 1).blockingGet().let {
            (it as api.Result.SuccessResult).value.first().id
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewForArticleActivity::class.java)
            .putExtra("titleName", "News").putExtra("newsId", id)
        val activity = Robolectric.buildActivity(WebViewForArticleActivity::class.java, intent).setup().get()

        // The page's header view holds the article's web view.
        val header = WebViewForArticleActivity::class.java.getDeclaredField("mHeaderView")
            .apply { isAccessible = true }.get(activity) as NewsDetailHeaderView
        val webView: WebView = header.getmWvContent()
        var html: String? = null
        // Up to 100 rounds: idle the looper and check whether the WebView has received data; if
        // not, sleep 50 ms so background loading can finish.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            html = shadowOf(webView).lastLoadDataWithBaseURL?.data
            if (html != null) break
            Thread.sleep(50)
        }
        // Exact markup shows that the article's fields are put into the template as-is, at these
        // positions.
        assertTrue(html!!.contains("<h1>Gold holds above its range</h1>"))
        assertTrue(html.contains("<div class=\"content\"><p>Body of the article</p></div>"))
    }
}

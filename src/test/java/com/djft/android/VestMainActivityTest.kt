/*
 * Launches VestMainActivity under Robolectric against the shared test server and reads all visible
 * texts. The home screen must show the farm title and all five tab labels. After the gas tab is
 * opened, the price the server reports for code 110000 and gasoline92 must be the text right after
 * "北京".
 */
package com.djft.android

import android.os.Looper
import com.garvorix.guoxin.app.android.activity.start.ComposeTree.allTexts
import com.garvorix.guoxin.app.android.activity.start.ComposeTree.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VestMainActivityTest {
    @Test
    fun opensOnTheHomeScreenWithItsTabs() {
        // Read only for its side effect: the first access starts the server and sets
        // DataSourceImpl.baseUrl before the activity loads any data.
        VestServer.server
        val activity = Robolectric.buildActivity(VestMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = allTexts(activity.window.decorView)
        assertTrue("texts were $texts", texts.contains("农产品价格"))
        assertTrue("texts were $texts", texts.containsAll(listOf("农产品", "汽油", "黄金", "汇率", "我的")))
    }

    @Test
    fun gasTabShowsTheProvincePricesTheServerComputed() {
        val price = VestServer.server.vestFuelPrice("110000", "gasoline92")
        val activity = Robolectric.buildActivity(VestMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(click(activity.window.decorView, "汽油"))
        // The row reads: province, then its 92, 95, 98 and diesel prices.
        var texts = allTexts(activity.window.decorView)
        // Polls up to 100 times, about 5 s in all. Each round sleeps 50 ms of real time for the
        // reply and advances the looper by 50 ms, stopping once the province row appears.
        for (i in 0 until 100) {
            if (texts.contains("北京")) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = allTexts(activity.window.decorView)
        }
        // If "北京" never appeared, indexOf gives -1, so the check reads the first text and fails
        // with the whole list in the message.
        assertEquals("texts were $texts", price, texts.getOrNull(texts.indexOf("北京") + 1))
    }
}

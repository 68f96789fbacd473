package com.garvorix.guoxin.app.android.activity.information

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.information.tab.TabHour
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/** The 24h tab of the information page lists the flash news of the KX host as plain text. */
@RunWith(RobolectricTestRunner::class)
class FlashNewsTabTest {
    private val server = StandInServer()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("guoxin.standin.url", server.url())
        val repo = GlobalContext.get().get<NodeConfigRepo>()
        runBlocking { repo.testHostAndGetBest(repo.getHostList(repo.getBaseHost(0))) }
    }

    @After
    fun tearDown() {
        System.clearProperty("guoxin.standin.url")
        server.shutdown()
    }

    @Test
    fun flashNewsAreListed() {
        server.publishFlash("<b>Gold</b> &amp; silver rise")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = TabHour(activity)
        activity.setContentView(tab.rootView)
        tab.onWindowFocusChanged(true)

        var content: TextView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            content = tab.rootView.findViewById(ResourceIds.tvHourContent)
            if (content != null) break
            Thread.sleep(50)
        }
        assertEquals("Gold & silver rise", content!!.text.toString())
        tab.onDestroy()
    }
}

package com.garvorix.guoxin.app.android.activity.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.viewpager.widget.ViewPager
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.nextStarted
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.pumpUntil
import com.garvorix.guoxin.app.android.activity.start.StandInStart.Companion.shownDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program as a fresh install, under Robolectric, with the stand-in server, and prints
 * what each screen shows on the way to the main window. Run with `mvn -B -ntp test -Dtest=StartRun`
 * (its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {
    private val standIn = StandInStart()

    @After
    fun tearDown() {
        standIn.stop()
        stopKoin()
    }

    @Test
    fun run() {
        println("stand-in server: ${standIn.server.url()}")
        StandInStart.deviceConfig().isFirstStart = true
        val start = standIn.launch(StartActivity::class.java).get()
        val consent = shownDialog(ResourceIds.positive)
        show(start, texts(start.window.decorView) + texts(consent.window!!.decorView))
        consent.findViewById<View>(ResourceIds.positive).performClick()

        val tutorial = launch(nextStarted(start))
        val pager = tutorial.findViewById<ViewPager>(ResourceIds.guide_viewpager)
        show(tutorial, listOf("${pager.adapter!!.count} guide pages") + texts(tutorial.window.decorView))
        pager.currentItem = pager.adapter!!.count - 1
        tutorial.findViewById<View>(ResourceIds.start).performClick()

        val main = launch(nextStarted(tutorial))
        // The home page fills in from the server: wait for its quotes.
        pumpUntil("the home page", 20_000) { texts(main.window.decorView).size > 10 }
        show(main, texts(main.window.decorView))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity =
        standIn.launch(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()

    private fun show(activity: Activity, texts: List<String>) {
        println("== ${activity.javaClass.simpleName}")
        texts.forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) ComposeTree.collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
        return out
    }
}

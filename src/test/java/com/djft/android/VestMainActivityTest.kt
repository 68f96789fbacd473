package com.djft.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
        for (i in 0 until 100) {
            if (texts.contains("北京")) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            texts = allTexts(activity.window.decorView)
        }
        assertEquals("texts were $texts", price, texts.getOrNull(texts.indexOf("北京") + 1))
    }

    /** Clicks the innermost clickable node whose texts hold label. */
    private fun click(view: View, label: String): Boolean {
        if (view is ViewRootForTest) {
            val node = clickable(view.semanticsOwner.unmergedRootSemanticsNode, label)
            if (node != null) return node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) if (click(view.getChildAt(i), label)) return true
        }
        return false
    }

    private fun clickable(node: SemanticsNode, label: String): SemanticsNode? {
        node.children.forEach { child -> clickable(child, label)?.let { return it } }
        val texts = mutableListOf<String>().also { collect(node, it) }
        return node.takeIf { it.config.contains(SemanticsActions.OnClick) && label in texts }
    }

    private fun allTexts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) out += allTexts(view.getChildAt(i))
        }
        return out
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}

package com.djft.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solravia.djft.datasource.DataSourceImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VestMainActivityTest {
    @Test
    fun opensOnTheHomeScreenWithItsTabs() {
        // No server here: requests fail at once and the farm tab stays empty.
        DataSourceImpl.baseUrl = "http://127.0.0.1:1/"
        val activity = Robolectric.buildActivity(VestMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = allTexts(activity.window.decorView)
        assertTrue("texts were $texts", texts.contains("农产品价格"))
        assertTrue("texts were $texts", texts.containsAll(listOf("农产品", "汽油", "黄金", "汇率", "我的")))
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

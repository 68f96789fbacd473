package com.garvorix.guoxin.app.android.activity.start

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Test helper: reads and taps Compose screens through their semantics tree (Compose ui-test is not served). */
object ComposeTree {
    /** Clicks the innermost clickable node whose texts hold label. */
    fun click(view: View, label: String): Boolean {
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

    fun allTexts(view: View): List<String> {
        val out = mutableListOf<String>()
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) out += allTexts(view.getChildAt(i))
        }
        return out
    }

    /** The texts of node and the nodes below it, in tree order. */
    fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }
}

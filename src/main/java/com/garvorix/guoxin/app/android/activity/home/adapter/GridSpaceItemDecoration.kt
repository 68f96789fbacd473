/*
 * Spaces a two-column RecyclerView grid. Each item gets half the gap on its inner side and a full
 * gap below, unless it sits in the last row.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The row is position / 2. For example, with 5 items the last row is (5 - 1) / 2 = 2, so
        // only position 4 counts as last; with 6 items, positions 4 and 5 do.
        val isLast = if (parent.adapter != null) {
            val count = parent.adapter!!.itemCount
            (position / 2 == (count - 1) / 2)
        } else false

        // items of the last row get no bottom spacing
        if (!isLast) {
            outRect.bottom = space
        }

        // With space 20, column 0 gets right 10 and column 1 gets left 10, making one 20 px gap.
        // The else branch is reached only for a negative position such as -1, where % gives -1.
        when (position % 2) {
            0 -> {
                outRect.left = 0
                outRect.right = space / 2
            }

            1 -> {
                outRect.left = space / 2
                outRect.right = 0
            }

            else -> {
                outRect.left = space / 2
                outRect.right = space / 2
            }
        }

    }

}

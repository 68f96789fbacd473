/*
 * Gives every RecyclerView item the same horizontal and vertical inset on each side, so
 * neighbouring items are separated by twice each value.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.util.DisplayUtils

/**
 *    desc   : 下单 item 装饰
 */
class OrderItemDecoration() : RecyclerView.ItemDecoration() {

    private val horizontalSpacing = DisplayUtils.dpToPx(15)
    /**
     * The vertical inset is a third of the horizontal pixel value: if dpToPx(15) gives 45 px, top
     * and bottom get 15 px each.
     */
    private val verticalSpacing = horizontalSpacing / 3

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.set(
            horizontalSpacing,    //left
            verticalSpacing,     //top
            horizontalSpacing,    //right
            verticalSpacing       //bottom
        )
    }
}

/*
 * Shows one symbol per row as a two-part bar of sell and buy shares, with both the percentages and
 * the LinearLayout weights taken from the same ratio. isHold selects which counts and labels are
 * used. Hold counts are the default, and switchToHold changes the mode and redraws the whole list.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.StringResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvorix.guoxin.app.android.bean.BsInfoVO
import com.garvorix.guoxin.quotation.ProductInfo
import java.util.Locale

class RatioAdapter : BaseQuickAdapter<BsInfoVO, BaseViewHolder>(LayoutRes.item_ratio_linear) {
    /**
     * When true, the hold counts are used with the short_part/long_part labels; when false,
     * sellCount/buyCount are used with the buy_down/buy_up labels.
     */
    private var isHold = true

    override fun convert(helper: BaseViewHolder, vo: BsInfoVO?) {
        // A null item is hidden but still bound, with a title from a null symbol and a 0% sell
        // share.
        helper.itemView.visibility = if (vo == null) View.GONE else View.VISIBLE
        if (isHold) {
            helper.setText(
                ResourceIds.tv_title,
                ProductInfo.getSimpleName(helper.itemView.context, vo?.symbol)
            )
            helper.setText(ResourceIds.tv_sell_label, StringResolver.getLocalizedString("short_part"))
            helper.setText(ResourceIds.tv_buy_label, StringResolver.getLocalizedString("long_part"))
            // Sell share in percent. For example, 3 sell and 1 buy give 3 / 4 * 100 = 75.0. When
            // both counts are 0, the float division gives NaN, which becomes 0f.
            val sellRatioF: Float = vo?.let {
                (it.holdSellCount.toFloat() / (it.holdSellCount + it.holdBuyCount) * 100)
                    .takeUnless { r -> r.isNaN() }
            } ?: 0f
            val tvSellRatio: TextView = helper.getView(ResourceIds.tv_sell_ratio)
            // Locale.ENGLISH keeps the dot separator, so 75 becomes "75.0%" in any device locale.
            val format = String.format(Locale.ENGLISH, "%.1f%%", sellRatioF)
            tvSellRatio.text = format
            (tvSellRatio.layoutParams as LinearLayout.LayoutParams).let {
                // Weights of 75 and 25 split the row width 3:1. With a 0 sell share, the buy side
                // gets weight 100 and the full width.
                it.weight = sellRatioF
                tvSellRatio.layoutParams = it
            }

            val tvBuyRatio: TextView = helper.getView(ResourceIds.tv_buy_ratio)
            tvBuyRatio.text = String.format(Locale.ENGLISH, "%.1f%%", (100 - sellRatioF))
            (tvBuyRatio.layoutParams as LinearLayout.LayoutParams).let {
                it.weight = 100 - sellRatioF
                tvBuyRatio.layoutParams = it
            }
        } else {
            helper.setText(
                ResourceIds.tv_title,
                ProductInfo.getSimpleName(helper.itemView.context, vo?.symbol)
            )
            helper.setText(ResourceIds.tv_sell_label, StringResolver.getLocalizedString("buy_down"))
            helper.setText(ResourceIds.tv_buy_label, StringResolver.getLocalizedString("buy_up"))
            // Same computation as the hold branch, but on order counts.
            val sellRatioF: Float = vo?.let {
                (it.sellCount.toFloat() / (it.sellCount + it.buyCount) * 100)
                    .takeUnless { r -> r.isNaN() }
            } ?: 0f
            val tvSellRatio: TextView = helper.getView(ResourceIds.tv_sell_ratio)
            tvSellRatio.text = String.format(Locale.ENGLISH, "%.1f%%", sellRatioF)
            (tvSellRatio.layoutParams as LinearLayout.LayoutParams).let {
                it.weight = sellRatioF
                tvSellRatio.layoutParams = it
            }

            val tvBuyRatio: TextView = helper.getView(ResourceIds.tv_buy_ratio)
            tvBuyRatio.text = String.format(Locale.ENGLISH, "%.1f%%", (100 - sellRatioF))
            (tvBuyRatio.layoutParams as LinearLayout.LayoutParams).let {
                it.weight = 100 - sellRatioF
                tvBuyRatio.layoutParams = it
            }
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    fun switchToHold(isHold: Boolean) {
        // Passing the current mode does nothing, so repeated calls do not rebind every row.
        if (this.isHold == isHold) return
        this.isHold = isHold
        // Every row depends on isHold, so all rows are rebound.
        notifyDataSetChanged()
    }
}

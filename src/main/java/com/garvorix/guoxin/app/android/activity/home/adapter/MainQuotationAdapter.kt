/*
 * Binds one quotation tile of the home list. It looks up the symbol's display settings, computes
 * the change from lastClose and colors the change, ratio and price by the sign of that change.
 * Items without a code hide the quotation content but keep the tile at its fixed width.
 */
package com.garvorix.guoxin.app.android.activity.home.adapter

import android.widget.TextView
import app.ids.DimenRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.NumberUtils
import app.util.StringResolver
import app.util.TextViewExtKt.setRedGreenText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvorix.guoxin.app.android.bean.QuotationData
import com.garvorix.guoxin.quotation.ProductInfo
import com.garvorix.guoxin.quotation.Symbol

class MainQuotationAdapter : BaseQuickAdapter<QuotationData, BaseViewHolder>(LayoutRes.item_main_quotation) {
    override fun convert(helper: BaseViewHolder, item: QuotationData) {
        helper.setVisible(
            ResourceIds.clQuotation,
            item.code != null
        )

        // The width is reset to the base109dp dimension on every bind, whatever the layout file
        // sets.
        helper.itemView.layoutParams.apply {
            width = mContext.resources.getDimensionPixelSize(DimenRes.base109dp)
        }.let {
            helper.itemView.layoutParams = it
        }

        // A code unknown to ProductInfo falls back to a Symbol built from the item's own code and
        // name, so formatStr and simpleName are still available.
        val symbol = ProductInfo.getSymbol(item.code) ?: Symbol(item.code, item.name, false, 2, "", false)
        // For example, last 1810.5 and lastClose 1800 give a change of 10.5 and a ratio of 10.5 /
        // 1800 ≈ 0.0058, which is formatted with the "0.00%" pattern.
        val change = item.last - item.lastClose
        val precision = symbol.formatStr
        // Three key codes get localized names. Since "usdx".uppercase() is "USDX", only the
        // upper-case key matches.
        symbol.showName = when (symbol.keyCode) {
            "LLG" -> StringResolver.getLocalizedString("local_london_gold_with_initial")
            "LLS" -> StringResolver.getLocalizedString("local_london_sliver_with_initial")
            "usdx".uppercase() -> StringResolver.getLocalizedString("us_dollar_index")
            else -> symbol.simpleName
        }
        // The price field shows the buy quote, while change and ratio are computed from last.
        helper.setText(ResourceIds.symbolName, symbol.showName)
            .setText(
                ResourceIds.change,
                NumberUtils.formatFloat(
                    change, precision, true
                ) + " "
            )
            .setText(
                ResourceIds.changeRatio,
                NumberUtils.formatFloat(
                    NumberUtils.safeDivide(change, item.lastClose),
                    "0.00%",
                    true
                ) + " "
            )
            .setText(ResourceIds.price, NumberUtils.formatFloat(item.buy, precision))

        // All three views take red or green from the sign of change, so the price is colored by
        // the move from lastClose, not by its own value.
        val change1 = helper.getView<TextView>(ResourceIds.change)
        change1.setRedGreenText(change)
        val changeRatio = helper.getView<TextView>(ResourceIds.changeRatio)
        changeRatio.setRedGreenText(change)
        val price = helper.getView<TextView>(ResourceIds.price)
        price.setRedGreenText(change)

    }

}

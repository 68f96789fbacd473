/*
 * Binds a list of QuotationInfo quotes into rows showing a name, buy and sell prices, the change
 * and percent change from the previous close, and a spread or fixed text. createData picks a
 * number pattern, the spread text and the label for each code, and onBindHolder uses that pattern
 * for the prices and the change. Colours come from the sign of the change and from the stored
 * red_green preference. Price taps either go to the item click listener or open MainActivity with
 * a product index. onCreateHolder must run before any bind, since it sets the context that binding
 * reads.
 */
package com.garvorix.guoxin.app.android.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.DisplayUtils
import app.util.NumberFormatter
import app.util.SharedPrefs
import app.util.StringResolver
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.base.IRecyclerAdapter
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils
import com.garvorix.guoxin.app.android.view.refreshview.LoadRecyclerViewAdapter
import com.garvorix.guoxin.quotation.ProductInfo
import com.garvorix.guoxin.quotation.QuotationInfo
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.absoluteValue

class QuotationRecyclerAdapter(
    private val onShowGuideListener: OnShowGuideListener,
    onItemCLickListener: IRecyclerAdapter.OnItemCLickListener
) : LoadRecyclerViewAdapter<QuotationInfo, QuotationRecyclerAdapter.ItemQuotationHolder>(
    onItemCLickListener
) {

    /**
     * Set on the first bind of position 0, so the guide is shown once per adapter instance even if
     * that row is rebound later.
     */
    private var hasShow = false
    private var layoutInflater: LayoutInflater? = null
    /**
     * Assigned from the parent view on the first onCreateHolder call, together with
     * layoutInflater; binding before that would throw because the property is still uninitialized.
     */
    private lateinit var context: Context

    override fun onBindHolder(holder: ItemQuotationHolder, position: Int) {
        if (!hasShow && position == 0) {
            hasShow = true
            onShowGuideListener.showGuide(holder.left, holder.right)
        }

        val info = getInfos()[position]
        val code: String = info.code
        // For usdx a tap goes to the item click listener with the bound position; other codes open
        // MainActivity, the down price passing 0 and the up price passing 1, plus the index from
        // getProductIndex.
        holder.tvDownPrice.setOnClickListener { view ->
            if (code.equals("usdx", ignoreCase = true)) {
                onItemCLickListener.onItemClick(position, view)
            } else {
                MainActivity.open(
                    context,
                    32,
                    0,
                    getProductIndex(info.code)
                )
            }
        }
        holder.tvUpPrice.setOnClickListener { view ->
            if (code.equals("usdx", ignoreCase = true)) {
                onItemCLickListener.onItemClick(position, view)
            } else {
                MainActivity.open(
                    context,
                    32,
                    1,
                    getProductIndex(info.code)
                )
            }
        }
        // The second part is the spread text, shown in tvPoint; the first is the number pattern
        // used for both prices and the change.
        val (value, startTime, name) = createData(code, info)
        holder.tvName.text = name
        holder.tvDownPrice.text = NumberFormatter.formatString(value, (info.buy))
        holder.tvUpPrice.text = NumberFormatter.formatString(value, (info.sell))
        // 计算相对于昨日收盘价的涨跌
        var yesterdayClose =
            BigDecimal(info.lastclose)
        // A close smaller than 0.001 in size is replaced with 1 so the division below cannot fail;
        // with a close of 0 and a last of 2.5 the change is 1.5 and the percent is 150.
        if (yesterdayClose.abs() < BigDecimal.valueOf(0.001)) yesterdayClose =
            BigDecimal.valueOf(1L)
        val currentPrice = BigDecimal(info.last)
        val dictMoney = currentPrice.subtract(yesterdayClose)
        var changePer =
            dictMoney.multiply(BigDecimal.valueOf(100))
        // Six decimals, rounded half up: a close of 80 and a last of 81 give 100 / 80 = 1.250000,
        // which is then formatted with 0.00.
        changePer = changePer.divide(yesterdayClose, 6, RoundingMode.HALF_UP)
        var sChange = NumberFormatter.formatFloat(value, dictMoney.toFloat())
        // Only a positive change gets a plus sign; a zero change stays unsigned and is coloured as
        // a fall below.
        if (dictMoney.compareTo(BigDecimal.ZERO) > 0) {
            sChange = "+$sChange"
        }
        var sPer = NumberFormatter.formatFloat("0.00", changePer.toFloat())
        sPer = if (dictMoney.compareTo(BigDecimal.ZERO) > 0) {
            "+$sPer"
        } else {
            "$sPer"
        }
        holder.tvChangePer.text = "$sPer%"
        holder.tvChange.text = sChange
        holder.tvPoint.text = startTime
        // With no tempLast the previous price is 0, so any positive current price leaves both
        // price views unselected.
        var beforePrice =
            BigDecimal("0")
        if (info.tempLast != null && info.tempLast.isNotEmpty()) {
            beforePrice = BigDecimal(info.tempLast)
        }
        val res =
            if (dictMoney.compareTo(BigDecimal.ZERO) > 0) RedGreenColorUtils.RED else RedGreenColorUtils.GREEN
        val textColor = DisplayUtils.getAppResources().getColor(res, null)
        holder.tvChangePer.setTextColor(textColor)
        holder.tvChange.setTextColor(textColor)
        // Read on every bind, with true as the default, to choose which selector drawable both
        // price views share.
        val redOnLeft = SharedPrefs.getBoolean(
            context,
            "red_green", true
        )
        //涨跌颜色
        val resId: Int = if (redOnLeft) {
            DrawableRes.bt_bg_shape_bottom_corner_red_green_selector
        } else {
            DrawableRes.bt_bg_shape_bottom_corner_green_red_selector
        }
        val drawable =
            ResourcesCompat.getDrawable(DisplayUtils.getAppResources(), resId, null)
        holder.tvDownPrice.background = drawable
        holder.tvUpPrice.background = drawable
        // If the two prices are equal, both are selected, the same as a fall.
        if (currentPrice > beforePrice) {
            holder.tvDownPrice.isSelected = false
            holder.tvUpPrice.isSelected = false
        } else {
            holder.tvDownPrice.isSelected = true
            holder.tvUpPrice.isSelected = true
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ItemQuotationHolder {
        if (layoutInflater == null) {
            context = parent.context
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val view = layoutInflater!!.inflate(LayoutRes.item_fragment_hq_new, parent, false)
        return ItemQuotationHolder(view)
    }

    class ItemQuotationHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        val tvName: TextView = convertView.findViewById(ResourceIds.tvName)
        val tvDownPrice: TextView = convertView.findViewById(ResourceIds.tvDownPrice)
        val tvUpPrice: TextView = convertView.findViewById(ResourceIds.tvUpPrice)
        val tvChangePer: TextView = convertView.findViewById(ResourceIds.tvChangePer)
        val tvChange: TextView = convertView.findViewById(ResourceIds.tvChange)
        val tvPoint: TextView = convertView.findViewById(ResourceIds.tvPoint)
        val left: View = convertView.findViewById(ResourceIds.leftLay)
        val right: View = convertView.findViewById(ResourceIds.rightLay)
    }

    /**
     * Builds a zero with as many decimals as the text has after its single dot: 1234.567 gives
     * %.03f and so 0.000. No dot, or more than one, gives an empty pattern.
     */
    private fun getDecimalPlaces(oriStr: String): String {
        val split = oriStr.split("\\.".toRegex()).toTypedArray()
        return if (split.size == 2) {
            // 获取小数点后的字符数量
            val decimalPlaces = split[1].length
            String.format(Locale.US, "%.0" + decimalPlaces + "f", 0.0)
        } else {
            ""
        }
    }

    /**
     * Returns pattern, spread text and label. llg, lls and usdx get fixed patterns and localized
     * labels, usdx also a fixed spread text; other codes take the pattern from ProductInfo or from
     * the sell price's decimals.
     */
    private fun createData(code: String, info: QuotationInfo): Triple<String, String, String> {
        val diff = (info.sell.toDouble() - info.buy.toDouble()).absoluteValue.toString()
        return when {
            code.equals("llg", ignoreCase = true) -> {
                Triple(
                    "0.00",
                    NumberFormatter.formatString("0.00", diff),
                    StringResolver.getLocalizedString("local_london_gold_with_initial")
                )
            }

            code.equals("lls", ignoreCase = true) -> {
                Triple(
                    "0.000",
                    NumberFormatter.formatString("0.00", diff),
                    StringResolver.getLocalizedString("local_london_sliver_with_initial")
                )
            }

            code.equals("usdx", ignoreCase = true) -> {
                Triple(
                    "0.0000", "0.00", StringResolver.getLocalizedString("us_dollar_index")
                )
            }

            else -> {
                val symbol = ProductInfo.getSymbol(info.code)
                try {
                    val value = symbol?.formatStr ?: getDecimalPlaces(info.sell)
                    Triple(value, diff.removeTrailingZeros(), info.name)
                } catch (e: NumberFormatException) {
                    // On NumberFormatException the row falls back to 0.00, -- and the quote's own
                    // name.
                    LogUtils.dTag("RDTest", "e=$e")
                    Triple("0.00", "--", info.name)
                }
            }
        }
    }

    /**
     * Blank codes and llg map to 0, every other code to 1.
     */
    private fun getProductIndex(code: String): Int {
        return if (StringResolver.isBlank(code) || code.equals(
                "llg",
                ignoreCase = true
            )
        ) {
            0
        } else {
            1
        }
    }

    /**
     * Parses the text as a double and prints at most four decimals without trailing zeros, so
     * 0.0500 becomes 0.05.
     */
    private fun String.removeTrailingZeros(): String {
        val formatter = DecimalFormat("0.####")
        return formatter.format(toDouble())
    }

    interface OnShowGuideListener {
        fun showGuide(left: View, right: View)
    }
}

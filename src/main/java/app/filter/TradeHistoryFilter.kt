/*
 * Builds a full-screen popup that filters trade history by date range and transaction type, and
 * reports the chosen filter through the onFilterChanged callback. createContentView inflates the
 * layout, binds the lateinit views and routes clicks to onClick, so it must run before
 * selectPeriod, selectType or resetFilter touch those views. The period presets and the two lazily
 * built DatePickerDialogs both lead into selectPeriod, which keeps startDate, endDate and the
 * formatted texts in step. selectType stores the type index, label and key. Confirm or resetFilter
 * then pass the stored values out.
 */
package app.filter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ids.ColorRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.configs.AppConfigWrapper
import com.garvorix.guoxin.app.android.dialog.base.BasePopupWindow
import com.garvorix.guoxin.app.android.view.picker.WheelDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The callback receives, in order, the start date text, the day after the end date as text, the
 * display label, the type index, the type label and the type key.
 */
class TradeHistoryFilter(
    context: Context,
    type: Int,
    private val onFilterChanged: (String, String, String, Int, String, String) -> Unit
) :
    BasePopupWindow(context, bundleOf("type" to type)), View.OnClickListener {
    private lateinit var timeStartView: TextView
    private lateinit var timeEndView: TextView
    private lateinit var lastYearView: TextView
    private lateinit var lastThreeMonthView: TextView
    private lateinit var lastWeekView: TextView
    /**
     * Indexed by type slot; a slot stays null when the account type has no view for it.
     */
    private lateinit var typeViews: Array<TextView?>
    private lateinit var layout2: View
    private lateinit var layout3: View
    private lateinit var layoutUsdt: View
    /**
     * The dash format builds the texts passed to the callback and the two date labels; the slash
     * format only builds the custom-range label.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val slashDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    private var selectedType: Int = 0
    private var startDateText: String = ""
    private var endDateText: String = ""
    private var filterText: String = ""
    private var typeText: String = ""
    private var typeKey: String = ""
    /**
     * Holds the key sent for each type slot, read by the same index as typeViews.
     */
    private val typeKeys = arrayOf(
        "Withdraw", "Deposit",
        "creditLines",
        "dropBack",
        "tradeHistory",
        "grants"
    )
    private var startDate: Date = Date()
    private var endDate: Date = Date()
    /**
     * Built on first use and then reused, so each picker keeps the listener set at creation across
     * later openings.
     */
    private val startPicker = lazy {
        createStartPicker(context, this)
    }
    private val endPicker = lazy {
        createEndPicker(context, this)
    }
    /**
     * Records which end the user opened last, so selectPeriod(0) knows which date to move when the
     * pair is out of order.
     */
    private var startPicked: Boolean = true

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, ColorRes.pop_gray_bg)))
    }

    private val endPickerDialog: DatePickerDialog
        get() = endPicker.value
    private val startPickerDialog: DatePickerDialog
        get() = startPicker.value

    /**
     * Moves the date three months back or forward with Calendar, which clamps the day of month, so
     * shifting from the 31st into a 30-day month lands on the 30th.
     */
    private fun shiftMonths(start: Date, before: Boolean): Date {
        val calendar = Calendar.getInstance()
        calendar.setTime(start)
        calendar.add(Calendar.MONTH, if (before) -3 else 3)
        return calendar.getTime()
    }

    /**
     * The listener writes the picked date into filter and recomputes everything as a custom range.
     */
    private fun createStartPicker(context: Context, filter: TradeHistoryFilter): DatePickerDialog {
        val dialog = DatePickerDialog(context)
        dialog.setOnDateSelectedListener { picker: WheelDatePicker?, date: Date ->
            onStartDateSelected(filter, picker, date)
        }
        return dialog
    }

    //创建结束时间选择器dialog
    private fun createEndPicker(context: Context, filter: TradeHistoryFilter): DatePickerDialog {
        val dialog = DatePickerDialog(context)
        dialog.setOnDateSelectedListener { picker: WheelDatePicker?, date: Date ->
            onEndDateSelected(filter, picker, date)
        }
        return dialog
    }

    /**
     * Both pickers lead to the custom branch of selectPeriod, so the labels and preset highlights
     * refresh after any pick.
     */
    private fun onEndDateSelected(filter: TradeHistoryFilter, picker: WheelDatePicker?, date: Date) {
        filter.endDate = date
        filter.selectPeriod(0)
    }

    private fun onStartDateSelected(filter: TradeHistoryFilter, picker: WheelDatePicker?, date: Date) {
        filter.startDate = date
        filter.selectPeriod(0)
    }

    // 0-自定义  1-last year  2- last three month  3-last week
    private fun selectPeriod(p: Int) {
        when (p) {
            0 -> {
                // An inverted range collapses to a single day on the side just picked: after
                // choosing a start later than the end, endDate becomes that start.
                if (startDate.after(endDate)) {
                    if (startPicked) {
                        endDate = startDate
                    } else {
                        startDate = endDate
                    }
                }
                // The label reads the start in slash format, a hyphen, then the end in slash
                // format.
                filterText = slashDateFormat.format(startDate) + "-" + slashDateFormat.format(
                    endDate
                )
                setPeriodSelected(false, false, false)
            }

            1 -> {
                // Presets count from the current moment, so startDate and endDate keep the time of
                // day.
                endDate = Date()
                val c = Calendar.getInstance()
                c.add(Calendar.MONTH, -12)
                startDate = c.time
                filterText = lastYearView.text.toString()
                setPeriodSelected(true, false, false)
            }

            2 -> {
                endDate = Date()
                val c = Calendar.getInstance()
                c.add(Calendar.MONTH, -3)
                startDate = c.time
                filterText = lastThreeMonthView.text.toString()
                setPeriodSelected(false, true, false)
            }

            3 -> {
                endDate = Date()
                val c = Calendar.getInstance()
                // Six days back plus today gives seven calendar days.
                c.add(Calendar.DAY_OF_MONTH, -6)
                startDate = c.time
                filterText = lastWeekView.text.toString()
                setPeriodSelected(false, false, true)
            }

            else -> {}
        }
        // These texts follow startDate and endDate whatever branch ran; an unknown period leaves
        // the dates unchanged and only reformats them.
        startDateText = dateFormat.format(startDate)
        endDateText = dateFormat.format(endDate)
        timeStartView.text = startDateText
        timeEndView.text = endDateText
        // After the labels show the inclusive end, endDateText is replaced with the next day,
        // 86400000 ms later, so a shown end of day N is passed on as day N+1.
        endDateText = dateFormat.format(Date(endDate.time + 86400000))
    }

    // lastYear lastThreeMonth lastWeek
    private fun setPeriodSelected(
        ly: Boolean,
        l3: Boolean,
        lw: Boolean
    ) {
        // At most one preset stays highlighted, and the custom branch clears all three.
        lastYearView.setSelected(ly)
        lastThreeMonthView.setSelected(l3)
        lastWeekView.setSelected(lw)
    }

    // 类型
    private fun selectType(t: Int) {
        selectedType = t
        // When the slot is null, the safe call yields null, and toString turns it into the text
        // "null".
        typeText = typeViews[t]?.text.toString()
        typeKey = typeKeys[t]
        // Marks only the chosen slot as selected and clears the rest, skipping null slots.
        for (i in typeViews.indices) {
            if (typeViews[i] != null) {
                typeViews[i]!!.isSelected = i == t
            }
        }
    }

    // 根据选中的账户类型显示类型列表
    private fun setupTypeViews(accountType: Int, contentView: View) {
        // Starts with six empty slots; any account type other than 1 or 2 fills none of them, so
        // no type view gets a click listener.
        typeViews = arrayOfNulls(6)
        when (accountType) {
            0 -> {
                layout2.visibility = View.GONE
                layout3.visibility = View.GONE
                layoutUsdt.visibility = View.GONE
            }

            1 -> {
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layoutUsdt.visibility = View.GONE
                // For type 1, slots 0 to 5 map to withdraw, deposit, credit lines, drop back,
                // offset gain and loss, and grants.
                typeViews[0] = contentView.findViewById(ResourceIds.withdraw)
                typeViews[1] = contentView.findViewById(ResourceIds.deposit)
                typeViews[1]?.setText(StringResolver.getLocalizedString("deposit"))
                typeViews[2] = contentView.findViewById(ResourceIds.credit)
                typeViews[2]?.setText(StringResolver.getLocalizedString("credit_lines"))
                typeViews[3] = contentView.findViewById(ResourceIds.pointReturn)
                typeViews[3]?.setText(StringResolver.getLocalizedString("drop_back"))
                typeViews[4] = contentView.findViewById(ResourceIds.profitLoss)
                typeViews[4]?.setText(StringResolver.getLocalizedString("offset_gain_and_loss"))
                typeViews[5] = contentView.findViewById(ResourceIds.grants)
                typeViews[5]?.setText(StringResolver.getLocalizedString("grants"))
            }

            2 -> {
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.GONE
                layoutUsdt.visibility = View.VISIBLE
                // For type 2, the credit view is hidden, and slots 3 to 5 hold the USDT withdraw,
                // USDT deposit and wallet transfer views.
                typeViews[0] = contentView.findViewById(ResourceIds.withdraw)
                typeViews[1] = contentView.findViewById(ResourceIds.deposit)
                typeViews[1]?.setText(StringResolver.getLocalizedString("deposit"))
                typeViews[2] = contentView.findViewById(ResourceIds.credit)
                typeViews[2]!!.visibility = View.GONE
                typeViews[3] = contentView.findViewById(ResourceIds.usdt_withdraw)
                typeViews[3]?.setText("USDT" + StringResolver.getLocalizedString("withdraw"))
                typeViews[4] = contentView.findViewById(ResourceIds.usdt_deposit)
                typeViews[4]?.setText("USDT" + StringResolver.getLocalizedString("deposit"))
                typeViews[5] = contentView.findViewById(ResourceIds.usdt_transfer)
                typeViews[5]?.setText(StringResolver.getLocalizedString("wallet_transfer"))
                // The USDT block is hidden again when the app config disables USDT, even though it
                // was just made visible.
                if (!AppConfigWrapper().appConfig.enableUSDT) {
                    contentView.findViewById<View>(ResourceIds.fl_usdt).visibility = View.GONE
                }
            }
        }
        for (i in typeViews.indices) {
            if (typeViews[i] != null) {
                // The tag stores the slot index, so one shared click lambda can tell which slot
                // was tapped.
                typeViews[i]!!.tag = i
                typeViews[i]!!.setOnClickListener { view ->
                    selectType(view.tag as Int)
                }
            }
        }
    }

    override fun createContentView(context: Context, args: Bundle?): View {
        val inflater = LayoutInflater.from(context)
        val down = inflater.inflate(LayoutRes.pop_trade_history_filter, null)
        // 设置各个布局控件
        timeStartView = down.findViewById(ResourceIds.timeStart)
        timeEndView = down.findViewById(ResourceIds.timeEnd)
        lastYearView = down.findViewById(ResourceIds.lastYear)
        lastThreeMonthView = down.findViewById(ResourceIds.lastThreeMonth)
        lastWeekView = down.findViewById(ResourceIds.lastWeek)
        layout2 = down.findViewById(ResourceIds.lay2)
        // The withdraw label is set here for every account type, while setupTypeViews sets the
        // other labels.
        val tvWithdraw: TextView = down.findViewById(ResourceIds.withdraw)
        tvWithdraw.text = StringResolver.getLocalizedString("withdraw")
        layout3 = down.findViewById(ResourceIds.lay3)
        // 将确定按钮加上点击监听 使用本地方法
        down.findViewById<View>(ResourceIds.confirm).setOnClickListener(this)
        layoutUsdt = down.findViewById(ResourceIds.fl_usdt)
        // 将时间 dialog 的点击事件加上
        timeStartView.setOnClickListener(this)
        timeEndView.setOnClickListener(this)
        lastYearView.setOnClickListener(this)
        lastThreeMonthView.setOnClickListener(this)
        lastWeekView.setOnClickListener(this)
        // Taps on the backdrop reach onClick with an id that matches no control, so the else
        // branch dismisses the popup.
        down.setOnClickListener(this)
        val ps = args
        // The type comes from the bundle built in the constructor; a missing bundle falls back to
        // 0.
        val type = ps?.getInt("type") ?: 0
        setupTypeViews(type, down)
        return down
    }

    /**
     * Restores type slot 0 and the last-week preset, then reports that state at once without
     * waiting for confirm.
     */
    fun resetFilter() {
        selectType(0)
        selectPeriod(3)
        onFilterChanged.invoke(
            startDateText,
            endDateText,
            filterText,
            selectedType,
            typeText,
            typeKey
        )
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.timeStart) {
            startPicked = true
            // The start picker may range from three months before the current end up to that end.
            startPickerDialog.setDateRange(
                shiftMonths(
                    endDate,
                    true
                ), endDate
            )
            startPickerDialog.show()
        } else if (id == ResourceIds.timeEnd) {
            startPicked = false
            // The end picker may range from the current start to three months after it.
            endPickerDialog.setDateRange(startDate, shiftMonths(startDate, false))
            endPickerDialog.show()
        } else if (id == ResourceIds.lastYear) {
            selectPeriod(1)
        } else if (id == ResourceIds.lastThreeMonth) {
            selectPeriod(2)
        } else if (id == ResourceIds.lastWeek) {
            selectPeriod(3)
        } else if (id == ResourceIds.confirm) {
            // Sends the values stored by the last selectPeriod and selectType calls; if neither
            // ran, the fields still hold their initial values.
            onFilterChanged.invoke(
                startDateText,
                endDateText,
                filterText,
                selectedType,
                typeText,
                typeKey
            )
            dismiss()
        } else {
            dismiss()
        }
    }

    companion object
}

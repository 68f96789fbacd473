/*
 * Shows a bottom-sheet wheel date picker and reports the chosen date only when the user confirms.
 * getRootView inflates the binding, and initView must run after it because it reads the lateinit
 * binding to set up the wheel and wire the buttons. The wheel's own listener keeps selectedDate
 * current while the user scrolls. The confirm button hands that date to the outside listener and
 * dismisses, while cancel reports nothing.
 */
package app.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.DatePickerDialogBinding
import app.ids.ColorRes
import app.ids.DimenRes
import com.garvorix.guoxin.app.android.dialog.base.BottomDialog
import com.garvorix.guoxin.app.android.view.picker.WheelDatePicker
import com.garvorix.guoxin.app.android.view.picker.WheelDatePicker.OnDateSelectedListener
import java.util.Date

class DatePickerDialog(context: Context) : BottomDialog(context) {
    /**
     * Starts as the moment the dialog was built, so confirming without scrolling the wheel reports
     * that moment.
     */
    private var selectedDate = Date()
    private var listener: OnDateSelectedListener? = null
    private var datePicker: WheelDatePicker? = null
    private lateinit var binding: DatePickerDialogBinding
    override fun getRootView(): View {
        binding = DatePickerDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    //设置选择日期范围
    fun setDateRange(minDate: Date, maxDate: Date) {
        // datePicker is assigned only in initView, so before then the safe call skips the range
        // without error.
        datePicker?.setDataRange(minDate, maxDate, false)
    }

    override fun getContentViewId(savedInstanceState: Bundle?): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?, rootView: View) {
        datePicker = binding.datePicker
        val resources = context.resources
        datePicker?.apply {
            visibleItemCount = 5
            setCurved(true)
            isAtmospheric = true
            setItemSpace(resources.getDimensionPixelSize(DimenRes.base60dp))
            setItemTextSize(resources.getDimensionPixelSize(DimenRes.base16dp))
            selectedItemTextColor = ContextCompat.getColor(this@DatePickerDialog.context, ColorRes.theme)
        }
        binding.cancel.setOnClickListener {
            cancel()
        }
        binding.confirm.setOnClickListener {
            if (null != listener) {
                // Passes the last date the wheel reported through its listener rather than reading
                // the wheel again.
                listener!!.onDateSelected(datePicker!!, selectedDate)
            }
            dismiss()
        }
        datePicker?.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onDateSelected(picker: WheelDatePicker, date: Date) {
                selectedDate = date
            }

        })
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        this.listener = listener
    }


}

/*
 * A popup window that offers two area codes and passes the tapped one to onSelected before
 * closing. The binding is inflated once per popup, and init fills and wires its two text views.
 */
package popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import app.databinding.PopUserAreaCodeBinding
import com.garvorix.guoxin.app.android.configs.AreaCode

/**
 * Drop-down list of the two area codes. Picking one reports it and closes the popup.
 */
class AreaCodePopup(context: Context, private val onSelected: (AreaCode) -> Unit) : PopupWindow(context) {

    private val binding = PopUserAreaCodeBinding.inflate(LayoutInflater.from(context))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, with outside touches enabled, so a tap outside or Back dismisses the popup.
        // PopupWindow needs a non-null background for an outside tap to dismiss it, hence the
        // transparent ColorDrawable.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        binding.area1Text.text = AreaCode.CHINA.showText
        binding.area2Text.text = AreaCode.HONG_KONG.showText
        binding.area1Text.setOnClickListener { select(AreaCode.CHINA) }
        binding.area2Text.setOnClickListener { select(AreaCode.HONG_KONG) }
    }

    private fun select(code: AreaCode) {
        // The callback runs before dismiss, so it runs while the popup is still showing.
        onSelected(code)
        dismiss()
    }
}

/*
 * Shows a one-button notice reusing the shared alert layout. The binding is built in getRootView
 * and filled in initView; the button closes the dialog before calling onRead.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.AlertDialogBinding
import app.ids.StringIds
import app.util.StringResolver
import com.garvorix.guoxin.app.android.dialog.base.CenterDialog

/**
 * Tells the user to read the investment requirements first; the button closes the dialog and
 * runs onRead.
 */
class InvestmentDialog(context: Context, private val onRead: () -> Unit) : CenterDialog(context) {

    private lateinit var binding: AlertDialogBinding

    /**
     * No layout id; the view is built in getRootView from the binding.
     */
    override fun getContentViewId(bundle: Bundle?): Int = 0

    override fun getRootView(): View {
        // initView reads binding, so it relies on getRootView having run first; a lateinit read
        // before that throws.
        binding = AlertDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initView(bundle: Bundle?, view: View) {
        binding.title.text = context.getString(StringIds.hint)
        binding.message.text = StringResolver.getLocalizedString("investment_required_prompt")
        binding.oneButton.visibility = View.VISIBLE
        binding.oneButton.text = StringResolver.getLocalizedString("investment_required")
        binding.oneButton.setOnClickListener {
            // Dismissing first means onRead runs after the dialog is already closed.
            dismiss()
            onRead()
        }
    }
}

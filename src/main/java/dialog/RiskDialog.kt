/*
 * Shows the shared alert layout in its two-button form, asking about trading experience. The
 * listener can be set at any time before a tap, and the buttons never close the dialog themselves.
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
 * Asks whether the user has trading experience. The choice goes to the listener; the dialog stays
 * open, so the caller closes it once the choice is saved.
 */
class RiskDialog(context: Context) : CenterDialog(context) {

    private lateinit var binding: AlertDialogBinding
    /**
     * Null until setOnExperienceSelected is called; a tap before then does nothing.
     */
    private var onExperienceSelected: ((Boolean) -> Unit)? = null

    fun setOnExperienceSelected(listener: (Boolean) -> Unit) {
        onExperienceSelected = listener
    }

    override fun getContentViewId(bundle: Bundle?): Int = 0

    override fun getRootView(): View {
        binding = AlertDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initView(bundle: Bundle?, view: View) {
        binding.title.text = context.getString(StringIds.hint)
        binding.message.text = StringResolver.getLocalizedString("risk_experience_prompt")
        // The two-button row is shown instead of the single button that InvestmentDialog uses from
        // the same layout.
        binding.buttonLayout.visibility = View.VISIBLE
        binding.positive.text = StringResolver.getLocalizedString("have_experience")
        binding.negative.text = StringResolver.getLocalizedString("no_experience")
        // No dismiss here; the dialog stays up until the caller closes it, so a second tap reports
        // again.
        binding.positive.setOnClickListener { onExperienceSelected?.invoke(true) }
        binding.negative.setOnClickListener { onExperienceSelected?.invoke(false) }
    }
}

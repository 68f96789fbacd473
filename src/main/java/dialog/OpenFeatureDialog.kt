/*
 * Shows a fingerprint prompt with open and cancel buttons that share one click handler. The result
 * is true only for the open button, and either button closes the dialog before reporting.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.DialogFingerprintOpenBinding
import app.ids.StringIds
import com.garvorix.guoxin.app.android.dialog.base.CenterDialog

/**
 * Asks whether to turn on fingerprint unlock. "Open" reports true, "cancel" reports false; either
 * closes the dialog.
 */
class OpenFeatureDialog(context: Context, private val onResult: (Boolean) -> Unit) :
    CenterDialog(context), View.OnClickListener {

    private lateinit var binding: DialogFingerprintOpenBinding

    override fun getContentViewId(bundle: Bundle?): Int = 0

    override fun getRootView(): View {
        binding = DialogFingerprintOpenBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initView(bundle: Bundle?, view: View) {
        binding.contentText.text = context.getString(StringIds.fingerprint_validate_active)
        binding.openButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        // Back press and outside taps cannot close it, so the user has to pick a button and a
        // result is always reported.
        setCancelable(false)
    }

    override fun onClick(v: View) {
        dismiss()
        // Any view other than openButton counts as false; only the two buttons are registered.
        onResult(v === binding.openButton)
    }
}

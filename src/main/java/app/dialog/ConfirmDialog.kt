/*
 * Builds an alert dialog in two steps: Builder collects the title, message, button texts and click
 * listeners, and build() packs the texts into a Bundle while handing the Builder itself to the
 * dialog. initView lays out the views from that Bundle, and onClick looks up listeners on the
 * Builder, so listeners never pass through the Bundle. Every button click runs the matching
 * listener, if there is one, and then cancels the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.AlertDialogBinding
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.dialog.base.CenterDialog

class ConfirmDialog(
    context: Context,
    bundle: Bundle?,
    private val builder: Builder
) : CenterDialog(context, bundle), View.OnClickListener {

    /**
     * Assigned only in getRootView, so setMessage, setTitle and initView throw
     * UninitializedPropertyAccessException if they run before it.
     */
    private lateinit var binding: AlertDialogBinding

    fun setMessage(msg: String?) {
        binding.message.text = msg
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    override fun getContentViewId(bundle: Bundle?): Int {
        return 0
    }

    override fun getRootView(): View {
        binding = AlertDialogBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initView(bundle: Bundle?, view: View) {
        // With no Bundle, no view is filled and no button is wired.
        if (bundle == null) return
        binding.title.text = bundle.getString("title")
        binding.message.text = bundle.getString("msg")
        val positiveText = bundle.getString("positiveText")
        val negativeText = bundle.getString("negativeText")
        // Both texts show the two-button row, and a positive text alone shows oneButton. A
        // negative text alone, or neither, makes no button visible here. For example, calling only
        // setPositiveButton before build() leaves negativeText null, so oneButton appears.
        if (positiveText == null || negativeText == null) {
            if (positiveText != null) {
                binding.oneButton.visibility = View.VISIBLE
                binding.oneButton.text = positiveText
                binding.oneButton.setOnClickListener(this)
            }
        } else {
            binding.buttonLayout.visibility = View.VISIBLE
            binding.positive.text = positiveText
            binding.negative.text = negativeText
            binding.positive.setOnClickListener(this)
            binding.negative.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // oneButton shares the positive listener because it appears only when just a positive
            // text was given.
            ResourceIds.positive, ResourceIds.oneButton -> {
                builder.positiveListener?.onClick(v)
            }
            ResourceIds.negative -> {
                builder.negativeListener?.onClick(v)
            }
        }
        // Runs after the listener for any clicked view, even when no listener was set.
        cancel()
    }

    class Builder(private val context: Context) {
        private var title: String? = null
        private var msg: String? = null
        private var positiveText: String? = null
        private var negativeText: String? = null
        /**
         * The getters are public and the setters private, so the dialog can read listeners while
         * only the set...Button methods change them.
         */
        var positiveListener: View.OnClickListener? = null
            private set
        var negativeListener: View.OnClickListener? = null
            private set

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setMessage(msg: String): Builder {
            this.msg = msg
            return this
        }

        fun setPositiveButton(i: Int, onClickListener: View.OnClickListener?): Builder {
            return setPositiveButton(context.getString(i), onClickListener)
        }

        fun setPositiveButton(
            positiveText: String,
            onClickListener: View.OnClickListener?
        ): Builder {
            this.positiveText = positiveText
            positiveListener = onClickListener
            return this
        }

        fun setNegativeButton(i: Int, onClickListener: View.OnClickListener?): Builder {
            return setNegativeButton(context.getString(i), onClickListener)
        }

        fun setNegativeButton(
            negativeText: String,
            onClickListener: View.OnClickListener?
        ): Builder {
            this.negativeText = negativeText
            negativeListener = onClickListener
            return this
        }

        /**
         * Each call makes a new dialog with a fresh Bundle holding the current texts; unset texts
         * go in as null, which initView treats as absent.
         */
        fun build(): ConfirmDialog {
            return ConfirmDialog(context, Bundle().also {
                it.putString("title", title)
                it.putString("msg", msg)
                it.putString("positiveText", positiveText)
                it.putString("negativeText", negativeText)
            }, this)
        }
    }
}

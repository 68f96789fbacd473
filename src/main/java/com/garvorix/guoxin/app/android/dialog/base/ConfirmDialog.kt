/*
 * A modal two-button dialog that reports the user's choice through a boolean callback and then
 * cancels itself. Its layout comes from a view binding that getRootView inflates, and initView
 * relies on that having happened first, since reading the lateinit binding earlier would throw.
 */
package com.garvorix.guoxin.app.android.dialog.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.DialogCommonProtocolBinding
import app.ids.ResourceIds
import com.garvorix.guoxin.app.android.activity.ContentActivity

class ConfirmDialog(context: Context, onClick: (confirm: Boolean) -> Unit) :
    CenterDialog(context),
    View.OnClickListener {
    private val callback = onClick
    private lateinit var binding: DialogCommonProtocolBinding

    init {
        // An outside tap cannot close the dialog without a choice being reported.
        setCanceledOnTouchOutside(false)
    }

    /**
     * No layout id is given here, because the view comes from getRootView instead.
     */
    override fun getContentViewId(arguments: Bundle?): Int = 0

    override fun getRootView(): View {
        binding = DialogCommonProtocolBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun initView(arguments: Bundle?, view: View) {
        // Link types 0 and 1 in the message open ContentActivity with the same number, and any
        // other type is ignored.
        binding.message.setSpannableClickListener { type, mTitle ->
            when (type) {
                0 -> ContentActivity.startActivity(context, 0)
                1 -> ContentActivity.startActivity(context, 1)
            }
        }
        binding.negativeButton.setOnClickListener(this)
        binding.positiveButton.setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Back counts as a decline, so the callback gets false before the dialog is cancelled.
        callback.invoke(false)
        cancel()
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.negative -> callback.invoke(false)
            ResourceIds.positive -> callback.invoke(true)
        }
        // Every click closes the dialog, and an id matching neither button would close it without
        // invoking the callback.
        cancel()
    }
}

/*
 * Shows a header title taken from the lhv_title XML attribute or set in code. init reads the
 * attribute first, then inflates the binding and applies the stored title, because setTitleText
 * needs the binding to exist.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.ViewListHeaderBinding
import app.ids.StyleableResources

class ListHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var titleText: String? = null
    private lateinit var binding: ViewListHeaderBinding

    init {
        if (attrs != null) initAttrs(context, attrs)
        initViews()
    }

    private fun initViews() {
        binding = ViewListHeaderBinding.inflate(LayoutInflater.from(context),this,true)
        setTitleText(titleText)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet) {
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.ListHeaderView)
        // Null when the attribute is absent, which setTitleText shows as an empty title.
        titleText = ta.getString(StyleableResources.ListHeaderView_lhv_title)
        ta.recycle()
    }

    /**
     * Never returns null; an unset title reads back as "".
     */
    fun getTitleText(): String? = binding.titleText.text.toString()

    fun setTitleText(t: String?) {
        // Null clears any previous title instead of leaving it shown.
        if (t == null) {
            binding.titleText.setText("")
        } else {
            binding.titleText.setText(t)
        }
    }
}

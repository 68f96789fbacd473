/*
 * Builds the home screen menu: a four-column grid of HomeMenuAdapter entries plus an image that
 * opens the live page. The tap position in the grid picks a web page, a MainActivity screen or
 * customer service. Everything is wired once in init, and initViews must inflate the binding
 * before initMenu uses it.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.home.adapter.HomeMenuAdapter
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.configs.UrlConstants
import app.databinding.ViewHomeMenuBinding
import app.util.StringResolver

class HomeMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewHomeMenuBinding

    init {
        initViews()
        initMenu()
    }

    private fun initMenu() {
        // A span count of 4 puts four entries in each row.
        binding.menuRecyclerView.layoutManager = GridLayoutManager(context, 4)
        val adapter = HomeMenuAdapter(context)
        binding.menuRecyclerView.adapter = adapter
        // Only positions 0 to 3 act, and a tap on any later position does nothing. The order of
        // positions here has to follow the adapter's entry order, or taps open the wrong target.
        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    WebViewActivity.startActivityUrl(
                        context,
                        StringResolver.getLocalizedString("index_teach"),
                        UrlConstants.getIndexTeach(),
                        true
                    )
                }
                1 -> {
                    MainActivity.open(context, 48)
                }
                2 -> {
                    // The help page is opened with a null title.
                    WebViewActivity.startActivityUrl(context, null, UrlConstants.getHelp(), true)
                }
                3 -> {
                    WebViewActivity.startActivityCs(context)
                }
            }
        }
        binding.menuImageView.setOnClickListener {
            WebViewActivity.startActivityUrl(
                context,
                StringResolver.getLocalizedString("live"),
                UrlConstants.getLive(),
                true,
                "extra_live"
            )
        }
    }

    private fun initViews() {
        // Attaching to this view at inflate time is what puts the menu layout inside the
        // LinearLayout.
        binding = ViewHomeMenuBinding.inflate(LayoutInflater.from(context), this, true)
    }
}

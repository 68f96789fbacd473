/*
 * Shows one highlighted news item on the home screen as a category icon and a clickable title that
 * opens the article. A HomeFocusPresenter set through setPresenter is asked for data on attach and
 * on refresh. It answers through onGetData, which keeps the first item and updates the views. On
 * detach the presenter is destroyed and both presenter and listener are dropped, so setPresenter
 * and setRefreshListener must be called again before a later attach can load or report anything.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garvorix.guoxin.app.android.activity.home.WebViewForArticleActivity
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.R
import app.util.ImageUtils.loadCenterCropRes

class HomeFocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeFocusListener {

    /**
     * Item currently shown. It is null after an empty result, and then title clicks do nothing.
     */
    private var data: InfoNewsInfo? = null
    private val icon: ImageView by lazy { findViewById<ImageView>(R.id.icon) }

    private var listener: RefreshListener? = null
    private var presenter: HomeFocusPresenter? = null
    private val title: TextView by lazy { findViewById<TextView>(R.id.title) }

    init {
        initViews()
    }

    private fun initViews() {
        // Inflates into this view, so the lazy icon and title lookups must not run before this
        // line.
        LayoutInflater.from(context).inflate(R.layout.view_home_focus, this)
        title.setOnClickListener {
            data?.let {
                WebViewForArticleActivity.startActivityInformationNews(
                    context,
                    context.getString(R.string.focus),
                    it.id
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter?.getData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter?.onDestroy()
        presenter = null
        listener = null
    }

    @SuppressLint("SetTextI18n")
    override fun onGetData(infos: List<InfoNewsInfo>) {
        // Only the first item is used; an empty list hides the whole view instead.
        this.data = if (infos.isEmpty()) {
            visibility = View.GONE
            null
        } else {
            visibility = View.VISIBLE
            infos.first()
        }

        this.data?.let {
            // With a null catid the icon and title keep their old content and the refresh listener
            // is not told.
            it.catid?.let { catid ->
                val drawableRes: Int
                // Each of the three known catid strings picks its own drawable, with catid 123
                // using a different one when the language setting is 1. Any other value gets the
                // loading drawable.
                drawableRes = when (catid) {
                    "114" -> {
                        R.drawable.home_focus_catid_114
                    }
                    "123" -> {
                        if (SettingConfig.getInstance().language == 1) {
                            R.drawable.jrgz_tc
                        } else {
                            R.drawable.home_focus_catid_123
                        }
                    }
                    "124" -> {
                        R.drawable.home_focus_catid_124
                    }
                    else -> {
                        R.drawable.pme_layer_loading
                    }
                }
                icon.loadCenterCropRes(drawableRes)
                title.text = data!!.title + " >>"
                // The tag carries the catid, so catid 124 reports HomeFocusView-124.
                listener?.onRefreshSuccess(HomeFocusView::class.java.simpleName + "-" + catid)
            }
        }
    }

    fun refresh() {
        presenter?.getData()
    }

    fun setPresenter(presenter: HomeFocusPresenter?) {
        this.presenter = presenter
    }

    fun setRefreshListener(listener: RefreshListener) {
        this.listener = listener
    }
}

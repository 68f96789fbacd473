/*
 * Shows a login and register prompt that hides itself when the presenter reports a logged-in user.
 * Clicks on the login and register buttons are forwarded to a presenter injected through
 * setPresenter, and the close button only hides the view. Each time the view becomes visible while
 * attached, refresh asks the presenter for the login state and sets visibility from it. On detach
 * the presenter is destroyed and cleared, so a new one must be set after reattaching.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.StringResolver

class HomeRegisterTipView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * These lazy lookups only find views after initViews has inflated the layout, and the listener
     * setup there is their first access.
     */
    private val btnRegister by lazy { findViewById<View>(ResourceIds.tv_register) }
    private val btnLogin by lazy { findViewById<View>(ResourceIds.tv_login) }
    private val btnClose by lazy { findViewById<View>(ResourceIds.iv_close) }

    private var presenter: HomeRegisterTipPresenter? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes.view_home_register_tip,this)

        findViewById<TextView>(ResourceIds.tv_wise_property)?.run { text = StringResolver.getLocalizedString("wise_property") }

        clipChildren = false

        // Only hides the view; a later refresh that reports no login sets it back to VISIBLE.
        btnClose.setOnClickListener {
            visibility = View.GONE
        }

        btnLogin.setOnClickListener {
            presenter?.onLoginClick()
        }

        btnRegister.setOnClickListener {
            presenter?.onRegisterClick()
        }
    }

    // The tip is hidden once the user is logged in
    @SuppressLint("SetTextI18n")
    private fun onGetState(s: Boolean) {
        visibility = if (s) View.GONE else View.VISIBLE
    }

    private fun onShow() {
        // Visibility callbacks can arrive before the view is attached, and those are skipped here.
        if (!isAttachedToWindow) return
        refresh()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Once cleared, button clicks and refresh become no-ops through the safe calls.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        if (isVisible) onShow()
    }

    fun refresh() {
        val s = presenter?.isLogin()
        LogUtils.dTag("RDTest", "s = $s")
        // A missing presenter leaves the current visibility unchanged.
        if (s != null) onGetState(s)
    }

    fun setPresenter(presenter: HomeRegisterTipPresenter?) {
        this.presenter = presenter
    }
}

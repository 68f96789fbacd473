/*
 * Shows a home-screen tip button whose text follows a numeric state read from a
 * HomeDepositTipPresenter. refresh pulls the state synchronously, onGetState updates text and
 * visibility and notifies the RefreshListener, and a click opens a DepositTipDialog for the last
 * state seen. The view refreshes when it becomes visible while attached and closes the dialog when
 * hidden or detached.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.home.contract.RefreshListener
import com.garvorix.guoxin.app.android.activity.home.popups.DepositTipDialog
import com.garvorix.guoxin.app.android.activity.home.popups.OnDepositTipDialogClickListener
import app.ids.LayoutRes as LayoutIds
import app.ids.ResourceIds
import app.util.StringResolver.getLocalizedString

class HomeDepositTipView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr) {
  private val btnTip: Button by lazy { findViewById(ResourceIds.btn_tip) }
  private var presenter: HomeDepositTipPresenter? = null
  /**
   * Stays null until the first successful refresh, so clicks before then open no dialog.
   */
  private var lastStates: Int? = null

  private var dialog: DepositTipDialog? = null
  private var listener: RefreshListener? = null

  private var dialogCallback: OnDepositTipDialogClickListener? = null

  init {
    initViews()
  }

  /**
   * The reference is cleared only if the dialog was still showing; a dialog closed by the user
   * stays referenced until the next dismissal attempt.
   */
  private fun dismissDialog() {
    dialog?.let {
      if (it.isShowing) {
        it.dismiss()
        dialog = null
      }
    }
  }

  private fun initViews() {
    LayoutInflater.from(context).inflate(LayoutIds.view_home_deposit_tip, this)
    btnTip.setOnClickListener {
      lastStates?.let {
        // Closes any dialog already open so repeated clicks never stack dialogs.
        dismissDialog()
        dialog = DepositTipDialog(context, callback = dialogCallback).apply {
          setState(it)
          show()
        }
      }
    }
  }

  @SuppressLint("SetTextI18n")
  private fun onGetState(i: Int) {
    lastStates = i
    // States outside 0 to 3 leave the previous text in place.
    when (i) {
      0 -> btnTip.text = getLocalizedString("tip_register")
      1 -> btnTip.text = getLocalizedString("tip_authentication")
      2 -> btnTip.text = getLocalizedString("tip_deposit")
      3 -> btnTip.text = getLocalizedString("tip_trade")
    }
    // States 0 to 2 keep the tip visible; state 3, whose text is still set, hides the whole view.
    this.visibility = if (lastStates!! > 2) View.GONE else View.VISIBLE
    listener?.onRefreshSuccess(HomeDepositTipView::class.java.simpleName)
  }

  private fun onShow() {
    // Visibility changes can arrive while the view is detached, so the refresh is skipped then.
    if (!isAttachedToWindow) return
    refresh()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    dismissDialog()
    presenter?.onDestroy()
    presenter = null
    listener = null
  }

  override fun onVisibilityAggregated(isVisible: Boolean) {
    super.onVisibilityAggregated(isVisible)
    if (isVisible) {
      onShow()
    } else {
      dismissDialog()
    }
  }

  fun refresh() {
    // The presenter returns the state directly; a missing presenter or a null state leaves the
    // view unchanged.
    val s = presenter?.getState()
    LogUtils.dTag("RDTest", "s = $s")
    s?.let { onGetState(it) }
  }

  fun setDialogCallback(dialogCallback: OnDepositTipDialogClickListener?) {
    this.dialogCallback = dialogCallback
  }

  fun setPresenter(presenter: HomeDepositTipPresenter?) {
    this.presenter = presenter
  }

  fun setRefreshListener(listener: RefreshListener?) {
    this.listener = listener
  }
}

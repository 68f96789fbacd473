/*
 * Shows a deposit-tip dialog whose progress image and confirm label follow a state of 0, 1 or 2.
 * initView fills the static texts from localized keys and wires the buttons. setState stores the
 * state and updates both views. Confirm passes the stored state to the callback. The view updates
 * use safe calls, so setState before initView stores the state but changes nothing visible.
 */
package com.garvorix.guoxin.app.android.activity.home.popups

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.garvorix.guoxin.app.android.dialog.base.CenterDialog
import app.ids.DrawableRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver

class DepositTipDialog(context: Context, private val callback: OnDepositTipDialogClickListener?) :
    CenterDialog(context) {

  private var ivProgress: ImageView? = null
  private var ivClose: ImageView? = null
  private var tvConfirm: TextView? = null

  /**
   * This stays null until setState runs, so onConfirmClick can receive null.
   */
  private var state: Int? = null

  override fun getContentViewId(savedInstanceState: Bundle?) = LayoutRes.dialog_deposit_tip

  override fun getWidthScale() = 0.7f

  override fun initView(savedInstanceState: Bundle?, rootView: View) {
    // Only the confirm and close buttons dismiss the dialog.
    setCanceledOnTouchOutside(false)

    rootView.findViewById<TextView>(ResourceIds.content).text =
        StringResolver.getLocalizedString("tip_dialog_hint")

    rootView.findViewById<TextView>(ResourceIds.tv_register).text =
        StringResolver.getLocalizedString("tip_register")
    rootView.findViewById<TextView>(ResourceIds.tv_authentication).text =
        StringResolver.getLocalizedString("tip_authentication")
    rootView.findViewById<TextView>(ResourceIds.tv_deposit).text =
        StringResolver.getLocalizedString("tip_deposit")
    rootView.findViewById<TextView>(ResourceIds.tv_trade).text =
        StringResolver.getLocalizedString("tip_trade")

    ivProgress = rootView.findViewById(ResourceIds.iv_progress)
    tvConfirm = rootView.findViewById(ResourceIds.confirm)
    tvConfirm?.setOnClickListener {
      callback?.onConfirmClick(state)
      dismiss()
    }

    ivClose = rootView.findViewById(ResourceIds.iv_close)
    ivClose?.setOnClickListener {
      callback?.onCloseClick()
      dismiss()
    }

    rootView.findViewById<TextView>(ResourceIds.title).text =
        StringResolver.getLocalizedString("certification")
  }

  fun setState(state: Int) {
    this.state = state
    setProgress(state)
    setConfirm(state)
  }

  /**
   * Values outside 0 to 2 match no branch and leave the current image unchanged.
   */
  private fun setProgress(progress: Int) {
    when(progress){
      0-> ivProgress?.setImageResource(DrawableRes.home_ingold_progress_0)
      1-> ivProgress?.setImageResource(DrawableRes.home_ingold_progress_1)
      2-> ivProgress?.setImageResource(DrawableRes.home_ingold_progress_2)
    }
  }

  /**
   * As with the image, any other state keeps the current label while still being stored and sent
   * on confirm.
   */
  private fun setConfirm(state: Int) {
    when (state) {
      // State 0 reads an Android string resource, while states 1 and 2 go through StringResolver
      // keys.
      0 -> tvConfirm?.setText(StringIds.tip_dialog_register)
      1 -> tvConfirm?.text = StringResolver.getLocalizedString("tip_dialog_authentication")
      2 -> tvConfirm?.text = StringResolver.getLocalizedString("tip_dialog_deposit")
    }
  }
}

/*
 * Callbacks for a deposit tip dialog: confirm with a boxed Integer amount, which may be null, or
 * close.
 */
package com.garvorix.guoxin.app.android.activity.home.popups;

public interface OnDepositTipDialogClickListener {

    void onConfirmClick(Integer amount);

    void onCloseClick();

}

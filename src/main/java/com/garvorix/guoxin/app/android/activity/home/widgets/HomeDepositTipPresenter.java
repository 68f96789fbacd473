/*
 * Exposes an integer deposit tip state and an onDestroy hook.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeDepositTipPresenter {


    void onDestroy();

    int getState();

}

/*
 * Exposes a data request with no arguments, plus an onDestroy hook.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeFocusPresenter {

    void getData();

    void onDestroy();

}

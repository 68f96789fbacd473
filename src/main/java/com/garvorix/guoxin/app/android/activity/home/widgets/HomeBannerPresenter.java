/*
 * Exposes a banner request with no arguments, plus an onDestroy hook.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeBannerPresenter {

    void getBanner();

    void onDestroy();

}

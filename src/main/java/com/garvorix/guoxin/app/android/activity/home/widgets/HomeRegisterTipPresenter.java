/*
 * Exposes login and register click handlers, a login check, and onDestroy.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeRegisterTipPresenter {

    void onDestroy();

    void onLoginClick();

    void onRegisterClick();

    boolean isLogin();

}

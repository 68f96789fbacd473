/*
 * Callbacks a login screen receives: enabled-state changes, login success, toast and loading
 * messages by int id or text, and completion.
 */
package com.garvorix.guoxin.app.android.activity.mine.view;

import com.garvorix.guoxin.app.android.rbase.BaseView2;

public interface AccountLoginView extends BaseView2 {

    void onEnableChanged(boolean b);

    void onLoginSuccess();

    void onShowToast(int id);

    @Override
    void onShowToast(String msg);

    void onShowLoading(int id);

    void onShowLoading(String msg);

    void onCompleted();
}

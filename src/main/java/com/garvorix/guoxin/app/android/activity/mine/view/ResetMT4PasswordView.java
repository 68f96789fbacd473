/*
 * Callbacks for a password reset: toasts and loading by int id or text, completion, captcha
 * fetched and update success.
 */
package com.garvorix.guoxin.app.android.activity.mine.view;

import com.garvorix.guoxin.app.android.rbase.BaseView2;

public interface ResetMT4PasswordView extends BaseView2 {

    void onShowToast(int id);

    @Override
    void onShowToast(String msg);

    void onShowLoading(int id);

    void onShowLoading(String msg);

    void onCompleted();

    void onUpdateSuccess();

    void onGetCaptcha();
}

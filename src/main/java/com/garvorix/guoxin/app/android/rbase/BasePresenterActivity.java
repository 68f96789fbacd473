/*
 * Adds a loading dialog and an optional presenter to BaseLayoutActivity. Showing loading reuses
 * one dialog, updates its text and tells the presenter that loading started. onCompleted hides the
 * dialog, and onDestroy hides it and then destroys the presenter.
 */
package com.garvorix.guoxin.app.android.rbase;

import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import app.util.ToastHelper;

public abstract class BasePresenterActivity extends BaseLayoutActivity implements BaseView2 {
    public BasePresenter2 presenter;
    public PmeLoadingDialog loadingDialog;

    public void onShowLoading(int res) {
        onShowLoading(getString(res));
    }

    public void onShowToast(int res) {
        onShowToast(getString(res));
    }

    public void onShowLoading(String msg) {
        if (loadingDialog == null)
            loadingDialog = new PmeLoadingDialog(this, msg, null);
        else
            loadingDialog.setContent(msg);

        // The dialog is shown only if hidden, so repeated calls just change its text.
        if (!loadingDialog.isShowing())
            loadingDialog.show();

        if (presenter != null) presenter.startLoading();
    }

    @Override
    public void onShowToast(String msg) {
        ToastHelper.showToast(msg);
    }

    public void onCompleted() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
        if (presenter != null) presenter.onDestroy();
    }

}

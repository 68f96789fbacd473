/*
 * Fragment counterpart of BasePresenterActivity: one lazily created loading dialog whose text is
 * updated on repeated calls, with the presenter's startLoading called on each show. onDestroy
 * dismisses the dialog through onCompleted, then destroys the fragment and then the presenter.
 */
package com.garvorix.guoxin.app.android.rbase;

import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import app.util.ToastHelper;

public abstract class BasePresenterFragment<P extends BasePresenter2, V extends BaseView2> extends BaseFragment2 implements BaseView2 {
    public P presenter;
    public PmeLoadingDialog loadingDialog;

    public void onShowLoading(int res) {
        onShowLoading(getString(res));
    }

    public void onShowToast(int res) {
        onShowToast(getString(res));
    }

    public void onShowLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new PmeLoadingDialog(getContext(), msg, null);
        } else {
            loadingDialog.setContent(msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The presenter is optional; when it is null no loading callback is made.
        if (presenter != null) presenter.startLoading();

    }

    @Override
    public void onShowToast(String msg) {
        ToastHelper.showToast(msg);
    }

    public void onCompleted() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        onCompleted();
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}

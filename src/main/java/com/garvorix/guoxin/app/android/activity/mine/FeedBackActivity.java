/*
 * Lets the user type feedback, checks it and submits it through the presenter. A submit click runs
 * the text check, shows a loading dialog and passes the text to FeedBackPresenter. The presenter
 * then calls fedBackSuccess or fedBackFailure, which dismiss the dialog with a result flag. The
 * dialog's finish listener shows the outcome toast, and on success it closes the screen.
 * failureMsg must be stored before dismiss(false) so the dialog's failure toast has text to show.
 */
package com.garvorix.guoxin.app.android.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.ResourceIds;
import app.ids.LayoutRes;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.mine.contract.FeedBackContract;
import com.garvorix.guoxin.app.android.activity.mine.presenter.FeedBackPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog;

import app.util.ToastHelper;

import validation.RealNameTextCheck;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View {
    private TitleView titleView;
    private TextView tvNumberLimit;
    private EditText et_feedback;
    private PmeLoadingDialog mLoadingDialog;
    /**
     * Set in fedBackFailure and read by the dialog's onFailure.
     */
    private String failureMsg;
    private FeedBackContract.Presenter mPresenter;
    private RealNameTextCheck myTextCheckUtils;

    @Override
    protected int getContentView() {
        return LayoutRes.activity_feedback;
    }

    @Override
    protected void initView() {
        titleView = findViewById(ResourceIds.titleView);
        titleView.setRight1Text(getContext().getResources().getString(StringIds.commit));
        tvNumberLimit = findViewById(ResourceIds.tv_number_limit);
        et_feedback =  findViewById(ResourceIds.et_feedback);
        // The listener runs after the dialog is dismissed, and dismiss's flag picks onSuccess or
        // onFailure.
        mLoadingDialog = new PmeLoadingDialog(this
                , getResources().getString(StringIds.committing)
                , 1500L, new PmeLoadingDialog.OnFinishListener() {
            @Override
            public void onFailure() {
                showToast(failureMsg);
            }

            @Override
            public void onSuccess() {
                showToast(getResources().getString(StringIds.commit_success));
                // The screen closes only on success; after a failure it stays open with the text
                // still there so the user can resubmit.
                FeedBackActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The lifecycle scope ties the presenter's coroutine work to this activity and cancels it
        // when the activity is destroyed.
        mPresenter = new FeedBackPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    protected void initListener() {
        // The lambda reads myTextCheckUtils at click time; the field is assigned just below in
        // this method, so it is set before any click can run. A null result means the text passed,
        // and any other result is the message to show.
        titleView.setRightClick(v -> {
            String checkRs = myTextCheckUtils.check();
            if (checkRs == null) {
                mLoadingDialog.show();
                mPresenter.sendFeedBack(et_feedback.getText().toString());
            } else {
                showToast(checkRs);
            }
        });


        // The negated class matches any character outside CJK ideographs, printable ASCII and the
        // listed full-width punctuation. The checker also gets the hint text and the bounds 1 and
        // 200, and both of its callbacks refresh the counter.
        myTextCheckUtils = new RealNameTextCheck(et_feedback,
                "[^\\u4e00-\\u9fa5\\x20-\\x7e\\u3002\\uff1b\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b]",
                getResources().getString(StringIds.back_advice), 1, 200, new RealNameTextCheck.Callback() {
            @Override
            public void isChecked() {
                updateNumLimit();
            }

            @Override
            public void unChecked() {
                updateNumLimit();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void updateNumLimit() {
        // Counts UTF-16 chars, so typing 37 characters shows "37/200".
        int length = et_feedback.getText().toString().length();
        String hint = String.format("%d/200", length);
        tvNumberLimit.setText(hint);
    }

    @Override
    public void networkError() {

    }

    @Override
    public void showToast(String s) {
        ToastHelper.showToast(s);
    }

    @Override
    public void error(String s) {

    }

    @Override
    public void fedBackFailure(String msg) {
        this.failureMsg = msg;
        // Dismissed only while showing; when it is not showing, the listener never runs and no
        // toast appears.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss(false);
        }
    }

    @Override
    public void fedBackSuccess() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss(true);
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
}

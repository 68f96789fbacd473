/*
 * Non-cancelable progress dialog that shows a loading tip next to an animated image, and can keep
 * itself on screen for a minimum time. show starts the animation and records the start time.
 * dismiss(boolean) compares the elapsed time with duration, then closes the dialog and calls the
 * listener's success or failure callback. onCreate inflates the layout and binds the views, which
 * setContent depends on.
 */
package com.garvorix.guoxin.app.android.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ids.AnimRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StyleRes;

/**
 * 通用的 加载中 弹窗
 * <p>
 * 提供3种显示方式，：
 * 1. 只调用show显示即可，手工dismiss
 * 2. 调用show显示后，成功或失败后有不同的处理方式
 * 3. 调用dismiss(isSuccess)，传入isSuccess确认成功或失败
 */
public class PmeLoadingDialog extends ProgressDialog {

    private final Context mContext;
    private final String mLoadingTip;
    /**
     * Minimum time in milliseconds that dismiss(boolean) keeps the dialog visible, counted from
     * show.
     */
    private long duration = 1000;
    private TextView mLoadingTv;
    private ImageView mImageView;
    private OnFinishListener onFinishListener;
    /**
     * Set in show and read by dismiss(boolean) to compute the elapsed time.
     */
    private long starTime;

    public PmeLoadingDialog(Context context, String loadingTip) {
        super(context, StyleRes.pmeDialog);
        this.mContext = context;
        this.mLoadingTip = loadingTip;
        setCancelable(false);
    }

    public PmeLoadingDialog(Context context, String loadingTip, OnFinishListener onFinishListener) {
        super(context, StyleRes.pmeDialog);
        this.mContext = context;
        this.mLoadingTip = loadingTip;
        this.onFinishListener = onFinishListener;
        setCancelable(false);
    }

    public PmeLoadingDialog(Context context, String loadingTip, long duration, OnFinishListener onFinishListener) {
        super(context, StyleRes.pmeDialog);
        this.mContext = context;
        this.mLoadingTip = loadingTip;
        this.duration = duration;
        this.onFinishListener = onFinishListener;
        setCancelable(false);
    }

    //Animation 显示
    private void animationStart() {
        Animation an = AnimationUtils.loadAnimation(mContext, AnimRes.dialog_loading);
        mImageView.startAnimation(an);
    }

    private void initData() {
        setContent(mLoadingTip);
    }

    private void initView() {
        setContentView(LayoutRes.dialog_loading);
        mLoadingTv = findViewById(ResourceIds.loadingTv);
        mImageView = findViewById(ResourceIds.loadingIv);
    }

    /**
     * Example: with duration 1000, calling this 300 ms after show posts a 700 ms delay before
     * closing and notifying; at 1200 ms it closes and notifies at once. Without a listener it
     * closes immediately whatever the timing.
     */
    public void dismiss(boolean isSuccess) {
        if (onFinishListener == null) {
            dismiss();
            return;
        }
        long d = System.currentTimeMillis() - starTime;
        if (isSuccess) {
            if (d > duration) {
                dismiss();
                onFinishListener.onSuccess();
            } else {
                // The no-argument Handler binds to the calling thread's Looper, so this path must
                // be called from a thread that has one, such as the main thread.
                new Handler().postDelayed(() -> {
                    dismiss();
                    onFinishListener.onSuccess();
                }, duration - d);
            }
        } else {
            if (d > duration) {
                dismiss();
                onFinishListener.onFailure();
            } else {
                new Handler().postDelayed(() -> {
                    dismiss();
                    onFinishListener.onFailure();
                }, duration - d);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because setContent writes into the TextView that
        // initView binds.
        initView();
        initData();
    }

    public void setContent(String loadingTip) {
        // Works only after onCreate has bound mLoadingTv; before that the field is null.
        this.mLoadingTv.setText(loadingTip);
    }

    @Override
    public void show() {
        super.show();
        animationStart();
        starTime = System.currentTimeMillis();
    }

    /**
     * Each callback runs right after the dialog has been dismissed.
     */
    public interface OnFinishListener {
        void onSuccess();

        void onFailure();
    }
}

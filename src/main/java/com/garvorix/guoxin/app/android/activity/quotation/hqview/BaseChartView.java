/*
 * Base frame for the quote chart tabs. It inflates the subclass layout, overlays a centred
 * empty/loading view and manages a 30-second refresh timer that is only rescheduled while the view
 * is active. Subclasses supply the layout and chart setup and push new quotes through
 * updateLastData. start and switchCompleted coordinate with an OnChangeTypeListener: until the
 * first switchCompleted, start reports onChangeStart instead of showing the loading state. A
 * single tap in portrait opens the full chart activity with the same bundle.
 */
package com.garvorix.guoxin.app.android.activity.quotation.hqview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import listener.OnChartGestureListener;

import com.garvorix.guoxin.app.android.activity.quotation.ChartActivity;
import com.garvorix.guoxin.app.android.activity.quotation.TimerHandler;
import com.garvorix.guoxin.app.android.view.ChartEmptyView;
import com.garvorix.guoxin.quotation.QuotationInfo;

public abstract class BaseChartView extends FrameLayout implements OnChartGestureListener {
    protected boolean mActive = false;

    private boolean isSwitchCompleted;
    public final Bundle mBundle;

    private final OnChangeTypeListener onChangeTypeListener;
    private final TimerHandler mTimerHandler;
    protected ChartEmptyView emptyView;

    public BaseChartView(Context context, Bundle bundle, OnChangeTypeListener listener) {
        super(context);
        mBundle = bundle;
        onChangeTypeListener = listener;
        // The handler is handed this view, and message what=0 is the only message it is sent here.
        mTimerHandler = new TimerHandler(this);
        init(context);
    }

    /**
     * initLayout runs inside this constructor, before subclass field initializers execute, so any
     * subclass field assigned in initLayout must not also have an initializer, or it would be
     * overwritten afterwards.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        // The empty view is added after inflation so it sits above the chart content in z-order.
        initWaiting(context);
        initLayout(context);
    }

    private void initWaiting(Context context) {
        emptyView = new ChartEmptyView(context, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        emptyView.hide();
        addView(emptyView, params);
    }

    public abstract void destroy();

    /**
     * Removing first keeps at most one pending tick; while active, each call pushes the next tick
     * 30 s into the future, and while inactive it only cancels.
     */
    public void dispatchTimerHandler() {
        if (mActive) {
            mTimerHandler.removeMessages(0);
            mTimerHandler.sendEmptyMessageDelayed(0, 30 * 1000L);
        } else {
            mTimerHandler.removeMessages(0);
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initLayout(Context context);

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartScale(MotionEvent me1, float scaleX, float scaleY) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // 竖屏状态启动chart
        Configuration cfg = getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ChartActivity.startActivity(getContext(), mBundle);
        }
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTimerHandler.removeMessages(0);
    }

    public void refreshData() {

    }

    public void setActive(boolean active) {
        mActive = active;
        if (!active) {
            mTimerHandler.removeMessages(0);
        }
    }

    /**
     * Before the first switchCompleted, the listener is told a type change has started and no
     * loading overlay is shown; afterwards, start only shows the loading overlay.
     */
    public void start() {
        if (!isSwitchCompleted) {
            if (onChangeTypeListener != null) {
                onChangeTypeListener.onChangeStart();
            }
            return;
        }
        emptyView.loading();
    }

    public void stop() {
        emptyView.hide();
    }

    /**
     * Fires onChangeComplete only once, on the first call; later calls do nothing.
     */
    public void switchCompleted() {
        if (!isSwitchCompleted) {
            isSwitchCompleted = true;
            if (onChangeTypeListener != null) {
                onChangeTypeListener.onChangeComplete();
            }
        }
    }

    public abstract void updateLastData(QuotationInfo data);

    public interface OnChangeTypeListener {

        void onChangeComplete();

        void onChangeStart();
    }
}

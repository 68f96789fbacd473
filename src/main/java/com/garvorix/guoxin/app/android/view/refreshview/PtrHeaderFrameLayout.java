/*
 * Pull-down refresh container built on PtrHTFrameLayout that installs HeaderView as its header and
 * implements IRefresh. The handler allows a pull only while refreshing is enabled and the library
 * reports that the content can be pulled down. It then stamps the start time and calls the
 * OnRefreshListener. completeRefresh closes the header after a delay chosen from how long the
 * refresh has run.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrHeaderFrameLayout extends PtrHTFrameLayout implements IRefresh {

    private OnRefreshListener onRefreshListener;
    private long refreshTime;
    private boolean isRefreshEnable = true;

    public PtrHeaderFrameLayout(Context context) {
        super(context);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrHeaderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        HeaderView headerView = new HeaderView(getContext());

        // Pull tuning: a refresh starts on release rather than during the pull, once the drag
        // passes 1.2 times the header height. The header stays open while refreshing, and a
        // resistance of 1.7 slows the drag.
        setDurationToClose(500);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        setRatioOfHeaderHeightToRefresh(1.2f);
        setResistance(1.7f);
        // Replaces the classic header set by the parent class as the header view.
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checked on every pull, so disableRefreshing takes effect on the next gesture.
                if (isRefreshEnable) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshTime = System.currentTimeMillis();
                if (onRefreshListener != null)
                    onRefreshListener.onRefresh();
            }
        });
    }


    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void completeRefresh() {
        // Example: a refresh begun 400 ms ago gives a 1500 ms delay, and one begun 2000 ms ago
        // gives 1000 ms. With no refresh yet, refreshTime is 0, so the delay is 1000 ms.
        long subTime = System.currentTimeMillis() - refreshTime;
        postDelayed(runnable, subTime > 1500 ? 1000 : 1500);
    }

    /**
     * Shared instance, so each completeRefresh call posts another refreshComplete without
     * cancelling earlier ones.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshComplete();
        }
    };

    @Override
    public void enableRefreshing() {
        isRefreshEnable = true;
    }

    @Override
    public void disableRefreshing() {
        isRefreshEnable = false;
    }

    @Override
    public void isRefreshing(boolean isRefresh) {
    }
}

/*
 * Shows CFTC position data in two lists placed inside a pull-to-refresh ScrollView, with an
 * EmptyView covering the loading and error states. initView registers with EventBus and sets up
 * both lists with empty adapters. initData shows loading and asks TabDataPresenter for num
 * entries, and the presenter answers through updateCftc, showToast or networkError. updateCftc
 * passes the same result list to both adapters, and each callback ends any pull-to-refresh in
 * progress. hqChange redraws the CFTC list and recolours the long/short bars when an
 * EventBusHqChange is posted.
 */
package com.garvorix.guoxin.app.android.activity.information.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.information.adapter.TabDataCftcAdapter;
import com.garvorix.guoxin.app.android.activity.information.adapter.TabDataListAdapter;
import com.garvorix.guoxin.app.android.activity.information.contract.TabDataContract;
import com.garvorix.guoxin.app.android.activity.information.presenter.TabDataPresenter;
import com.garvorix.guoxin.app.android.base.BaseTabView;
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.eventbus.ActivityState;
import com.garvorix.guoxin.app.android.eventbus.EventBusHomeHq;
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange;
import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.refreshview.LoadMoreRecyclerView;
import com.garvorix.guoxin.app.android.view.refreshview.PtrHeaderFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import app.dialog.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.util.StringResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 数据部分
 * 下拉刷新时通过eventbus发送行情通知，并重新请求CFTC数据。
 */
public class TabData extends BaseTabView implements TabDataContract.View {
    /**
     * Explanatory dialog for the position ratio; built on the first help tap and reused
     * afterwards.
     */
    private ConfirmDialog pmeConfirmDialog;
    private PtrHeaderFrameLayout ptrHeaderFrameLayout;// 下拉刷新控件
    private ScrollView scrollView;// 下拉刷新滚动界面
    /*view*/
    private EmptyView emptyView;
    private View viewLong, viewShort, tvHelp;
    /**
     * Number of entries requested on every getCftc call, from the initial load and from both
     * refresh paths.
     */
    private final int num = 5;
    /*adapter*/
    private TabDataCftcAdapter tabDataCftcAdapter;
    private TabDataListAdapter tabDataListAdapter;
    /*presentation*/
    private TabDataPresenter presenter;


    public TabData(Context context) {
        super(context, context.getString(StringIds.data), null);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_news_data;
    }

    /**
     * Runs on the main thread, redraws the CFTC rows and repeats the bar colouring from initView,
     * reading RedGreenColorUtils again.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hqChange(EventBusHqChange eventBusHqChange) {
        tabDataCftcAdapter.notifyDataSetChanged();
        viewShort.setBackgroundColor(getResources().getColor(RedGreenColorUtils.GREEN));
        viewLong.setBackgroundColor(getResources().getColor(RedGreenColorUtils.RED));
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(ResourceIds.tvNetShort)).setText(StringResolver.getLocalizedString("net_short"));
        ((TextView) findViewById(ResourceIds.tvNetLong)).setText(StringResolver.getLocalizedString("net_long"));
        ((TextView) findViewById(ResourceIds.tvShort)).setText(StringResolver.getLocalizedString("take_short"));
        ((TextView) findViewById(ResourceIds.tvLong)).setText(StringResolver.getLocalizedString("take_long"));
        ((TextView) findViewById(ResourceIds.tvCftcPositionRatio)).setText(StringResolver.getLocalizedString("cftc_position_ratio"));
        tvHelp = findViewById(ResourceIds.tvHelp);

        LoadMoreRecyclerView lvCftcs = findViewById(ResourceIds.rvCftc);
        LoadMoreRecyclerView lvArks = findViewById(ResourceIds.rvStock);
        ptrHeaderFrameLayout = findViewById(ResourceIds.ptrFrameLayout);
        scrollView = findViewById(ResourceIds.scroll_view);
        emptyView = findViewById(ResourceIds.emptyView);
        viewShort = findViewById(ResourceIds.viewShort);
        viewLong = findViewById(ResourceIds.viewLong);

        // Both lists show one fixed batch, so load-more is disabled. With nested scrolling off,
        // the outer ScrollView does the scrolling that pull-to-refresh checks.
        lvCftcs.disableLoadmore();
        lvArks.disableLoadmore();
        // Adapters start with null data; updateCftc fills them.
        tabDataCftcAdapter = new TabDataCftcAdapter(null);
        lvCftcs.setAdapter(tabDataCftcAdapter);
        tabDataListAdapter = new TabDataListAdapter(null);
        lvArks.setAdapter(tabDataListAdapter);
        lvCftcs.setNestedScrollingEnabled(false);
        lvArks.setNestedScrollingEnabled(false);
        viewShort.setBackgroundColor(getResources().getColor(RedGreenColorUtils.GREEN));
        viewLong.setBackgroundColor(getResources().getColor(RedGreenColorUtils.RED));
    }

    @Override
    protected void initData() {
        emptyView.loading();
        presenter = new TabDataPresenter<>(this);
        presenter.getCftc(num);
    }

    @Override
    protected void initListener() {
        // Recreates the presenter if it is missing before retrying the same request.
        emptyView.setOnRefreshListener(() -> {
            emptyView.loading();
            if (presenter == null)
                presenter = new TabDataPresenter<>(TabData.this);
            presenter.getCftc(num);
        });
        tvHelp.setOnClickListener(v -> {
            if (pmeConfirmDialog == null) {
                pmeConfirmDialog = new ConfirmDialog.Builder(getContext())
                        .setTitle(StringResolver.getLocalizedString("cftc_position_ratio"))
                        .setMessage(String.format(StringResolver.getLocalizedString("data_position_rate_prompt"), getString(StringIds.app_name)))
                        .setPositiveButton(StringIds.i_know, null)
                        .build();
                // Non-cancelable, so back presses and outside touches do not close it.
                pmeConfirmDialog.setCancelable(false);
            }
            pmeConfirmDialog.show();
        });

        ptrHeaderFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the ScrollView cannot scroll further up, meaning its
                // content is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                EventBus.getDefault().post(new EventBusHomeHq(ActivityState.resume));
                presenter.getCftc(num);
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateCftc(List<InforDataCftcInfo> lists) {
        // An empty result shows the same noNetWork state as a failed request; otherwise the
        // EmptyView is hidden.
        if (lists.size() == 0) {
            emptyView.noNetWork();
        } else {
            emptyView.hide();
        }
        // Ends the pull-to-refresh animation on success, as the error callbacks do too.
        ptrHeaderFrameLayout.completeRefresh();
        tabDataCftcAdapter.clear();
        tabDataCftcAdapter.addAll(lists);

        // The list adapter receives the same entries as the CFTC adapter, so both views describe
        // one result set.
        tabDataListAdapter.clear();
        tabDataListAdapter.addAll(lists);

        tabDataCftcAdapter.notifyDataSetChanged();
        tabDataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        // The message is ignored and treated the same as networkError.
        emptyView.noNetWork();
        ptrHeaderFrameLayout.completeRefresh();
    }

    @Override
    public void networkError() {
        emptyView.noNetWork();
        ptrHeaderFrameLayout.completeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery before releasing the presenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}

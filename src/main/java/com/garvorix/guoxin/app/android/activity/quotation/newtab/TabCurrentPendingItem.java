/*
 * A scrollable tab that lists the account's pending orders and keeps each order's displayed close
 * price in step with live quotations. onResume starts a fresh order list and asks the presenter
 * for page 0. The presenter replies through getCurrentPending, networkError, showNoData or
 * showToast, which fill or empty the adapter and switch the EmptyView between list, loading,
 * no-data and no-network states. Order-count replies go to the optional OnAccountChangedListener.
 * Callbacks check for the adapter and views built in initView, so replies that arrive before it
 * ran are dropped. Quotation pushes only rewrite close prices on rows the adapter already holds.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.asset.CurrentPendingDetailActivity;
import com.garvorix.guoxin.app.android.activity.asset.adapter.CurrentPendingRecyclerAdapter;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPendingContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.CurrentPendingPresenterNew;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsScrollTabView;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.refreshview.LoadMoreRecyclerView;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

import app.model.Statistics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.StringResolver;
import app.util.ToastHelper;

public class TabCurrentPendingItem extends BaseUpdateQuotationsScrollTabView implements CurrentPendingContractNew.View {
    private EmptyView emptyView;
    private LoadMoreRecyclerView loadMoreRecyclerView;
    private FrameLayout flRefresh;
    private CurrentPendingRecyclerAdapter mAdapter;
    private CurrentPendingContractNew.Presenter mPresenter;
    /**
     * Null until the first onResume, which replaces it with a new list each time; rows are
     * appended in reply order, so its positions match the adapter rows that the click handler
     * indexes.
     */
    private ArrayList<OrderDataBean> orderBeans;
    private OnAccountChangedListener onAccountChangedListener;
    private int page = 0;

    public TabCurrentPendingItem(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_main;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void getCurrentPending(boolean isRefresh,
                                  ArrayList<Statistics> statisticsArrayList) {
        // A null reply changes nothing and reports no count, while an empty list reports 0 and
        // shows the no-pending message.
        if (statisticsArrayList == null) {
            return;
        }
        // The count is the size of this reply, not the running total; for example, a batch of 3
        // arriving after 5 earlier orders reports 3.
        if (onAccountChangedListener != null) {
            onAccountChangedListener.onAccountChanged(statisticsArrayList.size());
        }
        // Before initView built the adapter or onResume created the list, the data has nowhere to
        // go and is dropped.
        if (mAdapter == null || orderBeans == null) {
            return;
        }
        // A refresh drops earlier rows and resets the page so a reload does not stack on top of
        // old data.
        if (isRefresh) {
            mAdapter.clear();
            orderBeans.clear();
            page = 0;
        }
        for (Statistics statistics : statisticsArrayList) {
            orderBeans.add(new OrderDataBean(statistics));
        }
        mAdapter.addAll(orderBeans);
        mAdapter.notifyDataSetChanged();
        // An empty result clears the adapter again and replaces the list with the localized
        // no-pending message.
        if (!orderBeans.isEmpty()) {
            emptyView.hide();
        } else {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            emptyView.noData(StringResolver.getLocalizedString("do_not_have_pending"));
        }
    }

    @Override
    public View getScrollableView() {
        // With no rows the refresh frame is handed out as the scroll target, so the enclosing
        // scroll layout always has a view to track; otherwise it gets the recycler.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return flRefresh;
        } else {
            return loadMoreRecyclerView;
        }
    }

    @Override
    protected CharSequence getTitle() {
        return StringResolver.getLocalizedString("pending");
    }

    @Override
    protected void initData() {
        emptyView.loading();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        loadMoreRecyclerView = findViewById(ResourceIds.loadMoreRecyclerView);
        loadMoreRecyclerView.addItemDecoration(new OrderItemDecoration());
        emptyView = findViewById(ResourceIds.emptyView);
        flRefresh = findViewById(ResourceIds.flRefresh);
        // The empty view wraps the recycler, so its loading, no-data and no-network states take
        // the list's place.
        emptyView.setContentView(loadMoreRecyclerView);
        // The position is checked against orderBeans because the list can be cleared (logout,
        // network error) independently of the adapter row being tapped.
        mAdapter = new CurrentPendingRecyclerAdapter((position, view) -> {
            if (orderBeans != null) {
                if (orderBeans.size() > position) {
                    CurrentPendingDetailActivity.startActivity(getContext(), orderBeans.get(position));
                }
            }
        });
        loadMoreRecyclerView.setAdapter(mAdapter);
        // Retry or pull from the empty view always reloads from page 0 as a refresh, with both
        // string filters blank.
        emptyView.setOnRefreshListener(() -> {
            emptyView.loading();
            page = 0;
            mPresenter.getCurrentPending(true, 0, "", "");
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void networkError() {
        // A null emptyView means initView has not run yet, so there are no views to reset.
        if (emptyView == null) {
            return;
        }
        // Rows are dropped before the count is reported, so the listener sees 0 and the tab title
        // reflects that no orders are known.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        orderBeans.clear();
        if (onAccountChangedListener != null) {
            onAccountChangedListener.onAccountChanged(mAdapter.getCount());
        }
        emptyView.noNetWork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView; the parent tab destroys this page so it stops
        // receiving logout events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onLogOut(EventBusLogOutBean eventBusLogOutBean) {
        // Logout empties the rows but leaves the empty view in whatever state it last had.
        if (orderBeans != null) {
            orderBeans.clear();
        }
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        // Only the list is replaced here; the adapter keeps its rows until the refresh reply
        // clears them.
        orderBeans = new ArrayList<>();
        if (mPresenter == null) {
            mPresenter = new CurrentPendingPresenterNew(this);
        }
        mPresenter.getCurrentPending(true, page, "", "");
    }

    public TabCurrentPendingItem setOnAccountChangedListener(OnAccountChangedListener onAccountChangedListener) {
        this.onAccountChangedListener = onAccountChangedListener;
        return this;
    }

    @Override
    public void showNoData() {
        if (emptyView != null) emptyView.noData();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
        // A presenter message also ends the loading state by showing the generic no-data view.
        if (emptyView != null) emptyView.noData();
    }

    @Override
    public void updateQuotations(List<QuotationInfo> quotationInfos) {
        updateQuotationsSyc(quotationInfos);
    }

    @SuppressLint("NotifyDataSetChanged")
    synchronized void updateQuotationsSyc(List<QuotationInfo> quotationInfos) {
        if (mAdapter == null || mAdapter.getInfos() == null) {
            return;
        }
        // Works on the adapter's own list, so the new close prices appear in its rows on the
        // following notify.
        ArrayList<OrderDataBean> orderBeans1 = (ArrayList<OrderDataBean>) mAdapter.getInfos();
        if (orderBeans1 == null
                || orderBeans1.isEmpty()) {
            return;
        }
        if (quotationInfos == null || quotationInfos.size() <= 1) {
            return;
        }
        double closePrice;
        double buy = Double.parseDouble(quotationInfos.get(0).buy);
        double sell = Double.parseDouble(quotationInfos.get(0).sell);
        double llsBuy = Double.parseDouble(quotationInfos.get(1).buy);
        double llsSell = Double.parseDouble(quotationInfos.get(1).sell);
        for (OrderDataBean orderBean : orderBeans1) {
            if (orderBean.cmd != 2
                    && orderBean.cmd != 4) {
                if (orderBean.symbol.length() >= 3
                        && orderBean.symbol.substring(0, 3)
                        .equalsIgnoreCase("LLS")) {
                    closePrice = llsBuy;
                } else {
                    closePrice = buy;
                }
                orderBean.closePrice = closePrice;
            } else {
                if (orderBean.symbol.length() >= 3
                        && orderBean.symbol.substring(0, 3)
                        .equalsIgnoreCase("LLS")) {
                    closePrice = llsSell;
                } else {
                    closePrice = sell;
                }
                orderBean.closePrice = closePrice;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the number of orders carried by each reply, or the adapter count after a network
     * error.
     */
    interface OnAccountChangedListener {
        void onAccountChanged(int orderNum);
    }
}

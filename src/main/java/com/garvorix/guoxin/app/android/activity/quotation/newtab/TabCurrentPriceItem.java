/*
 * Shows the user's open positions as a scrolling tab, loads them through a presenter and reprices
 * them from live quotations. Each onResume creates a fresh order list, creates the presenter if
 * needed and asks it for page 0. The presenter answers through getCurrentPosition, networkError,
 * showNoData or showToast, which fill or empty the adapter and switch the EmptyView state.
 * EventBus refresh and logout events reload or clear the list, and each quotation push recomputes
 * every row's close price and profit, passing the total to a listener.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ids.LayoutRes;
import app.ids.ResourceIds;

import com.garvorix.guoxin.app.android.activity.asset.CurrentPositionDetailActivity;
import com.garvorix.guoxin.app.android.activity.asset.adapter.CurrentPositionRecyclerAdapter;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPositionContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.CurrentPostionPresenterNew;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsScrollTabView;
import com.garvorix.guoxin.app.android.bean.OrderDataBean;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.eventbus.RefreshPositionEvent;
import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.refreshview.LoadMoreRecyclerView;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

import app.model.Statistics;

import org.greenrobot.eventbus.ThreadMode;

import app.util.DecimalMath;
import app.util.StringResolver;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabCurrentPriceItem extends BaseUpdateQuotationsScrollTabView implements CurrentPositionContractNew.View {

    private LoadMoreRecyclerView loadMoreRecyclerView;
    private EmptyView emptyView;
    private FrameLayout flRefresh;
    /**
     * Reset to 0 before each reload, and only the onResume request passes it to the presenter; the
     * other reload paths pass a literal 0.
     */
    private int page = 0;
    private CurrentPositionContractNew.Presenter mPresenter;
    /**
     * Replaced with a new empty list on every onResume, so it is null until the first resume; the
     * click handler and getCurrentPosition check for that.
     */
    private ArrayList<OrderDataBean> orderBeans;
    /**
     * Receives a position count: the size of each loaded batch, or 0 after a network error.
     */
    private OnAccountChangedListener onAccountChangedListener;
    /**
     * Receives the rounded sum of all row profits computed in updateQuotationsSyc.
     */
    private OnTotalFreeMarginChangedListener onTotalFreeMarginChangedListener;
    private CurrentPositionRecyclerAdapter mAdapter;

    TabCurrentPriceItem(Context context) {
        super(context);
    }

    interface OnAccountChangedListener {
        void onAccountChanged(int position);
    }

    interface OnTotalFreeMarginChangedListener {
        void onTotalFreeMarginChanged(double profit);
    }

    public TabCurrentPriceItem setOnTotalFreeMarginChangedListener(OnTotalFreeMarginChangedListener onTotalFreeMarginChangedListener) {
        this.onTotalFreeMarginChangedListener = onTotalFreeMarginChangedListener;
        return this;
    }

    public TabCurrentPriceItem setOnAccountChangedListener(OnAccountChangedListener onAccountChangedListener) {
        this.onAccountChangedListener = onAccountChangedListener;
        return this;
    }


    @Override
    protected int getContentView() {
        return LayoutRes.tab_main;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; without it the refresh and logout subscribers
        // below never fire.
        EventBus.getDefault().register(this);
        loadMoreRecyclerView = findViewById(ResourceIds.loadMoreRecyclerView);
        emptyView = findViewById(ResourceIds.emptyView);
        flRefresh = findViewById(ResourceIds.flRefresh);
        emptyView.setContentView(loadMoreRecyclerView);
        loadMoreRecyclerView.addItemDecoration(new OrderItemDecoration());
        mAdapter = new CurrentPositionRecyclerAdapter((position, itemView) -> {
            // A click can name a row index beyond orderBeans, for example after a clear, so
            // out-of-range positions are ignored.
            if (orderBeans != null && orderBeans.size() > position) {
                CurrentPositionDetailActivity.startActivity(getContext(), orderBeans.get(position));
            }
        });
        loadMoreRecyclerView.setAdapter(mAdapter);
        // Retry from the empty view repeats a full reload: loading state, page 0, clear flag true
        // and empty string filters.
        emptyView.setOnRefreshListener(() -> {
            emptyView.loading();
            page = 0;
            mPresenter.getCurrentPosition(true, 0, "", "");
        });
    }

    @Override
    protected void initData() {
        emptyView.loading();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View getScrollableView() {
        // With no rows the refresh frame, not the empty list, is handed back as the scroll target.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            return flRefresh;
        }
        return loadMoreRecyclerView;
    }


    @Override
    protected CharSequence getTitle() {
        return StringResolver.getLocalizedString("position");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void networkError() {
        if (emptyView != null) {
            // Adapter and backing list are both emptied so a later click cannot open a stale
            // position; the listener then gets the adapter count, which is 0.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            orderBeans.clear();
            if (onAccountChangedListener != null) {
                onAccountChangedListener.onAccountChanged(mAdapter.getCount());
            }
            emptyView.noNetWork();
        }
    }

    @Override
    public void showToast(String string) {
        ToastHelper.showToast(string);
        if (emptyView != null) emptyView.noData();
    }

    @Override
    public void showNoData() {
        if (emptyView != null) emptyView.noData();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void getCurrentPosition(boolean clear, ArrayList<Statistics> houseInfos) {
        if (houseInfos == null) {
            return;
        }
        // totalCount变化
        if (onAccountChangedListener != null) {
            onAccountChangedListener.onAccountChanged(houseInfos.size());
        }
        if (mAdapter == null || orderBeans == null) {
            return;
        }
        // With clear set, old rows and paging are dropped before the batch is appended.
        if (clear) {
            mAdapter.clear();
            orderBeans.clear();
            page = 0;
        }
        for (Statistics item : houseInfos) {
            orderBeans.add(new OrderDataBean(item));
        }
        // The whole accumulated orderBeans list, not just the new batch, is passed to addAll.
        mAdapter.addAll(orderBeans);
        mAdapter.notifyDataSetChanged();
        // An empty result also empties the adapter and shows the no-position message instead of a
        // blank list.
        if (!orderBeans.isEmpty()) {
            emptyView.hide();
        } else {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            emptyView.noData(StringResolver.getLocalizedString("do_not_have_position"));
        }
    }

    @Override
    public void updateQuotations(List<QuotationInfo> quotations) {
        updateQuotationsSyc(quotations);
    }

    /**
     * With no threadMode, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onRefreshPosition(RefreshPositionEvent event) {
        emptyView.loading();
        page = 0;
        mPresenter.getCurrentPosition(true, 0, "", "");

    }

    /**
     * Runs on the main thread; clears the rows but leaves the empty view state as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onLogOut(EventBusLogOutBean eventBusLogOutBean) {
        if (orderBeans != null) {
            orderBeans.clear();
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 0;
        // A fresh list each resume keeps rows from an earlier session out of the new load; the
        // presenter is created once and reused.
        orderBeans = new ArrayList<>();
        if (mPresenter == null) {
            mPresenter = new CurrentPostionPresenterNew(this);
        }
        mPresenter.getCurrentPosition(true, page, "", "");
    }

    @SuppressLint("NotifyDataSetChanged")
    synchronized void updateQuotationsSyc(List<QuotationInfo> list) {
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.getInfos() == null) {
            return;
        }
        ArrayList<OrderDataBean> data = (ArrayList<OrderDataBean>) mAdapter.getInfos();
        if (data == null || data.isEmpty()) {
            return;
        }
        if (list == null || list.size() <= 1) {
            return;
        }
        // A buy or sell string that Double.parseDouble cannot read throws NumberFormatException
        // out of this method.
        double buy = Double.parseDouble(list.get(0).buy);
        double sell = Double.parseDouble(list.get(0).sell);
        double bitB = Double.parseDouble(list.get(1).buy);
        double bitS = Double.parseDouble(list.get(1).sell);
        double profit = 0;
        for (int i = 0; i < data.size(); i++) {
            OrderDataBean item = data.get(i);
            // cmd 0 is valued at the buy quote as price gain; any other cmd uses the sell quote
            // with the sign reversed. Example: open 1900.00, buy 1901.50, volume 10, swaps -1
            // gives 1.5 × 10 / 100 × 100 − 1 = 14.00.
            if (item.cmd == 0) {
                // LLS symbols use a multiplier of 5000 instead of 100, so the same price move and
                // volume is worth fifty times more.
                if (item.symbol.length() >= 3 && item.symbol.substring(0, 3).equalsIgnoreCase("LLS")) {
                    item.closePrice = bitB;
                    item.profit = DecimalMath.roundTwo((bitB - item.openPrice) * item.volume / 100.0 * 5000.0 + item.swaps);
                } else {
                    item.closePrice = buy;
                    item.profit = DecimalMath.roundTwo((buy - item.openPrice) * item.volume / 100.0 * 100.0 + item.swaps);
                }
            } else {
                if (item.symbol.length() >= 3 && item.symbol.substring(0, 3).equalsIgnoreCase("LLS")) {
                    item.closePrice = bitS;
                    item.profit = DecimalMath.roundTwo(item.swaps - (bitS - item.openPrice) * item.volume / 100.0 * 5000.0);
                } else {
                    item.closePrice = sell;
                    item.profit = DecimalMath.roundTwo(item.swaps - (sell - item.openPrice) * item.volume / 100.0 * 100.0);
                }
            }
            System.out.println(item.profit + "\uff0c" + item.swaps);
            // The running total is summed with add2, then handed to the listener after the list
            // redraws.
            profit = DecimalMath.add2(item.profit, profit);
        }

        mAdapter.notifyDataSetChanged();
        if (onTotalFreeMarginChangedListener != null) {
            onTotalFreeMarginChangedListener.onTotalFreeMarginChanged(profit);
        }
    }


}

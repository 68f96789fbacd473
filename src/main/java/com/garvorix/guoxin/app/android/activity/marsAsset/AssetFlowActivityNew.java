/*
 * Shows a paged list of fund-flow records for a type and time range chosen in a filter popup. The
 * filter callback stores type, startTime and endTime, resets paging and calls presenter.query. The
 * presenter answers through one of five update methods, depending on the kind of record. Each
 * update sets the adapter's row type, adds the rows, and either moves offset forward by one page
 * or marks the list as finished. Pull-to-refresh and load-more reuse the stored filter values and
 * share offset and isRefresh with these callbacks.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garvorix.guoxin.app.android.R;

import com.garvorix.guoxin.app.android.activity.asset.adapter.ItemAssetFlowListNewAdapter;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AssetFlowContract;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.AssetFlowPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.QueryFund;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.filter.TradeHistoryFilter;
import app.model.Statistics;

import app.util.DateUtils;
import app.util.StringResolver;
import app.util.ToastHelper;

public class AssetFlowActivityNew extends BaseActivity implements AssetFlowContract.View {
    private RefreshListView rlvHistoryList;
    private TextView tvSelect;
    private ItemAssetFlowListNewAdapter adapter;
    private AssetFlowPresenter presenter;
    /**
     * Set back to 0 by refresh and by a filter change. The update callbacks add 20 to it only when
     * a full page arrives, so load-more asks for the next slice.
     */
    private int offset = 0;//偏移量
    /**
     * Page size sent to presenter.query; the update callbacks compare against a literal 20, so the
     * two values go together.
     */
    private final int size = 20;//每页数量
    /**
     * True for refresh and filter queries and false for load-more; each callback clears the
     * adapter only when it is true.
     */
    private boolean isRefresh = true;//是否刷新
    /**
     * Reusable buffer for converting Statistics rows into QueryFund rows; it is emptied at the
     * start of each updateTradeHistory call.
     */
    private final List<QueryFund> queryFundList = new ArrayList<>();
    /**
     * The record type taken from the filter's filterQuality; it stays 0 until the filter callback
     * first runs.
     */
    private int type;
    private String startTime;
    private String endTime;
    private TradeHistoryFilter filterPop;

    @Override
    protected int getContentView() {
        return R.layout.activity_assetflow_list_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initView() {
        rlvHistoryList = $(R.id.rlvHistoryList);
        tvSelect = $(R.id.tvSelect);

        ((TitleView) $(R.id.titleView)).setTitle(StringResolver.getLocalizedString("found_flow"));

        TextView tv_money_num = $(R.id.tv_money_num);
        tv_money_num.setText(StringResolver.getLocalizedString("money_num"));
    }

    /**
     * The presenter is created before initFilterPop and resetFilter, because the filter callback
     * calls presenter.query.
     */
    @Override
    protected void initData() {
        presenter = new AssetFlowPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));

        adapter = new ItemAssetFlowListNewAdapter((ShowPosition, view) -> {

        });
        adapter.setLoadMoreView(new LoadView(this));
        rlvHistoryList.setAdapter(adapter);
        // Shows the list in its refresh-style loading state until the first callback arrives.
        rlvHistoryList.loading(true);
        initFilterPop();
        filterPop.resetFilter();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateQueryRefund(List<QueryFund> query) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.setType("dropBack");
        adapter.addAll(query);
        adapter.notifyDataSetChanged();
        if (query.size() != 0 && query.size() >= 20) {
            offset += 20;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateTradeHistory(ArrayList<Statistics> statistics) {
        if (isRefresh) {
            adapter.clear();
        }
        queryFundList.clear();
        for (Statistics statistic : statistics) {
            QueryFund queryFund = new QueryFund();
            //时间 盈利
            queryFund.closeTime = DateUtils.formatTimestamp(statistic.count);
            queryFund.profit = String.valueOf(statistic.deviation);
            queryFundList.add(queryFund);
        }

        adapter.setType("tradeHistory");
        adapter.addAll(queryFundList);
        adapter.notifyDataSetChanged();
        if (statistics.size() != 0 && statistics.size() >= 20) {
            offset += 20;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateGrants(List<QueryFund> query) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.setType("grants");
        adapter.addAll(query);
        adapter.notifyDataSetChanged();
        if (query.size() != 0 && query.size() >= 20) {
            offset += 20;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateQueryCredit(List<QueryFund> query) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.setType("creditLines");
        adapter.addAll(query);
        adapter.notifyDataSetChanged();
        if (query.size() != 0 && query.size() >= 20) {
            offset += 20;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void getHistory(List<QueryFund> query) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.setType("Withdraw");
        adapter.addAll(query);
        adapter.notifyDataSetChanged();
        if (query.size() != 0 && query.size() >= 20) {
            offset += 20;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

    @Override
    protected void initListener() {
        tvSelect.setOnClickListener(v -> {
            filterPop.showAsDropDown(tvSelect);
        });

        // A refresh starts again from offset 0 with the last filter's type and time range.
        rlvHistoryList.setOnRefreshListener(() -> {
            isRefresh = true;
            rlvHistoryList.loading(isRefresh);
            offset = 0;
            presenter.query(type, offset, size, startTime, endTime);
        });

        // Load-more asks for rows at the current offset, which the previous full page moved
        // forward; page and totalItemsCount are not used.
        rlvHistoryList.setOnLoadMoreListener((page, totalItemsCount) -> {
            isRefresh = false;
            rlvHistoryList.loading(isRefresh);
            presenter.query(type, offset, size, startTime, endTime);
        });
    }

    /**
     * An error message also puts the list into the no-data state, which stops further load-more.
     */
    @Override
    public void showToast(String errorMessage) {
        ToastHelper.showToast(errorMessage);
        rlvHistoryList.noData();
    }

    @Override
    public void networkError() {
        rlvHistoryList.noNetError();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AssetFlowActivityNew.class);
        context.startActivity(intent);
    }

    @Override
    public void showNoData() {
        rlvHistoryList.noData();
    }

    private void initFilterPop() {
        // Stores the chosen type and range so that later refresh and load-more calls reuse them,
        // shows the time text on tvSelect, and starts a fresh first-page query.
        filterPop = new TradeHistoryFilter(this, 1, (filterStartTime, filterEndTime, filterTime, filterQuality, filterWay, filterSort) -> {
            type = filterQuality;
            startTime = filterStartTime;
            endTime = filterEndTime;
            tvSelect.setText(filterTime);
            isRefresh = true;
            offset = 0;
            rlvHistoryList.loading(isRefresh);
            presenter.query(filterQuality, offset, size, filterStartTime, filterEndTime);
            return null;
        });
    }
}

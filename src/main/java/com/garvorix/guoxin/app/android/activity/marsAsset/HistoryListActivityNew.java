/*
 * Shows the user's trade history as a paged list filtered by a time range chosen in a drop-down
 * filter. initView binds the views, then initData builds the adapter and presenter and creates the
 * filter, whose callback stores the range and requests the first page. The filter callback,
 * pull-to-refresh and load-more all call presenter.getTradeHistory with the shared offset, size
 * and time range. The presenter answers through updateTradeHistory, which uses isRefresh to decide
 * between replacing and appending, and moves offset forward after each full page.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.filter.TradeHistoryFilter;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;
import app.model.Statistics;
import app.util.StringResolver;
import app.util.ToastHelper;

import com.garvorix.guoxin.app.android.activity.asset.OrderDetailActivity;
import com.garvorix.guoxin.app.android.activity.marsAsset.adapter.ItemHistoryListNewAdapter;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.HistoryContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.HistoryPresenterNew;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.ClosePL;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.util.ArrayList;

public class HistoryListActivityNew extends BaseActivity implements HistoryContractNew.View, View.OnClickListener {


    private RefreshListView rlvHistoryList;
    private TextView tvSelect;
    private TextView tvTotalCount;


    private ItemHistoryListNewAdapter adapter;
    private HistoryContractNew.Presenter presenter;
    private TradeHistoryFilter filterPop;
    private String startTime, endTime;
    /**
     * Page size sent as the limit; a returned page at least this long is taken to mean more rows
     * may follow.
     */
    private final int size = 20;
    /**
     * Start index of the next page: reset to 0 on refresh or filter change, and raised by size
     * only after a full page arrives.
     */
    private int offset = 0;
    /**
     * Set by whichever action started the request and read later in updateTradeHistory, so only
     * one request should be in flight at a time.
     */
    private boolean isRefresh = true;
    private void initFilterPop() {

        // Picking a filter entry stores the new range, shows its title and restarts paging from
        // offset 0 with a refresh. The callback interface needs a return value, hence the null.
        filterPop = new TradeHistoryFilter(this, 0,
                (startTime, endTime, title, type, index, isShow) -> {
                    this.startTime = startTime;
                    this.endTime = endTime;
                    tvSelect.setText(title);
                    isRefresh = true;
                    offset = 0;
                    rlvHistoryList.loading(true);
                    presenter.getTradeHistory(offset, size, this.startTime, this.endTime);

                    return null;
                });

    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HistoryListActivityNew.class);
        context.startActivity(intent);

    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_history_list_new;
    }

    @Override
    protected void initData() {
        // Tapping a row copies every field of that Statistics into a ClosePL, in constructor
        // order, and sends it to OrderDetailActivity as the "data" extra.
        adapter = new ItemHistoryListNewAdapter((pos, data) -> {
            Intent intent = new Intent(HistoryListActivityNew.this, OrderDetailActivity.class);
            Statistics statistics = adapter.getItem(pos);
            ClosePL closePL = new ClosePL(statistics.label, statistics.mean, statistics.variance, statistics.count, statistics.minimum, statistics.maximum, statistics.total, statistics.deviation, statistics.tally, statistics.width, statistics.median, statistics.bins, statistics.skew, statistics.unit, statistics.ratio);
            intent.putExtra("data", closePL);
            startActivity(intent);
        });
        adapter.setLoadMoreView(new LoadView(this));
        rlvHistoryList.setAdapter(adapter);
        rlvHistoryList.loading(true);

        // The presenter is created before the filter because the filter callback calls
        // presenter.getTradeHistory.
        presenter = new HistoryPresenterNew(this);
        initFilterPop();
        filterPop.resetFilter();
    }

    @Override
    protected void initListener() {
        tvSelect.setOnClickListener(v -> {
            filterPop.showAsDropDown(tvSelect);
        });
        rlvHistoryList.setOnRefreshListener(() -> {
            isRefresh = true;
            offset = 0;
            rlvHistoryList.loading(true);
            presenter.getTradeHistory(offset, size, startTime, endTime);
        });
        // Load-more reuses the offset left by the last full page and sets isRefresh to false, so
        // the results are appended.
        rlvHistoryList.setOnLoadMoreListener((page, total) -> {
            isRefresh = false;
            rlvHistoryList.loading(false);
            presenter.getTradeHistory(offset, size, startTime, endTime);
        });
    }

    @Override
    protected void initView() {
        ((TitleView) $(ResourceIds.titleView)).setTitle(StringResolver.getLocalizedString("trade_history"));
        rlvHistoryList = (RefreshListView) $(ResourceIds.rlvHistoryList);
        tvSelect = (TextView) $(ResourceIds.tvSelect);
        tvTotalCount = (TextView) $(ResourceIds.tvTotalCount);
    }


    @Override
    public void networkError() {
        rlvHistoryList.noNetError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void showNoData() {
        rlvHistoryList.noData();
    }

    @Override
    public void showToast(String mes) {
        ToastHelper.showToast(mes);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateTradeHistory(ArrayList<Statistics> histories) {
        // Example: a refresh returns 20 rows, so the list is cleared, offset becomes 20 and
        // loading stays on; a load-more then returns 7 rows, which are appended while offset stays
        // 20.
        if (isRefresh) {
            adapter.clear();
        }
        adapter.addAll(histories);
        adapter.notifyDataSetChanged();
        // The total shown is the ratio field of the page's last row, not the row count; an empty
        // page blanks the text.
        tvTotalCount.setText(histories.size() > 0 ? String.format("%s%s%s", getString(StringIds.total), histories.get(histories.size() - 1).ratio, StringResolver.getLocalizedString("hand")) : "");

        // Only a full page advances offset and keeps loading enabled; a short or empty page marks
        // the end with noData.
        if (histories.size() != 0 && histories.size() >= size) {
            offset += size;
            rlvHistoryList.loading(isRefresh);
        } else {
            rlvHistoryList.noData();
        }
    }

}

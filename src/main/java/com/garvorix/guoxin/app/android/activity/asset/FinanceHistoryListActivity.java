/*
 * Shows a paged, filterable list of finance history records. The filter popup's callback stores
 * the chosen time range, type and type value, resets paging and calls loadData, which picks one
 * presenter request by type. The presenter answers through getHistory or getUSDTHistory, which
 * fill the shared adapter and advance offset. Pull-to-refresh restarts at offset 0 and replaces
 * the list, while load-more keeps offset and appends. Errors and empty results go to networkError,
 * showNoData and showToast, which put the list view into its error or no-data state.
 */
package com.garvorix.guoxin.app.android.activity.asset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.asset.adapter.ItemFinanceHistoryListAdapter;
import com.garvorix.guoxin.app.android.activity.asset.contract.FinanceHistoryContract;
import com.garvorix.guoxin.app.android.activity.asset.presenter.FinanceHistoryPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.FinanceInfo;
import com.garvorix.guoxin.app.android.bean.USDTTransactionItem;
import com.garvorix.guoxin.app.android.view.LoadView;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import app.filter.TradeHistoryFilter;

import app.util.StringResolver;
import app.util.ToastHelper;

public class FinanceHistoryListActivity extends BaseActivity implements FinanceHistoryContract.View , View.OnClickListener {
    public static final String GRANTS = "grants";
    // 撤回
    public static final String QUERYFUND = "dropBack";
    // 交易记录
    public static final String TRADE_HISTORY = "tradeHistory";

    public static final String QUERY_CREDIT = "creditLines";
    public static final String WITHDRAW = "Withdraw";

    /**
     * Selects the request in loadData: values below 2 use the general history call with typeValue,
     * 3 to 5 use the USDT calls, and 2 requests nothing. It is 0 until the filter callback sets
     * it.
     */
    private int type;
    private ItemFinanceHistoryListAdapter adapter;
    private FinanceHistoryContract.Presenter presenter;
    /**
     * Start index of the next page. It moves forward by size only after a full page arrives.
     */
    private int offset = 0;
    private final int size = 10;
    /**
     * True when the next response should replace the list rather than be added to its end.
     */
    private boolean isRefresh = true;
    private String startTime;
    private String endTime;
    private TitleView titleView;
    private TextView tv_mode;
    private TextView tv_wDCondition;
    private TextView tv_total_amount;
    private String typeValue;
    private TradeHistoryFilter filterPop;


    private RefreshListView rlvHistoryList;

    private void initFilterPop() {
        // The callback arguments arrive untyped and are cast here. Any new filter choice restarts
        // paging at offset 0 in refresh mode before the request is made.
        filterPop = new TradeHistoryFilter(this, 2, (start, end, mode, type, condition, value) -> {
            startTime = (String) start;
            endTime = (String) end;
            this.type = (Integer) type;
            typeValue = (String) value;
            tv_mode.setText((String) mode);
            tv_wDCondition.setText((String) condition);
            isRefresh = true;
            offset = 0;
            rlvHistoryList.loading(true);
            loadData();
            return null;
        });
    }
    private void loadData() {
        if (type < 2) {
            presenter.getHistory(offset, size, startTime, endTime, typeValue);
        } else {
            switch (type) {
                case 2: // no history request for this type
                    break;
                case 3:
                    presenter.getUSDTWithdrawHistory(offset, size, startTime, endTime);
                    break;
                case 4:
                    presenter.getUSDTDepositHistory(offset, size, startTime, endTime);
                    break;
                case 5:
                    presenter.getUSDTTransferHistory(offset, size, startTime, endTime);
                    break;
            }
        }
    }

    public FinanceHistoryListActivity() {
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FinanceHistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_finance_history_list;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    public void getHistory(List<FinanceInfo> list, int total) {
        if (isRefresh) {
            adapter.clear();
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        tv_total_amount.setText(getString(StringIds.total) +  total + getString(StringIds.pen));
        if (list.size() < size) {
            rlvHistoryList.noData();
        } else {
            offset += size;
            rlvHistoryList.loading(isRefresh);
        }

    }

    @Override
    public void getUSDTHistory(List<USDTTransactionItem> list, int total, int type) {
        if (isRefresh) {
            adapter.clear();
        }
        List<FinanceInfo> tmpList = new ArrayList<>();
        for (USDTTransactionItem item : list) {
            FinanceInfo info = new FinanceInfo();
            info.id = item.orderId;
            info.createTime = item.createTime;
            info.depositAmount = item.amount;
            info.state = item.status;
            switch (type) {
                case 1:
                    info.transactionType = "USDT Withdraw";
                    break;
                case 2:
                    info.transactionType = "USDT Deposit";
                    break;
                case 3:
                    info.transactionType = "USDT Transfer";
                    break;
            }
            tmpList.add(info);
        }
        adapter.addAll(tmpList);
        adapter.notifyDataSetChanged();
        tv_total_amount.setText(getString(StringIds.total) +  total + getString(StringIds.pen));
        if (list.size() < size) {
            rlvHistoryList.noData();
        } else {
            offset += size;
            rlvHistoryList.loading(isRefresh);
        }
    }

    @Override
    protected void initData() {
        // The adapter starts with no data; only the response handlers fill it.
        adapter = new ItemFinanceHistoryListAdapter(null);
        adapter.setLoadMoreView(new LoadView(this));
        rlvHistoryList.setAdapter(adapter);
        rlvHistoryList.loading(true);
        presenter = new FinanceHistoryPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        initFilterPop();
        // No request is made directly here. Loading always goes through loadData, which is reached
        // from the filter callback or the list listeners.
        filterPop.resetFilter();
    }

    @Override
    protected void initListener() {
        titleView.setRightClick(v -> {
            filterPop.showAsDropDown(titleView);
        });
        // Refresh goes back to the first page and replaces the list.
        rlvHistoryList.setOnRefreshListener(() -> {
            isRefresh = true;
            offset = 0;
            loadData();

        });
        // Load-more keeps the current offset, which the last full page already advanced, and
        // appends to the list.
        rlvHistoryList.setOnLoadMoreListener((l, l1) -> {
            isRefresh = false;
            loadData();
        });


    }

    @Override
    protected void initView() {
        titleView = (TitleView) $(ResourceIds.titleView);
        titleView.setTitle(StringResolver.getLocalizedString("title_activity_finance_history_list"));
        tv_mode = (TextView) $(ResourceIds.tv_mode);
        tv_total_amount = (TextView) $(ResourceIds.tv_total_amount);
        rlvHistoryList = (RefreshListView) $(ResourceIds.rlvHistoryList);

        tv_wDCondition = (TextView) $(ResourceIds.tv_wDCondition);
        tv_wDCondition.setText(StringResolver.getLocalizedString("deposit"));

    }

    @Override
    public void networkError() {
        ToastHelper.showToast(getResources().getString(StringIds.error_no_net));
        rlvHistoryList.noNetError();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showNoData(String msg) {
        // An empty message shows no toast, but the list still ends in its no-data state.
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(msg);
        }
        rlvHistoryList.noData();
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg);
        rlvHistoryList.noNetError();
    }

}

/*
 * Shows an analysis of the user's trading account. initView gives each label its localized text
 * and keeps the value views for later. initData builds the presenter on the activity's lifecycle
 * scope, starts the diagnosis request and shows the loading state. The presenter answers through
 * updateAccountDiagnosis, getAccountDiagnosisFailure or networkError, and each of these switches
 * between empty_view and the detail ScrollView. updateView always fills the two overview totals,
 * but it fills and shows the four statistics sections only when the account has at least 10
 * trades. Pulling to refresh on empty_view sends the same request again.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.garvorix.guoxin.app.android.R;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AccountDiagnosisContract;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.AccountDiagnosisPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.AccountAnalysisInfo;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.view.EmptyView;
import com.garvorix.guoxin.app.android.view.TitleView;

import app.util.NumberFormatter2;
import app.util.StringResolver;
import app.util.ToastHelper;

public class AccountAnalyseActivityNew extends BaseActivity implements AccountDiagnosisContract.View, View.OnClickListener {

    //账户总览
    private TextView tv_total_fl;
    private TextView tv_av_fl;
    /**
     * Prompt shown in place of the statistics when the result has fewer than 10 trades; updateView
     * toggles it against hint and sl_analyze_detail.
     */
    private TextView tv_analyze_prompt;

    //账户分析
    private EmptyView empty_view;
    /**
     * Holds the four statistics sections; it is set to GONE on every failure path, on network
     * error and when total is below 10, so it only stays visible after a successful result with
     * enough trades.
     */
    private ScrollView sl_analyze_detail;
    /**
     * Shown only alongside sl_analyze_detail in updateView's branch for 10 or more trades.
     */
    private TextView hint;
    //盈亏统计
    private TextView tv_profit_order;
    private TextView tv_loss_order;
    private TextView tv_win_rate;
    private TextView tv_best_trade;
    private TextView tv_worst_trade;
    private TextView tv_last_returns_rate;
    private TextView tv_total_profit;
    private TextView tv_total_loss;
    private TextView tv_profit_loss_rate;
    //多空统计
    private TextView tv_long_order;
    private TextView tv_short_order;
    private TextView tv_long_short_preference;
    private TextView tv_long_order_total_pl;
    private TextView tv_short_order_total_pl;
    private TextView tv_long_short_profit_statistic;
    //品种统计
    private TextView tv_llg_open;
    private TextView tv_lls_open;
    private TextView tv_variety_preference;
    private TextView tv_llg_pl;
    private TextView tv_lls_pl;
    private TextView tv_variety_profit_statistic;
    //交易习惯
    private TextView tv_max_open;
    private TextView tv_min_open;
    private TextView tv_av_open;
    private TextView tv_longest_open_time;
    private TextView tv_shortest_open_time;
    private TextView tv_av_open_time;

    /**
     * Null until initData runs, which is why the refresh listener checks it before sending a
     * request.
     */
    private AccountDiagnosisContract.Presenter presenter;

    /**
     * Starts the screen with no extras, because the activity loads all of its data itself through
     * the presenter.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountAnalyseActivityNew.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_analyse;
    }

    /**
     * Each label view gets its localized text once and is then dropped as a local variable,
     * because it never changes again. Only the value views are kept in fields, since updateView
     * writes to them after a result arrives.
     */
    @Override
    protected void initView() {
        ((TitleView) $(R.id.titleView)).setTitle(StringResolver.getLocalizedString("account_analyse"));
        sl_analyze_detail = $(R.id.sl_analyze_detail);

        TextView fl_survey = $(R.id.tv_fl_survey);
        fl_survey.setText(StringResolver.getLocalizedString("fl_survey"));
        hint = $(R.id.hint);
        hint.setText(StringResolver.getLocalizedString("analysis_fl_hint"));

        TextView tv_total_fl_label = $(R.id.tv_total_fl_label);
        tv_total_fl_label.setText(StringResolver.getLocalizedString("total_fl_with_unit"));
        tv_total_fl = $(R.id.tv_total_fl);

        TextView tv_av_fl_label = $(R.id.tv_av_fl_label);
        tv_av_fl_label.setText(StringResolver.getLocalizedString("av_close_fl_with_unit"));
        tv_av_fl = $(R.id.tv_av_fl);

        //提示
        tv_analyze_prompt = $(R.id.tv_analyze_prompt);
        tv_analyze_prompt.setText(StringResolver.getLocalizedString("use_account_analyze"));

        // Must be bound here, because initData and initListener call loading() and
        // setOnRefreshListener on it.
        empty_view = $(R.id.empty_view);

        // 盈亏统计
        TextView tv_profit_order_label = $(R.id.tv_profit_order_label);
        tv_profit_order_label.setText(StringResolver.getLocalizedString("profit_order"));
        tv_profit_order = $(R.id.tv_profit_order);

        TextView tv_loss_order_label = $(R.id.tv_loss_order_label);
        tv_loss_order_label.setText(StringResolver.getLocalizedString("loss_order"));
        tv_loss_order = $(R.id.tv_loss_order);

        TextView tv_win_rate_label = $(R.id.tv_win_rate_label);
        tv_win_rate_label.setText(StringResolver.getLocalizedString("win_rate"));
        tv_win_rate = $(R.id.tv_win_rate);

        TextView tv_best_trade_label = $(R.id.tv_best_trade_label);
        tv_best_trade_label.setText(StringResolver.getLocalizedString("best_trade"));
        tv_best_trade = $(R.id.tv_best_trade);

        TextView tv_worst_trade_label = $(R.id.tv_worst_trade_label);
        tv_worst_trade_label.setText(StringResolver.getLocalizedString("worst_trade"));
        tv_worst_trade = $(R.id.tv_worst_trade);

        TextView tv_last_returns_rate_label = $(R.id.tv_last_returns_rate_label);
        tv_last_returns_rate_label.setText(StringResolver.getLocalizedString("yesterday_earnings"));
        tv_last_returns_rate = $(R.id.tv_last_returns_rate);

        TextView tv_total_profit_label = $(R.id.tv_total_profit_label);
        tv_total_profit_label.setText(StringResolver.getLocalizedString("total_profit"));
        tv_total_profit = $(R.id.tv_total_profit);

        TextView tv_total_loss_label = $(R.id.tv_total_loss_label);
        tv_total_loss_label.setText(StringResolver.getLocalizedString("total_loss"));
        tv_total_loss = $(R.id.tv_total_loss);

        TextView tv_profit_loss_rate_label = $(R.id.tv_profit_loss_rate_label);
        tv_profit_loss_rate_label.setText(StringResolver.getLocalizedString("profit_loss_rate"));
        tv_profit_loss_rate = $(R.id.tv_profit_loss_rate);

        //多空统计
        TextView tv_long_short_statistics = $(R.id.tv_long_short_statistics);
        tv_long_short_statistics.setText(StringResolver.getLocalizedString("long_short_statistics"));

        TextView tv_long_order_label = $(R.id.tv_long_order_label);
        tv_long_order_label.setText(StringResolver.getLocalizedString("long_order"));
        tv_long_order = $(R.id.tv_long_order);

        TextView tv_short_order_label = $(R.id.tv_short_order_label);
        tv_short_order_label.setText(StringResolver.getLocalizedString("short_order"));
        tv_short_order = $(R.id.tv_short_order);

        TextView tv_long_short_preference_label = $(R.id.tv_long_short_preference_label);
        tv_long_short_preference_label.setText(StringResolver.getLocalizedString("long_short_preference"));
        tv_long_short_preference = $(R.id.tv_long_short_preference);

        TextView tv_long_order_total_pl_label = $(R.id.tv_long_order_total_pl_label);
        tv_long_order_total_pl_label.setText(StringResolver.getLocalizedString("long_order_total_pl"));
        tv_long_order_total_pl = $(R.id.tv_long_order_total_pl);

        TextView tv_short_order_total_pl_label = $(R.id.tv_short_order_total_pl_label);
        tv_short_order_total_pl_label.setText(StringResolver.getLocalizedString("short_order_total_pl"));
        tv_short_order_total_pl = $(R.id.tv_short_order_total_pl);

        TextView tv_long_short_profit_statistic_label = $(R.id.tv_long_short_profit_statistic_label);
        tv_long_short_profit_statistic_label.setText(StringResolver.getLocalizedString("long_short_profit_statistic"));
        tv_long_short_profit_statistic = $(R.id.tv_long_short_profit_statistic);

        //品种统计
        TextView tv_variety_statistic = $(R.id.tv_variety_statistic);
        tv_variety_statistic.setText(StringResolver.getLocalizedString("variety_statistic"));

        TextView tv_llg_open_label = $(R.id.tv_llg_open_label);
        tv_llg_open_label.setText(StringResolver.getLocalizedString("llg_open"));
        tv_llg_open = $(R.id.tv_llg_open);

        TextView tv_lls_open_label = $(R.id.tv_lls_open_label);
        tv_lls_open_label.setText(StringResolver.getLocalizedString("lls_open"));
        tv_lls_open = $(R.id.tv_lls_open);

        TextView tv_variety_preference_label = $(R.id.tv_variety_preference_label);
        tv_variety_preference_label.setText(StringResolver.getLocalizedString("variety_preference"));
        tv_variety_preference = $(R.id.tv_variety_preference);

        TextView tv_llg_pl_label = $(R.id.tv_llg_pl_label);
        tv_llg_pl_label.setText(StringResolver.getLocalizedString("llg_pl"));
        tv_llg_pl = $(R.id.tv_llg_pl);

        TextView tv_lls_pl_label = $(R.id.tv_lls_pl_label);
        tv_lls_pl_label.setText(StringResolver.getLocalizedString("lls_pl"));
        tv_lls_pl = $(R.id.tv_lls_pl);

        TextView tv_variety_profit_statistic_label = $(R.id.tv_variety_profit_statistic_label);
        tv_variety_profit_statistic_label.setText(StringResolver.getLocalizedString("variety_profit_statistic"));
        tv_variety_profit_statistic = $(R.id.tv_variety_profit_statistic);

        //交易习惯
        TextView tv_trade_habit = $(R.id.tv_trade_habit);
        tv_trade_habit.setText(StringResolver.getLocalizedString("trade_habit"));

        TextView tv_max_open_label = $(R.id.tv_max_open_label);
        tv_max_open_label.setText(StringResolver.getLocalizedString("max_open"));
        tv_max_open = $(R.id.tv_max_open);

        TextView tv_min_open_label = $(R.id.tv_min_open_label);
        tv_min_open_label.setText(StringResolver.getLocalizedString("min_open"));
        tv_min_open = $(R.id.tv_min_open);

        TextView tv_av_open_label = $(R.id.tv_av_open_label);
        tv_av_open_label.setText(StringResolver.getLocalizedString("av_open"));
        tv_av_open = $(R.id.tv_av_open);

        TextView tv_longest_open_time_label = $(R.id.tv_longest_open_time_label);
        tv_longest_open_time_label.setText(StringResolver.getLocalizedString("longest_open_time"));
        tv_longest_open_time = $(R.id.tv_longest_open_time);

        TextView tv_shortest_open_time_label = $(R.id.tv_shortest_open_time_label);
        tv_shortest_open_time_label.setText(StringResolver.getLocalizedString("shortest_open_time"));
        tv_shortest_open_time = $(R.id.tv_shortest_open_time);

        TextView tv_av_open_time_label = $(R.id.tv_av_open_time_label);
        tv_av_open_time_label.setText(StringResolver.getLocalizedString("av_open_time"));
        tv_av_open_time = $(R.id.tv_av_open_time);
    }

    /**
     * The presenter receives this activity as its view and the activity's lifecycleScope, so its
     * work runs in the coroutine scope that is cancelled when the activity is destroyed.
     */
    @Override
    protected void initData() {
        presenter = new AccountDiagnosisPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        presenter.getAccountDiagnosis();

        empty_view.loading();
    }

    @Override
    protected void initListener() {
        // A refresh puts empty_view back into the loading state and repeats the request; the
        // detail view keeps the visibility it had until one of the callbacks changes it.
        empty_view.setOnRefreshListener(() -> {
            if (presenter != null) {
                empty_view.loading();
                presenter.getAccountDiagnosis();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * empty_view is hidden and the detail is shown before updateView runs, and updateView may hide
     * the detail again. For example, with total = 7 the detail goes GONE and the prompt appears.
     */
    @Override
    public void updateAccountDiagnosis(AccountAnalysisInfo result) {
        empty_view.hide();
        sl_analyze_detail.setVisibility(View.VISIBLE);
        updateView(result);
    }

    /**
     * A 404 code shows the no-network state with no toast. Code 20104 while UserBean.getSpNumber()
     * is null shows the message and the no-data state. Any other code shows the message and hides
     * empty_view, leaving the overview area as it was.
     */
    @Override
    public void getAccountDiagnosisFailure(int code, String errorMessage) {
        if (code == 404) {
            empty_view.noNetWork();
        } else if (code == 20104 && UserBean.getSpNumber() == null) {
            showToast(errorMessage);
            empty_view.noData();
        } else {
            showToast(errorMessage);
            empty_view.hide();
        }
        sl_analyze_detail.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String errorMessage) {
        ToastHelper.showToast(errorMessage);
    }

    /**
     * Same view state as the 404 failure branch: the no-network view is shown and the detail is
     * hidden.
     */
    @Override
    public void networkError() {
        empty_view.noNetWork();
        sl_analyze_detail.setVisibility(View.GONE);

    }

    /**
     * 更新View
     */
    public void updateView(AccountAnalysisInfo result) {
        // A null result changes no text, so the views keep whatever they showed before, and the
        // visibility set by updateAccountDiagnosis stays in place.
        if(result==null){
            return;
        }
        // The overview totals are filled before the trade-count check, so they appear even when
        // the detailed statistics are hidden.
        tv_total_fl.setText(NumberFormatter2.formatTwoDecimals(result.totalPL));
        tv_av_fl.setText(NumberFormatter2.formatTwoDecimals(result.avgPL));
        // Ten trades is the threshold. With total 9 the hint and detail are hidden and the prompt
        // is shown; with total 10 the prompt is hidden and all four sections are filled.
        if (result.total < 10) {
            sl_analyze_detail.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
            tv_analyze_prompt.setVisibility(View.VISIBLE);
        } else {
            tv_analyze_prompt.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
            sl_analyze_detail.setVisibility(View.VISIBLE);

            //盈亏统计
            tv_profit_order.setText(result.profitInfo.profitNum + getResources().getString(StringIds.pen));
            tv_loss_order.setText(result.profitInfo.lossNum + getResources().getString(StringIds.pen));
            // winRate is a fraction, so it is scaled to a percentage before formatting. For
            // example, 0.4567 becomes 45.67 and is shown as "45.67%".
            tv_win_rate.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.winRate * 100.0) + "%");
            tv_best_trade.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.maxProfit));
            tv_worst_trade.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.maxLoss));
            tv_last_returns_rate.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.lastDayPL));
            tv_total_profit.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.totalProfit));
            tv_total_loss.setText(NumberFormatter2.formatTwoDecimals(result.profitInfo.totalLoss));
            // profitToLoss arrives as text and is shown as it is; the preference and time fields
            // below are handled the same way.
            tv_profit_loss_rate.setText(result.profitInfo.profitToLoss);

            //多空统计
            tv_long_order.setText(result.longShortInfo.longNum + getResources().getString(StringIds.pen));
            tv_short_order.setText(result.longShortInfo.shortNum + getResources().getString(StringIds.pen));
            // Both preference fields in this section are server-provided text, while the two PL
            // values are numbers formatted to two decimals.
            tv_long_short_preference.setText(result.longShortInfo.volumePreference);
            tv_long_order_total_pl.setText(NumberFormatter2.formatTwoDecimals(result.longShortInfo.longPL));
            tv_short_order_total_pl.setText(NumberFormatter2.formatTwoDecimals(result.longShortInfo.shortPL));
            tv_long_short_profit_statistic.setText(result.longShortInfo.profitPreference);

            //品种统计
            tv_llg_open.setText(result.productInfo.llgNum + getResources().getString(StringIds.pen));
            tv_lls_open.setText(result.productInfo.llsNum + getResources().getString(StringIds.pen));
            tv_variety_preference.setText(result.productInfo.proVolumePreference);
            tv_llg_pl.setText(NumberFormatter2.formatTwoDecimals(result.productInfo.llgPL));
            tv_lls_pl.setText(NumberFormatter2.formatTwoDecimals(result.productInfo.llsPL));
            tv_variety_profit_statistic.setText(result.productInfo.proPlPreference);

            //交易习惯
            tv_max_open.setText(NumberFormatter2.formatTwoDecimals(result.tradeInfo.maxOpenVolume) + StringResolver.getLocalizedString("hand"));
            tv_min_open.setText(NumberFormatter2.formatTwoDecimals(result.tradeInfo.minOpenVolume) + StringResolver.getLocalizedString("hand"));
            tv_av_open.setText(NumberFormatter2.formatTwoDecimals(result.tradeInfo.avgOpenVolume) + StringResolver.getLocalizedString("hand"));
            // maxTime, minTime and avgTime are put into the views directly, so their format comes
            // entirely from the result object.
            tv_longest_open_time.setText(result.tradeInfo.maxTime);
            tv_shortest_open_time.setText(result.tradeInfo.minTime);
            tv_av_open_time.setText(result.tradeInfo.avgTime);
        }
    }
}

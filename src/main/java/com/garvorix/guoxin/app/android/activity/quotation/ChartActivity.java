/*
 * Shows a full-screen chart for one quoted code, with a price header, period tabs and
 * buy-up/buy-down buttons. initView reads the launch bundle and the saved tab, initData requests
 * header data from HqDetailPresenter, and initListener wires the buttons and tabs, then clicks the
 * saved tab to build the first chart. Prices reach updateTitleDate through the presenter contract
 * or through EventBus QuotationData pushes received while resumed, and each update refreshes the
 * header, the attached chart and any open trade popup. Chart switches happen in two phases: the
 * new mTempChartView replaces mBaseChartView only in onChangeComplete.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.ColorRes;
import app.ids.DrawableRes;
import app.ids.ResourceIds;
import app.ids.LayoutRes;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.main.MainActivity;
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil;
import com.garvorix.guoxin.app.android.activity.quotation.contract.HqDetailContract;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.BaseChartView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.FiveDayView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.KLineView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.MinutesView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.TabScrollButton;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqDetailPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.quotation.QuotationInfo;

import app.filter.TradeOrderPopup;
import app.adt.AdtConnection;
import app.util.NumberFormatter2;
import app.util.SharedPrefs;
import app.util.StringResolver;
import app.util.ToastHelper;

import chart.utils.DecimalUtils;

import connection.ConnectionCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Serves three roles: the presenter's view contract, an AdtConnection listener (added in onResume,
 * removed in onPause), and the listener that chart views call when a type change starts and
 * completes.
 */
public class ChartActivity
        extends BaseActivity implements HqDetailContract.View, ConnectionCallback, BaseChartView.OnChangeTypeListener {

    /**
     * Each incoming last price is compared with lastSell, and the change texts are recomputed only
     * when they differ, so with the initial 0 any nonzero first price triggers it; numSell keeps
     * last minus lastSell.
     */
    float lastSell = 0f, numSell;
    private LinearLayout activityMain;
    private View loadingView;
    private QuotationInfo mHqInfo;
    private FrameLayout mChartLayout;
    private HqDetailPresenter mPresenter;
    private TextView tvBigName, tvBigP, tvBigChangePer, tvBigChange;
    private LinearLayout lnTrade;
    private TextView tvBtnUp, tvBtnDown;
    private ImageView ivBigDel;
    /**
     * Index into both tabStrs and typeStrs; it is restored from HqKlineDb, kept in step with the
     * checked tab, and returned to the caller in the result intent on close.
     */
    private int tabIndex;
    private Intent intent;
    private TabScrollButton mScrollButton;
    private String name, code;
    private int format;// 小数位
    private HqKlineDb hqKlineDb;
    private String[] tabStrs;
    /**
     * Chart type written into the bundle's "type" key, indexed like tabStrs; for example tab 2
     * ("1H") maps to "60", tab 3 ("4H") to "240", and tabs 6 to 9 to "1", "5", "15", "30".
     */
    private final String[] typeStrs =
            {"1", "2", "60", "240", "1440", "week", "1", "5", "15", "30"};
    /**
     * The launch bundle, shared with every chart view built; the tab listener rewrites its "type"
     * and "fullScreen" entries before each construction.
     */
    private Bundle mBundle;
    /**
     * mBaseChartView is the view currently attached to mChartLayout; mTempChartView is the most
     * recently built one, which waits for onChangeComplete before it is swapped in.
     */
    private BaseChartView mBaseChartView = null;
    private BaseChartView mTempChartView = null;
    private TradeOrderPopup hqTradePop;
    /**
     * Read from the "isFastTrade" preference (default true); it decides whether the trade buttons
     * open the quick-order popup or return to MainActivity.
     */
    private boolean isFast = true;

    /**
     * Collects the trade-privilege subscriptions from both buttons so that onDestroy can dispose
     * any still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private UserInterceptUtil userInterceptUtil;
    public FrameLayout flChartTop;

    public static void startActivity(Context context, Bundle bundle) {
        // Puts the bundle under the "bundle" key, which initView reads back with getBundleExtra.
        context.startActivity(new Intent(context, ChartActivity.class).putExtra("bundle", bundle));
    }

    public static void startActivity(Context context, QuotationInfo info) {
        // This overload launches HqDetailActivity rather than this class, passing the
        // QuotationInfo under the "info" key.
        context.startActivity(new Intent(context, HqDetailActivity.class).putExtra("info", info));
    }

    private void realFinish() {
        // Calls the framework finish directly; it is needed because finish() below is overridden
        // to defer the real close.
        super.finish();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void finish() {
        // Every finish() call, including the close button's, posts a runnable delayed by 1 ms to a
        // Handler on the current thread's looper; that runnable requests portrait orientation and
        // only then ends the activity.
        new Handler().postDelayed(
                () -> {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    realFinish();
                },
                1);
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_chart;
    }

    @Override
    protected void initData() {
        // Requires name to have been set by initView. Keeps only the text before the first "(", so
        // "Gold(XAU)" shows as "Gold"; a name with no "(" is kept whole.
        if (!name.isEmpty()) {
            name = name.split("\\(")[0];
        }
        tvBigName.setText(name);

        // The presenter is tied to this activity's lifecycle scope, and header data for code is
        // requested once here.
        mPresenter = new HqDetailPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        mPresenter.getTitleDate(code);
    }

    @Override
    protected void initListener() {

        // Buy up: runs only after checkPrivilegeTrade emits true. In fast mode it reuses or
        // creates the popup, labels it buy_up and prices it at mHqInfo.sell, so mHqInfo must
        // already hold a quote. Otherwise it switches to portrait and opens MainActivity with 0 as
        // the third argument.
        tvBtnUp.setOnClickListener(
                v -> {
                    Disposable subscribe =
                            getUserInterceptUtil()
                                    .checkPrivilegeTrade()
                                    .subscribe(
                                            aBoolean -> {
                                                if (aBoolean) {
                                                    if (isFast) {
                                                        if (hqTradePop == null) {
                                                            hqTradePop =
                                                                    new TradeOrderPopup(
                                                                            getActivity(),
                                                                            activityMain,
                                                                            mHqInfo.code);
                                                        }
                                                        hqTradePop.setTypeText(
                                                                StringResolver.getLocalizedString(
                                                                        "buy_up"));
                                                        hqTradePop.setPrice(mHqInfo.sell);
                                                        hqTradePop.showAtCenter();
                                                    } else {
                                                        setRequestedOrientation(
                                                                ActivityInfo
                                                                        .SCREEN_ORIENTATION_PORTRAIT);
                                                        MainActivity.open(
                                                                ChartActivity.this,
                                                                32,
                                                                0,
                                                                getProductIndex(mHqInfo.code));
                                                    }
                                                }
                                            });
                    // Tracked so that onDestroy can cancel a privilege check that is still in
                    // flight.
                    disposables.add(subscribe);
                });
        // Mirrors buy up, but labels the popup buy_down, prices it at mHqInfo.buy and passes 1
        // rather than 0 to MainActivity.open.
        tvBtnDown.setOnClickListener(
                v -> {
                    Disposable subscribe =
                            getUserInterceptUtil()
                                    .checkPrivilegeTrade()
                                    .subscribe(
                                            aBoolean -> {
                                                if (aBoolean) {
                                                    if (isFast) {
                                                        if (hqTradePop == null) {
                                                            hqTradePop =
                                                                    new TradeOrderPopup(
                                                                            getActivity(),
                                                                            activityMain,
                                                                            mHqInfo.code);
                                                        }
                                                        hqTradePop.setTypeText(
                                                                StringResolver.getLocalizedString(
                                                                        "buy_down"));
                                                        hqTradePop.setPrice(mHqInfo.buy);
                                                        hqTradePop.showAtCenter();
                                                    } else {
                                                        setRequestedOrientation(
                                                                ActivityInfo
                                                                        .SCREEN_ORIENTATION_PORTRAIT);
                                                        MainActivity.open(
                                                                ChartActivity.this,
                                                                32,
                                                                1,
                                                                getProductIndex(mHqInfo.code));
                                                    }
                                                }
                                            });
                    disposables.add(subscribe);
                });

        ivBigDel.setOnClickListener(
                v -> {
                    // Hands the current tab back to the caller with result code 2 before the
                    // deferred finish.
                    intent.putExtra("tabIndex", tabIndex);
                    setResult(2, intent);
                    finish();
                });

        // The lambda's tabIndex parameter shadows the field, hence ChartActivity.this.tabIndex
        // below. Example: checking tab 7 writes "5" into the bundle's type, saves 7 in HqKlineDb
        // and builds an active KLineView.
        mScrollButton.setOnCheckedChangeListener(
                (tabIndex, rbId) -> {
                    if (mBaseChartView != null) {
                        // The attached view is destroyed and deactivated, and any temp view from a
                        // switch that has not yet completed is destroyed too, so that at most one
                        // new view is being loaded at a time.
                        mBaseChartView.destroy();
                        mBaseChartView.setActive(false);
                    }
                    if (mTempChartView != null) {
                        mTempChartView.destroy();
                    }
                    ChartActivity.this.tabIndex = tabIndex;
                    if (mBundle != null) {
                        mBundle.putString("type", typeStrs[tabIndex]);
                        mBundle.putBoolean("fullScreen", true);
                    }

                    hqKlineDb.setTabIndex(tabIndex);
                    hqKlineDb.changeIndex(true);
                    // The minute tab and the hour and minute K-line tabs get setActive(true); the
                    // two-day, day and week views are left inactive.
                    switch (tabIndex) {
                        case 0: // 分时
                            mTempChartView = new MinutesView(ChartActivity.this, mBundle, ChartActivity.this);
                            mTempChartView.setActive(true);
                            break;
                        case 1: // 2日图
                            mTempChartView = new FiveDayView(ChartActivity.this, mBundle, ChartActivity.this);
                            break;
                        case 2: // 1小时K线
                        case 3: // 4小时K线
                        case 6: // 1分钟K线
                        case 7: // 5分钟K线
                        case 8: // 15分钟K线
                        case 9: // 30分钟K线
                            mTempChartView = new KLineView(ChartActivity.this, mBundle, 0, ChartActivity.this);
                            mTempChartView.setActive(true);
                            break;
                        case 4: // 日K线
                        case 5: // 周K线
                            mTempChartView = new KLineView(ChartActivity.this, mBundle, 0, ChartActivity.this);
                            break;
                    }

                    // Only on the first load is the new view attached at once and made the base,
                    // which lets onChangeComplete return early when it finds temp equal to base.
                    if (mBaseChartView == null) {
                        mChartLayout.addView(mTempChartView, 0);
                        mBaseChartView = mTempChartView;
                    }
                    mTempChartView.start();
                    mTempChartView.initData();
                });

        // Clamps a saved index that is beyond the tab count; for example, a stored 12 with ten
        // tabs becomes 9.
        if (tabIndex >= tabStrs.length) {
            // 防止下标越界
            tabIndex = tabStrs.length - 1;
        }
        // Fires the listener above for the restored tab, so that listener must already be set and
        // the first chart is built here.
        mScrollButton.perFormClick(tabIndex);
    }

    @Override
    protected void initView() {
        // Label order must match typeStrs and the switch cases in initListener, because all three
        // share tabIndex.
        tabStrs =
                new String[]{
                        StringResolver.getLocalizedString("hq_tab_time"),
                        StringResolver.getLocalizedString("hq_tab_twodays"),
                        "1H",
                        "4H",
                        StringResolver.getLocalizedString("hq_tab_dayk"),
                        StringResolver.getLocalizedString("hq_tab_weekk"),
                        StringResolver.getLocalizedString("hq_tab_one_minute"),
                        StringResolver.getLocalizedString("hq_tab_five_minute"),
                        StringResolver.getLocalizedString("hq_tab_fifteen_minute"),
                        StringResolver.getLocalizedString("hq_tab_thirty_minute")
                };
        // Persists the selected tab, which is read back a few lines below so the screen reopens on
        // the last period viewed.
        hqKlineDb = new HqKlineDb(getContext());
        isFast = SharedPrefs.getBoolean(getActivity(), "isFastTrade", true);
        loadingView = findViewById(ResourceIds.loadingView);
        activityMain = findViewById(ResourceIds.activity_main);
        mChartLayout = findViewById(ResourceIds.chart_layout);
        mScrollButton = findViewById(ResourceIds.segment_button);
        ivBigDel = findViewById(ResourceIds.ivBigDel);
        flChartTop = findViewById(ResourceIds.flChartTop);
        tvBigName = findViewById(ResourceIds.tvBigName);
        tvBigP = findViewById(ResourceIds.tvBigP);
        tvBigChangePer = findViewById(ResourceIds.tvBigChangePer);
        tvBigChange = findViewById(ResourceIds.tvBigChange);

        tvBtnUp = findViewById(ResourceIds.tvBtnUp);
        tvBtnUp.setText(StringResolver.getLocalizedString("buy_up"));

        tvBtnDown = findViewById(ResourceIds.tvBtnDown);
        tvBtnDown.setText(StringResolver.getLocalizedString("buy_down"));

        tvBigChange = findViewById(ResourceIds.tvBigChange);
        lnTrade = findViewById(ResourceIds.lnTrade);

        // Styles the tab strip with the theme colour and loads the ten labels; refresh() applies
        // these settings.
        mScrollButton.maxbuttonCount = 20;
        mScrollButton.setStrokeWidth(5);
        mScrollButton.setStrokeColor(getResources().getColor(ColorRes.theme));
        mScrollButton.setTextPressColor(getResources().getColor(ColorRes.theme));
        mScrollButton.setContentStr(tabStrs);
        mScrollButton.refresh();

        intent = getIntent();
        // Without a bundle, name and code stay null and format stays 0.
        mBundle = intent.getBundleExtra("bundle");

        tabIndex = hqKlineDb.getTabIndex();
        if (mBundle != null) {
            name = mBundle.getString("name");
            code = mBundle.getString("code");
            format = mBundle.getInt("format");
        }
        // The popup is created up front with the bundle's code; the click handlers create it again
        // only if it is null.
        hqTradePop = new TradeOrderPopup(getActivity(), activityMain, code);

        // The "red_green" preference (default true) gives a red up button and a green down button;
        // false swaps the two backgrounds.
        if (SharedPrefs.getBoolean(this, "red_green", true)) {
            tvBtnDown.setBackgroundResource(DrawableRes.bt_bg_shape_corner_green);
            tvBtnUp.setBackgroundResource(DrawableRes.bt_bg_shape_corner_red);
        } else {
            tvBtnDown.setBackgroundResource(DrawableRes.bt_bg_shape_corner_red);
            tvBtnUp.setBackgroundResource(DrawableRes.bt_bg_shape_corner_green);
        }
    }

    @Override
    public void networkError() {
        ToastHelper.showToast(getResources().getString(StringIds.error_no_net));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onChangeComplete() {
        // Hides the loading view shown by onChangeStart. If the new view is already attached (the
        // first load), there is nothing to swap. Otherwise the old base is removed and the new
        // view is inserted at index 0, so it draws beneath later children of mChartLayout.
        loadingView.setVisibility(View.GONE);
        if (mTempChartView == mBaseChartView) {
            return;
        }
        if (mBaseChartView != null) {
            mChartLayout.removeView(mBaseChartView);
        }
        if (mTempChartView != null) {
            mChartLayout.addView(mTempChartView, 0);
            mBaseChartView = mTempChartView;
        }
    }

    @Override
    public void onChangeStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * When the ADT connection reports connected, the presenter's onStop is called; onFailure below
     * calls its onResume instead.
     */
    public void onConnected() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onConnecting() {
    }

    @Override
    protected void onDestroy() {
        // Pending subscriptions are disposed before the framework teardown, and the presenter is
        // destroyed after it.
        disposables.dispose();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onFailure() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isRegistered checks here and in onResume pair each EventBus register with one
        // unregister, because EventBus throws when the same subscriber registers twice; pushes and
        // connection events therefore arrive only between onResume and onPause.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AdtConnection.removeListener(this);
    }

    // 行情推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData quotation) {
        // Pushes are dropped until a first quote has set mHqInfo, and any push for another code is
        // dropped too. The numeric fields are converted to strings to fit QuotationInfo.
        if (quotation != null && mHqInfo != null) {
            if (mHqInfo.code.equals(quotation.code)) {
                QuotationInfo quote = new QuotationInfo();
                quote.buy = String.valueOf(quotation.buy);
                quote.code = quotation.code;
                quote.high = String.valueOf(quotation.high);
                quote.last = String.valueOf(quotation.last);
                quote.lastclose = String.valueOf(quotation.lastClose);
                quote.low = String.valueOf(quotation.low);
                quote.name = quotation.name;
                quote.open = String.valueOf(quotation.open);
                quote.quoteTime = String.valueOf(quotation.quoteTime);
                quote.sell = String.valueOf(quotation.sell);
                // Only status 1 is mapped to "open"; any other status leaves quote.status as it
                // was constructed, which is what the trade-bar check in updateTitleDate sees.
                if (quotation.status == 1) {
                    quote.status = "open";
                }
                updateTitleDate(quote);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdtConnection.addListener(this);
        if (mPresenter != null) mPresenter.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public void upStopRefresh() {
    }

    @Override
    public void updateTitleDate(QuotationInfo quotationInfo) {
        // The incoming quote becomes the current one used by the trade buttons and by onRecv's
        // code filter. The header price is formatted to format decimal places.
        this.mHqInfo = quotationInfo;

        tvBigP.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.last));
        if (mHqInfo != null) {
            // The trade bar is shown only for the codes llg or lls (case ignored), and only when
            // the status is "open" in any case or exactly "1".
            if ("llg".equalsIgnoreCase(mHqInfo.code) || "lls".equalsIgnoreCase(mHqInfo.code)) {
                if ("open".equalsIgnoreCase(mHqInfo.status) || "1".equals(mHqInfo.status)) {
                    lnTrade.setVisibility(View.VISIBLE);
                } else {
                    lnTrade.setVisibility(View.GONE);
                }
            } else {
                lnTrade.setVisibility(View.GONE);
            }
        }

        // Both lastclose and last must parse as floats, or a NumberFormatException ends the
        // update.
        float lastClose = Float.parseFloat(quotationInfo.lastclose);
        float last = Float.parseFloat(quotationInfo.last);
        if (last != lastSell) {
            // Example: lastClose 1800 and last 1818 give changeNum 18 and changeRate 18*100/1800 =
            // 1.0; both texts get a leading "+". A zero or negative change gets no "+", since
            // negatives carry their own minus sign. A lastClose of 0 makes the float division give
            // Infinity or NaN instead of throwing.
            float changeNum = last - lastClose, changeRate = 0;
            numSell = last - lastSell;
            changeRate = changeNum;
            changeRate += 0;// 涨跌（%）
            changeRate = changeRate * 100 / lastClose;
            // All three header texts are coloured by the sign of the absolute change, so the
            // percentage shares the price's colour.
            RedGreenColorUtils.setTextWithRedGreen(tvBigP, (double) changeNum);
            RedGreenColorUtils.setTextWithRedGreen(tvBigChange, (double) changeNum);// 涨跌
            RedGreenColorUtils.setTextWithRedGreen(tvBigChangePer, (double) changeNum);// 涨跌（%）
            String numB =
                    changeNum > 0
                            ? "+" + DecimalUtils.format(String.valueOf(changeNum), format) + ""
                            : DecimalUtils.format(String.valueOf(changeNum), format) + "";
            String numP =
                    changeNum > 0
                            ? "+" + NumberFormatter2.formatTwoDecimals(changeRate) + "%"
                            : NumberFormatter2.formatTwoDecimals(changeRate) + "%";

            tvBigChange.setText(numB);
            tvBigChangePer.setText(numP);
        }

        if (mBaseChartView != null) {
            // Sends the new quote to the chart that is currently attached.
            mBaseChartView.updateLastData(mHqInfo);
        }
        if (hqTradePop != null) {
            // An open popup keeps its price in step with its side, found by comparing its label
            // with the localized texts: buy_down follows buy and buy_up follows sell, both
            // formatted to format decimals.
            if (hqTradePop.isShowing()) {
                if (hqTradePop.getTypeText().equals(StringResolver.getLocalizedString("buy_down"))) {
                    hqTradePop.setPrice(NumberFormatter2.formatDecimalString(format, mHqInfo.buy));
                } else if (hqTradePop
                        .getTypeText()
                        .equals(StringResolver.getLocalizedString("buy_up"))) {
                    hqTradePop.setPrice(NumberFormatter2.formatDecimalString(format, mHqInfo.sell));
                }
            }
        }
    }

    public int getProductIndex(String code) {
        // Returns 0 for a blank code or llg (case ignored) and 1 for any other code; for example
        // "LLS" gives 1. It is passed as the last argument to MainActivity.open.
        int index = 0;
        if (StringResolver.isBlank(code) || code.equalsIgnoreCase("llg")) {
            index = 0;
        } else {
            index = 1;
        }
        return index;
    }

    public UserInterceptUtil getUserInterceptUtil() {
        // Created on first use and then shared by both trade buttons.
        if (userInterceptUtil == null) {
            userInterceptUtil = new UserInterceptUtil(getActivity());
        }
        return userInterceptUtil;
    }
}

/*
 * Shows the live detail screen for one quoted product: a header with price, change, percentage and
 * trading state, a switchable chart area, and buy-up and buy-down buttons. initView reads the
 * QuotationInfo extra, derives the title, decimal format and chart Bundle, and builds the tab
 * list. initListener wires the tabs and ends by replaying the remembered tab from HqKlineDb. Tab
 * clicks build a new chart view into mTempChartView, and the onChangeStart and onChangeComplete
 * callbacks swap it into mChartLayout. Quotes arrive from the presenter or through EventBus in
 * onRecv, and both paths end in updateTitleDate, which redraws the header, the chart's last bar
 * and any open order popup.
 */
package com.garvorix.guoxin.app.android.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ids.AnimRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.blankj.utilcode.util.LogUtils;
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity;
import com.garvorix.guoxin.app.android.activity.main.MainActivity;
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil;
import com.garvorix.guoxin.app.android.activity.quotation.contract.HqDetailContract;
import com.garvorix.guoxin.app.android.activity.quotation.dialog.MinuteSelectPopup;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.BaseChartView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.FiveDayView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.KLineView;
import com.garvorix.guoxin.app.android.activity.quotation.hqview.MinutesView;
import com.garvorix.guoxin.app.android.activity.quotation.presenter.HqDetailPresenter;
import com.garvorix.guoxin.app.android.base.BaseActivity;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.configs.RedGreenColorUtils;
import com.garvorix.guoxin.app.android.configs.UrlConstants;
import com.garvorix.guoxin.app.android.view.HqSwipeLayout;
import com.garvorix.guoxin.app.android.view.ShSwitchView;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

import app.filter.TradeOrderPopup;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import connection.ConnectionCallback;
import app.adt.AdtConnection;
import app.util.NumberFormatter2;
import app.util.DateUtils;
import app.util.SharedPrefs;
import app.util.StringResolver;
import app.util.ToastHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the click handler for every tab and button, the connection
 * callback registered with AdtConnection in onResume and removed in onPause, and the listener that
 * chart views report their load progress to.
 */
public class HqDetailActivity extends BaseActivity
        implements HqDetailContract.View, View.OnClickListener, ConnectionCallback, BaseChartView
        .OnChangeTypeListener {

    /**
     * Public, so code outside the activity can reach the chart's top overlay container.
     */
    public FrameLayout flChartTop;
    /**
     * Whether the title bars are currently in their selected state; it flips each time the sign of
     * the price change moves between positive and non-positive, starting from non-positive.
     */
    public boolean lastSelected = false;
    // 左边标题 当前价
    private TextView tvHqTitleName, tv_update_time, tv_trade_state, tv_close;
    // 买跌和买涨按钮
    private TextView tvBtnDown, tvBtnUp;

    /**
     * Number of decimals used for every price shown. It is fixed per product code in initView, and
     * if it is still 0 there, updateTitleDate takes it from the first quote's last price.
     */
    private int format;
    // 当前,当日开盘、昨日收盘、当日最高、最低
    private TextView tv_last, tv_open, tv_high, tv_low;
    // 涨跌额、涨跌幅度
    private TextView tv_change, tv_range;
    // 当前图表布局
    private FrameLayout mChartLayout;
    // 加载图表控件
    private View loadingView;
    private ImageView viewBack;
    private ImageView viewRefresh;
    // 是否自动刷新
    private boolean isAutoFresh = false;
    // 规则
    private ImageView ivRule;
    // 是否显示规则
    private boolean isShowRule = false;

    /**
     * Chart type strings indexed by tab position: 0 to 5 are the six fixed tabs in lnTab child
     * order, and 6 to 9 are the minute choices from MinuteSelectPopup. The order must stay in step
     * with tabStrs and with the layout's child order, because onClick and the popup listener index
     * into it directly.
     */
    private final String[] typeStrs = new String[]{
            "1", "2", "60", "240", "1440", "week", "1", "5", "15", "30"
    };

    //key检测用户交易权限
    private UserInterceptUtil userInterceptUtil;
    private QuotationInfo mHqInfo;
    private BaseChartView mBaseChartView = null;
    private BaseChartView mTempChartView = null;
    private TextView rb1FenZhongK;
    private RelativeLayout rlMinutes;
    private String title;
    private HqDetailContract.Presenter mPresenter;
    private String code;
    /**
     * Holds the six fixed tab views followed by rlMinutes, seven views in all; switchView and
     * performClick depend on this order.
     */
    private final List<View> views = new ArrayList<>();
    private View rlTitle;
    private RelativeLayout hqDetailsTitle;
    private LinearLayout ll_bottom;
    private TextView tv_cannot_trade;
    public HqSwipeLayout store_house_ptr_frame;
    private TradeOrderPopup hqTradePop;
    private HqKlineDb hqKlineDb;
    private LinearLayout flLayout;
    private ShSwitchView switchView;
    private MinuteSelectPopup mMinuteSelectPopup;
    private String[] tabStrs;
    private LinearLayout lnTab;
    private Bundle mBundle;

    /**
     * Collects the trade-permission subscriptions made in onClick so that onDestroy can dispose
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Counts the digits after the first dot. For example, "1234.56" has its dot at 4 and length 7,
     * so 7-1-4 gives 2. A string with no dot, or one that starts with a dot such as ".5", gives 0.
     */
    private int getNumberDecimalDigits(String value) {
        int g = value.indexOf(".");
        int count = 0;
        if (g > 0) {
            count = value.length() - 1 - g;
        }
        return count;
    }

    /**
     * Creates the order popup and the minute popup. It needs flLayout and code, so it only works
     * after initView has looked those up, and performClick relies on the minute popup being
     * created here.
     */
    private void initDialog() {
        hqTradePop = new TradeOrderPopup(getActivity(), flLayout, code);
        mMinuteSelectPopup = new MinuteSelectPopup(this);
        // Runs when a minute interval is picked. It stops and deactivates the current chart, drops
        // any pending one, writes index curIndex into the Bundle, persists it, and starts a new
        // KLineView that onChangeComplete will later put in place.
        mMinuteSelectPopup.setListener((curIndex, title) -> {
            if (mBaseChartView != null) {
                mBaseChartView.destroy();
                mBaseChartView.setActive(false);
            }//把一分时停止了

            if (null != mTempChartView) {
                mTempChartView.destroy();
            }
            // The same Bundle object is shared by every chart view, so only type, tabIndex and
            // fullScreen change between tabs; code, name and format stay as initView set them.
            if (mBundle != null) {
                mBundle.putString("type", typeStrs[curIndex]);
                mBundle.putInt("tabIndex", curIndex);
                mBundle.putBoolean("fullScreen", false);
            }
            hqKlineDb.setTabIndex(curIndex);
            mTempChartView = new KLineView(this, mBundle, 0, this);
            mTempChartView.setActive(true);
            // On the first chart there is nothing to swap, so it is added at once.
            // onChangeComplete then sees that temp and base are the same view and returns early.
            if (mBaseChartView == null) {
                mChartLayout.addView(mTempChartView, 0);
                mBaseChartView = mTempChartView;
            }
            mTempChartView.start();
            mTempChartView.initData();
            mMinuteSelectPopup.dismiss();
            rb1FenZhongK.setText(title);
        });
    }

    /**
     * Restores the tab saved in HqKlineDb by simulating a click on it.
     */
    private void performClick() {
        int tabIndex = hqKlineDb.getTabIndex();
        // The saved index is capped at the last tab, 9. Indexes 0 to 5 click one of the fixed
        // tabs, and higher ones, for example 8, select rlMinutes and let the minute popup handle
        // index 8.
        if (tabIndex >= tabStrs.length) {
            tabIndex = tabStrs.length - 1;
        }
        // 前六个是普通标签，其余在分钟弹窗里
        if (tabIndex <= 5) {
            views.get(tabIndex).performClick();
        } else {
            switchView(rlMinutes);
            rlMinutes.setSelected(true);
            mMinuteSelectPopup.performClick(tabIndex);
        }
    }

    @Override
    protected int getContentView() {
        return LayoutRes.activity_hq_detail;
    }

    /**
     * 返回该商品在记录中对应的index
     */
    public int getProductIndex(String str) {
        // Maps the code to the index passed to MainActivity.open: a blank code or "llg" gives 0,
        // and any other code gives 1.
        return StringResolver.isBlank(str) || str.equalsIgnoreCase("llg") ? 0 : 1;
    }

    /**
     * Starts the rotate animation on the refresh icon. stopDelayRefreshAnimation clears it after
     * about a second.
     */
    private void rotateRefreshButton() {
        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.rotate_around_center_point);
        viewRefresh.startAnimation(animation);
    }

    /**
     * @param code 交易代码
     */
    public String getTitle(String code) {
        // A blank code returns an empty title and leaves isShowRule as it was.
        if (StringResolver.isBlank(code)) {
            return "";

        }
        // Besides returning the title, this sets isShowRule: true for "llg" and "lls", false
        // otherwise. initView reads that flag after calling this, so the call must come first.
        String ret;
        if (code.equalsIgnoreCase("llg")) {
            isShowRule = true;
            ret = StringResolver.getLocalizedString("local_london_gold_with_initial");
        } else if (code.equalsIgnoreCase("lls")) {
            isShowRule = true;
            ret = StringResolver.getLocalizedString("local_london_sliver_with_initial");
        } else if (code.equalsIgnoreCase("usdx")) {
            isShowRule = false;
            ret = StringResolver.getLocalizedString("us_dollar_index");
        } else {
            isShowRule = false;
            ret = StringResolver.getLocalizedString("quotation");
        }
        return ret;
    }

    private void stopDelayRefreshAnimation() {
        // Clears the animation 1000 ms later on the view's own handler, so the spin is visible
        // even when data returns right away.
        viewRefresh.postDelayed(() -> viewRefresh.clearAnimation(), 1000);
    }

    public UserInterceptUtil getUserInterceptUtil() {
        // Creates the helper only when it is first needed, on the first trade button press.
        if (userInterceptUtil == null) {
            userInterceptUtil = new UserInterceptUtil(getActivity());
        }
        return userInterceptUtil;
    }

    @Override
    protected void initData() {
        tvHqTitleName.setText(title);
        // The presenter is tied to this activity's lifecycle scope. It asks for the header data
        // once at start, but only if an info extra was given.
        mPresenter = new HqDetailPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
        if (mHqInfo != null) {
            mPresenter.getTitleDate(mHqInfo.code);
        }
    }

    /**
     * Goes through this class's onBackPressed, so an open minute popup is dismissed before the
     * screen closes.
     */
    private final View.OnClickListener onBack = v -> getActivity().onBackPressed();

    @Override
    protected void initListener() {
        tvBtnDown.setOnClickListener(this);
        tvBtnUp.setOnClickListener(this);
        viewBack.setOnClickListener(onBack);
        ivRule.setOnClickListener(this);
        rlMinutes.setOnClickListener(this);

        for (View view : views) {
            view.setOnClickListener(this);
        }
        // The fast-trade switch state is saved under "isFastTrade". initView reads it back,
        // defaulting to on, and the trade buttons check it to choose between the popup and
        // MainActivity.
        switchView.setOnSwitchStateChangeListener(on -> {
            SharedPrefs.putBoolean(getContext(), "isFastTrade", on);
        });
        // Clearing isAutoFresh marks this as a manual refresh, so upStopRefresh will stop the spin
        // and updateTitleDate will not rotate again on a sign change.
        store_house_ptr_frame.setOnRefreshListener(() -> {
            isAutoFresh = false;
            rotateRefreshButton();
            stopDelayRefreshAnimation();
            if (mHqInfo != null) {
                mPresenter.getTitleDate(mHqInfo.code);
            }
        });

        // Posting to the swipe layout makes setRefreshing run after any pending layout pass. It
        // then does the same work as a pull-to-refresh.
        viewRefresh.setOnClickListener(v -> store_house_ptr_frame.post(() -> {
            store_house_ptr_frame.setRefreshing(true);
            isAutoFresh = false;
            rotateRefreshButton();
            stopDelayRefreshAnimation();
            if (mHqInfo != null) {
                mPresenter.getTitleDate(mHqInfo.code);
            }
        }));
        // Called last because it clicks views and uses the popup, both created in initView and
        // initDialog.
        performClick();
    }

    /**
     * Looks up the header value views and fills the static labels for open, previous close, high
     * and low with localized text.
     */
    void initTitle1() {
        tvHqTitleName = $(ResourceIds.tvHqTitleName);
        tv_update_time = $(ResourceIds.tv_update_time);
        tv_trade_state = $(ResourceIds.tv_trade_state);
        viewBack = $(ResourceIds.viewBack);
        viewRefresh = $(ResourceIds.viewRefresh);
        tv_last = $(ResourceIds.tv_last);
        ((TextView) $(ResourceIds.tv_open_label)).setText(StringResolver.getLocalizedString("today_open"));
        tv_open = $(ResourceIds.tv_open);
        ((TextView) $(ResourceIds.tv_close_label)).setText(StringResolver.getLocalizedString("last_close"));
        tv_close = $(ResourceIds.tv_close);
        ((TextView) $(ResourceIds.tv_high_label)).setText(StringResolver.getLocalizedString("highest"));
        tv_high = $(ResourceIds.tv_high);
        ((TextView) $(ResourceIds.tv_low_label)).setText(StringResolver.getLocalizedString("lowest"));
        tv_low = $(ResourceIds.tv_low);
        tv_change = $(ResourceIds.tv_change);
        tv_range = $(ResourceIds.tv_range);

    }

    @Override
    protected void initView() {
        // Tab labels in the same index order as typeStrs. The length, 10, caps the index in
        // performClick.
        tabStrs = new String[]{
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
        // Without an "info" extra, code, title and the Bundle keys stay unset, and format stays 0.
        mHqInfo = ((QuotationInfo) getIntent().getSerializableExtra("info"));
        mBundle = new Bundle();
        if (mHqInfo != null) {
            code = mHqInfo.code;
            title = getTitle(code);
            String last = mHqInfo.last;
            // London gold uses 2 decimals, London silver 3 and the dollar index 4. For example,
            // any other code with last "6.8125" uses 4, counted by getNumberDecimalDigits.
            format = code.equalsIgnoreCase("llg") ? 2 : code.equalsIgnoreCase("lls") ? 3 : code.equalsIgnoreCase("usdx") ? 4 : getNumberDecimalDigits(last);
            mBundle.putString("code", code);
            mBundle.putString("name", title);
            mBundle.putInt("format", format);
        }
        ((TextView) $(ResourceIds.tv_hq_fast_trade)).setText(StringResolver.getLocalizedString("hq_fast_trade"));
        // Shares this product's decimal count through HqUtils.leftScale for chart code to read.
        HqUtils.leftScale = format;
        hqKlineDb = new HqKlineDb(getContext());
        loadingView = $(ResourceIds.loadingView);
        ll_bottom = $(ResourceIds.ll_bottom);
        hqDetailsTitle = $(ResourceIds.hqDetailsTitle);
        rlTitle = $(ResourceIds.rlTitle);
        ivRule = $(ResourceIds.ivRule);
        rlMinutes = $(ResourceIds.rlMinutes);
        rb1FenZhongK = $(ResourceIds.rb1FenZhongK);
        rb1FenZhongK.setText(StringResolver.getLocalizedString("hq_tab_minute"));
        TextView rbMinutes = $(ResourceIds.rbMinutes);
        rbMinutes.setText(StringResolver.getLocalizedString("hq_tab_time"));
        TextView rbTwoDay = $(ResourceIds.rbTwoDay);
        rbTwoDay.setText(StringResolver.getLocalizedString("hq_tab_twodays"));
        TextView rbOneHour = $(ResourceIds.rbOneHour);
        TextView rbFourHour = $(ResourceIds.rbFourHour);
        switchView = $(ResourceIds.switchView);
        flLayout = $(ResourceIds.flLayout);
        TextView rbDay = $(ResourceIds.rbDay);
        rbDay.setText(StringResolver.getLocalizedString("hq_tab_dayk"));
        TextView rbWeek = $(ResourceIds.rbWeek);
        rbWeek.setText(StringResolver.getLocalizedString("hq_tab_weekk"));
        views.add(rbMinutes);
        views.add(rbTwoDay);
        views.add(rbOneHour);
        views.add(rbFourHour);
        views.add(rbDay);
        views.add(rbWeek);
        views.add(rlMinutes);
        // isShowRule was set as a side effect of getTitle above, so the rule icon only shows for
        // "llg" and "lls".
        ivRule.setVisibility(isShowRule ? View.VISIBLE : View.GONE);
        store_house_ptr_frame = $(ResourceIds.main_logout_ptr);
        mChartLayout = $(ResourceIds.chart_layout);
        flChartTop = $(ResourceIds.flChartTop);
        tvBtnDown = $(ResourceIds.tvBtnDown);
        tvBtnDown.setText(StringResolver.getLocalizedString("buy_down"));
        tvBtnUp = $(ResourceIds.tvBtnUp);
        tvBtnUp.setText(StringResolver.getLocalizedString("buy_up"));
        tv_cannot_trade = $(ResourceIds.tv_cannot_trade);
        lnTab = $(ResourceIds.lnTab);
        switchView.setOn(SharedPrefs.getBoolean(getActivity(), "isFastTrade", true));
        initTitle1();
        // With the "red_green" preference on, which is the default, buy-down is green and buy-up
        // is red. With it off, the two backgrounds are swapped.
        if (SharedPrefs.getBoolean(this, "red_green", true)) {
            tvBtnDown.setBackground(getResources().getDrawable(DrawableRes
                    .bt_bg_shape_corner_green));
            tvBtnUp.setBackground(getResources().getDrawable(DrawableRes
                    .bt_bg_shape_corner_red));
        } else {
            tvBtnDown.setBackground(getResources().getDrawable(DrawableRes
                    .bt_bg_shape_corner_red));
            tvBtnUp.setBackground(getResources().getDrawable(DrawableRes
                    .bt_bg_shape_corner_green));
        }
        initDialog();
    }

    @Override
    public void networkError() {
        store_house_ptr_frame.setRefreshing(false);
        ToastHelper.showToast(getResources().getString(StringIds.error_no_net));
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open minute popup and only leaves the screen when none is
        // showing.
        if (mMinuteSelectPopup != null && mMinuteSelectPopup.isShowing()) {
            mMinuteSelectPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChangeComplete() {
        loadingView.setVisibility(View.GONE);
        if (mTempChartView == mBaseChartView) {
            //防止View重复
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
     * 只选中与点击的View同id的标签
     *
     * @param view 点击事件的View
     */
    private void switchView(View view) {
        // Compares ids rather than references, so the matching entry in views is selected even
        // when a different view object with that id is passed.
        for (View view1 : views) {
            if (view1.getId() == view.getId()) {
                view1.setSelected(true);
            } else {
                view1.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int ivRuleId = ResourceIds.ivRule, tvBtnDownId = ResourceIds.tvBtnDown, tvBtnUpId = ResourceIds.tvBtnUp,
                rlMinutesId = ResourceIds.rlMinutes;
        int vId = v.getId();
        if (vId == ivRuleId) {
            if (mHqInfo != null) {
                // Opens the web page for this product's trading rules, titled with the product
                // title plus the localized rules label.
                WebViewActivity.startActivityUrl(this, title + StringResolver.getLocalizedString("hq_trade_ruler"), UrlConstants.getRule(mHqInfo.code));
            }
        } else if (vId == tvBtnDownId) {
                // The permission check is asynchronous. Only a true result leads to trading,
                // either the quick order popup when fast trade is on or MainActivity with
                // direction 0 and the product index when it is off. A buy-down order starts from
                // the buy price.
                disposables.add(getUserInterceptUtil().checkPrivilegeTrade().subscribe((Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        if (switchView.isOn()) {
                            if (hqTradePop == null) {
                                hqTradePop = new TradeOrderPopup(getActivity(), flLayout, code);
                            }
                            hqTradePop.setTypeText(StringResolver.getLocalizedString("buy_down"));
                            hqTradePop.setPrice(mHqInfo.buy);
                            hqTradePop.showAtBottom();
                        } else {
                            MainActivity.open(this, 32, 0, getProductIndex(mHqInfo.code));
                        }
                    }
                }));
        } else if (vId == tvBtnUpId) {
                // Mirrors the buy-down branch but uses the sell price and passes direction 1 to
                // MainActivity.
                disposables.add(getUserInterceptUtil().checkPrivilegeTrade().subscribe((Consumer<Boolean>) aBoolean -> {
                    if (aBoolean) {
                        if (switchView.isOn()) {
                            if (hqTradePop == null) {
                                hqTradePop = new TradeOrderPopup(getActivity(), flLayout, code);
                            }
                            hqTradePop.setTypeText(StringResolver.getLocalizedString("buy_up"));
                            hqTradePop.setPrice(mHqInfo.sell);
                            hqTradePop.showAtBottom();
                        } else {
                            MainActivity.open(this, 32, 1, getProductIndex(mHqInfo.code));
                        }
                    }
                }));
        } else if (vId == rlMinutesId) {
            switchView(v);
            if (null == mMinuteSelectPopup) {
                mMinuteSelectPopup = new MinuteSelectPopup(this);
            }
            // Sizes the dropdown to twice the measured width of the minute tab before anchoring it
            // below that tab.
            mMinuteSelectPopup.setWidth(rlMinutes.getMeasuredWidth() * 2);
            mMinuteSelectPopup.showAsDropDown(rlMinutes);
        } else {
            // Picking a fixed tab clears the minute popup's choice and puts the minute tab label
            // back to its default.
            mMinuteSelectPopup.reset();
            rb1FenZhongK.setText(StringResolver.getLocalizedString("hq_tab_minute"));
            if (mBaseChartView != null) {
                mBaseChartView.destroy();
                mBaseChartView.setActive(false);
            }//把一分时停止了
            if (null != mTempChartView) {
                mTempChartView.destroy();
            }
            // The tab's position among lnTab's children selects the type in typeStrs. For example,
            // the third child, index 2, gives "60".
            int i = lnTab.indexOfChild(lnTab.findViewById(v.getId()));
            if (i < 0) {
                return;
            }
            if (mBundle != null) {
                mBundle.putString("type", typeStrs[i]);
                mBundle.putInt("tabIndex", i);
                mBundle.putBoolean("fullScreen", false);
            }
            hqKlineDb.setTabIndex(i);
            switchView(v);
            final int id = v.getId();
            // Intraday, one-hour and four-hour charts are marked active, while the two-day, day
            // and week charts are left with their default setting.
            if (id == ResourceIds.rbMinutes) {
                mTempChartView = new MinutesView(this, mBundle, this);
                mTempChartView.setActive(true);
            } else if (id == ResourceIds.rbTwoDay) {
                mTempChartView = new FiveDayView(this, mBundle, this);
            } else if (id == ResourceIds.rbOneHour || id == ResourceIds.rbFourHour) {
                mTempChartView = new KLineView(this, mBundle, 0, this);
                mTempChartView.setActive(true);
            } else if (id == ResourceIds.rbDay || id == ResourceIds.rbWeek) {
                mTempChartView = new KLineView(this, mBundle, 0, this);
            }
            if (mBaseChartView == null) {
                mChartLayout.addView(mTempChartView, 0);
                mBaseChartView = mTempChartView;
            }
            // start and initData run in this order for the new view. Its loading callbacks then
            // drive onChangeStart and onChangeComplete.
            mTempChartView.start();
            mTempChartView.initData();
        }
    }


    /**
     * While the long connection is up the presenter is told to stop, and onFailure resumes it, so
     * only one source feeds quotes at a time.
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
        // Subscriptions are disposed before super.onDestroy, and the presenter is released after
        // it.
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
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        AdtConnection.removeListener(this);
    }

    //长链接接收数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData quotation) {
        if (quotation.code.equalsIgnoreCase("usdx")) {
            LogUtils.json("RDTest", quotation);
        }
        if (!mHqInfo.code.equals(quotation.code)) {
            return;
        }
        // Converts the numeric push fields to strings so the push path and the presenter path
        // share updateTitleDate.
        QuotationInfo info = new QuotationInfo();
        info.buy = String.valueOf(quotation.buy);
        info.code = quotation.code;
        info.high = String.valueOf(quotation.high);
        info.last = String.valueOf(quotation.last);
        info.lastclose = String.valueOf(quotation.lastClose);
        info.low = String.valueOf(quotation.low);
        info.name = quotation.name;
        info.open = String.valueOf(quotation.open);
        info.quoteTime = String.valueOf(quotation.quoteTime);
        info.sell = String.valueOf(quotation.sell);
        // Only status 1 is turned into "open". Any other status leaves the field as the new
        // QuotationInfo holds it, which updateTitleDate treats as closed.
        if (quotation.status == 1) {
            info.status = "open";
        }
        updateTitleDate(info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If HqKlineDb reports that the saved tab changed while the screen was away, the tab is
        // re-applied and the flag is cleared.
        if (hqKlineDb.getChangeIndex()) {
            performClick();
            hqKlineDb.changeIndex(false);
        }
        AdtConnection.addListener(this);
        if (mPresenter != null) {
            mPresenter.onResume();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showToast(String msg) {
        store_house_ptr_frame.setRefreshing(false);
    }

    @Override
    public void upStopRefresh() {
        // Stops the spin only after a manual refresh. Sign-change spins are started and stopped
        // inside updateTitleDate.
        if (!isAutoFresh) {
            stopDelayRefreshAnimation();
        }
    }

    @Override
    public void updateTitleDate(QuotationInfo info) {
        mHqInfo = info;
        store_house_ptr_frame.setRefreshing(false);
        final String str;
        // Only London gold and silver can be traded here. They show the trade buttons while status
        // is "open" or "1" and a market-closed notice otherwise. Every other code always hides the
        // buttons and shows the cannot-trade prompt.
        if ("llg".equalsIgnoreCase(mHqInfo.code) || "lls".equalsIgnoreCase(mHqInfo.code)) {
            if ("open".equalsIgnoreCase(mHqInfo.status) || "1".equals(mHqInfo.status)) {
                ll_bottom.setVisibility(View.VISIBLE);
                tv_cannot_trade.setVisibility(View.GONE);
                str = StringResolver.getLocalizedString("hq_trading");
            } else {
                ll_bottom.setVisibility(View.GONE);
                tv_cannot_trade.setText(StringResolver.getLocalizedString("market_closed"));
                tv_cannot_trade.setVisibility(View.VISIBLE);

                str = StringResolver.getLocalizedString("hq_end_trade");
            }
        } else {
            // 非伦敦金银
            ll_bottom.setVisibility(View.GONE);
            tv_cannot_trade.setText(StringResolver.getLocalizedString("cannot_trade_prompt"));
            tv_cannot_trade.setVisibility(View.VISIBLE);

            str = "";
        }
        tv_trade_state.setText(str);

        // Both prices must be numeric strings, since Float.parseFloat throws otherwise. For
        // example, last 2010.50 and lastclose 2000 give a diff of 10.5 and a percentage of
        // 10.5*100/2000, which is 0.525.
        float lastClose = Float.parseFloat(mHqInfo.lastclose);
        float diff = Float.parseFloat(mHqInfo.last) - lastClose;
        float changeRanges = 0 + diff;
        float dayChangePercent = changeRanges * 100 / lastClose;
        if (format == 0) {
            format = getNumberDecimalDigits(mHqInfo.last);
        }
        String change = NumberFormatter2.formatDecimals(format, diff);
        // A "+" is added only for a positive change. A zero change shows no sign, and negative
        // values keep the sign the formatter produces.
        if (0 < diff) {
            change = "+" + change;
        }
        String range = 0 < diff ? "+" + NumberFormatter2.formatTwoDecimals(dayChangePercent) + "%" : NumberFormatter2
                .formatTwoDecimals(dayChangePercent) + "%";
        tv_last.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.last));
        // The update time is shown only when the quote has one, formatted from Unix seconds, so a
        // quote without a time keeps the previous text.
        if (!TextUtils.isEmpty(info.quoteTime)) {
            tv_update_time.setText(DateUtils.formatUnixSeconds(info.quoteTime, "MM-dd HH:mm:ss"));
        }

        tv_open.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.open));
        tv_close.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.lastclose));
        tv_high.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.high));
        tv_low.setText(NumberFormatter2.formatDecimalString(format, mHqInfo.low));
        tv_change.setText(change);
        tv_range.setText(range);
        RedGreenColorUtils.setTextWithRedGreen(tv_last, (double) diff);
        RedGreenColorUtils.setTextWithRedGreen(tv_change, (double) diff);
        RedGreenColorUtils.setTextWithRedGreen(tv_range, (double) diff);
        // For example, with lastSelected false, a positive diff flips both title bars to selected
        // and sets isAutoFresh. A later negative diff then also spins the refresh icon before
        // flipping back.
        boolean bool = 0 < diff;
        if (bool != lastSelected) {
            if (isAutoFresh) {
                rotateRefreshButton();
                stopDelayRefreshAnimation();
            }
            lastSelected = !lastSelected;
            rlTitle.setSelected(lastSelected);
            hqDetailsTitle.setSelected(lastSelected);
            isAutoFresh = true;
        }
        if (mBaseChartView != null) {
            mBaseChartView.updateLastData(mHqInfo);
        }
        // An open order popup keeps its price live: a buy-down popup takes the new buy price and a
        // buy-up popup takes the sell price, matched by comparing its label text with the
        // localized strings.
        if (null != hqTradePop && hqTradePop.isShowing()) {
            if (hqTradePop.getTypeText().equals(StringResolver.getLocalizedString
                    ("buy_down"))) {
                hqTradePop.setPrice(NumberFormatter2.formatDecimalString(format, mHqInfo.buy));
            } else if (hqTradePop.getTypeText().equals(StringResolver.getLocalizedString
                    ("buy_up"))) {
                hqTradePop.setPrice(NumberFormatter2.formatDecimalString(format, mHqInfo.sell));
            }
        }

    }

    /**
     * Passes the quote as the serializable "info" extra that initView reads back.
     */
    public static void startActivity(Context context, QuotationInfo info) {
        context.startActivity(new Intent(context, HqDetailActivity.class).putExtra("info", info));
    }


}

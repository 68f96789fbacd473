/*
 * An asset tab with a header of account figures (floating profit, equity, available and used
 * margin, margin rate) above a two-page ViewPager holding the open-position list and the
 * pending-order list. AccountPresenterNew fills the header through getCurrentPosition; afterwards
 * the position page pushes live floating profit into updateAccount, which recomputes equity and
 * available margin from the stored account data. Each page reports its order count into its tab
 * title, and quotation updates are passed down to the pages. The selected page index is kept in
 * MainView so it survives resume. Event bus registration follows onResume and onPause, and a
 * one-time guide overlay is posted once layout is done.
 */
package com.garvorix.guoxin.app.android.activity.quotation.newtab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.activity.marsAsset.AccountAnalyseActivityNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.AssetFlowActivityNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.HistoryListActivityNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.contract.AccountContractNew;
import com.garvorix.guoxin.app.android.activity.marsAsset.presenter.AccountPresenterNew;
import com.garvorix.guoxin.app.android.activity.mine.WithdrawDepositNewActivity;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsScrollTabView;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsTabView;
import com.garvorix.guoxin.app.android.configs.GuideConfig;
import com.garvorix.guoxin.app.android.configs.SettingConfig;
import com.garvorix.guoxin.app.android.eventbus.EventBusCheckPosition;
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean;
import com.garvorix.guoxin.app.android.view.GuideLayout;
import com.garvorix.guoxin.app.android.view.PagerSlidingTabStrip;
import com.garvorix.guoxin.app.android.view.scrollablelayoutlib.ScrollableLayout;
import com.garvorix.guoxin.quotation.QuotationInfo;

import pager.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;

import app.model.AccountInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DecimalMath;
import app.util.NumberFormatter2;
import app.util.StringResolver;
import app.util.ToastHelper;

public class TabCurrentPositionNew extends BaseUpdateQuotationsTabView
        implements AccountContractNew.View,
        View.OnClickListener {
    /**
     * Selected page: 0 is the position list, 1 the pending list; mirrored into MainView on every
     * page change.
     */
    private int ordersIndex = 0;
    private ScrollableLayout mScrollableLayout;
    private ViewPager content;
    private TextView tv_account_analyze, tv_found_flow, tv_available_cash_deposit,
            tv_used_cash_deposit, tv_cash_deposit_rate, tv_cash_deposit_rate_name,
            tv_deposit_withdraw_property, tv_trade_history, tv_total_fl, tv_equity;
    private PagerSlidingTabStrip tabLayout;
    private MainView mainView;
    private AccountPresenterNew mPresenter;
    private AccountInfo tradingAccountData;
    private View marginHint;
    private ConfirmDialog pmeConfirmDialog;
    private List<BaseUpdateQuotationsScrollTabView> viewLists;
    /**
     * Toggled by onShow and onHide; the posted guide runnable reads it so a tab hidden between
     * post and run shows no overlay.
     */
    private boolean isVisible = true;

    public TabCurrentPositionNew(Context context) {
        super(context, StringResolver.getLocalizedString("asset"), null);
    }

    /**
     * The guide shows at most once per GuideConfig flag. Posting to marginHint delays the overlay
     * until the views are laid out, so it can anchor to marginHint and tv_trade_history. The flag
     * is only set when the runnable proceeds, so a tab hidden in time retries on the next onShow.
     */
    private void showGuide() {
        if (GuideConfig.INSTANCE.getGuideTrade()) {
            return;
        }
        marginHint.post(() -> {
            if (!isVisible) {
                return;
            }
            GuideConfig.INSTANCE.setGuideTrade(true);
            final Context context = getContext();
            // The overlay is added to the activity's decor view so it covers the whole window, and
            // MainView is told a guide is in progress.
            if (context instanceof MainView) {
                MainView mainView = (MainView) context;
                mainView.setGuiding(true);
                GuideLayout guideLayout = new GuideLayout(context);
                ((ViewGroup) (((Activity) context).getWindow().getDecorView())).addView(guideLayout);
                guideLayout.addGuideView(
                        new GuideLayout.GuideInfo(marginHint, DrawableRes.icon_guide_trade_margin,
                                Gravity.BOTTOM,
                                2184, 0));
                guideLayout.addGuideView(
                        new GuideLayout.GuideInfo(tv_trade_history, DrawableRes.icon_guide_trade_order,
                                Gravity.TOP, 2184, 0));
                // The guiding flag is set back to false when the overlay is removed.
                guideLayout.setOnRemoved(() -> mainView.setGuiding(false));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPosition(EventBusCheckPosition eventBusCheckPosition) {
        // Acts only when both pages exist; the event's p selects the page (0 or 1, as only two are
        // added), and that page gets a focus call to reload.
        if (viewLists != null && content != null && viewLists.size() > 1) {
            content.setCurrentItem(eventBusCheckPosition.p);
            viewLists.get(eventBusCheckPosition.p).onWindowFocusChanged(true);
        }
    }

    @Override
    protected int getContentView() {
        return LayoutRes.tab_current_position_news;
    }

    @Override
    public void getCurrentPosition(AccountInfo tradingAccountData) {
        // A null reply keeps the previous figures; the stored data is the base updateAccount works
        // from later.
        if (tradingAccountData == null) {
            return;
        }
        this.tradingAccountData = tradingAccountData;
        tv_total_fl.setText(NumberFormatter2.formatThousands(tradingAccountData.totalFloating));
        tv_available_cash_deposit.setText(NumberFormatter2.formatThousands(tradingAccountData.availableMargin));
        tv_used_cash_deposit.setText(NumberFormatter2.formatThousands(tradingAccountData.usedMargin));
        // The rate is printed as received with a literal percent sign, for example 150.5 becomes
        // "150.5%".
        tv_cash_deposit_rate.setText(String.format("%s%%",
                tradingAccountData.marginRate));
        tv_equity.setText(NumberFormatter2.formatThousands(tradingAccountData.equity));
    }

    /**
     * Resets the header and both tab counts to "--" placeholders, as on logout; each view is
     * null-checked so this is harmless before initView.
     */
    public void initAccount() {
        if (tv_total_fl != null) {
            tv_total_fl.setText("--");
        }
        if (tv_available_cash_deposit != null) {
            tv_available_cash_deposit.setText("--");
        }
        if (tv_used_cash_deposit != null) {
            tv_used_cash_deposit.setText("--");
        }
        if (tv_cash_deposit_rate != null) {
            tv_cash_deposit_rate.setText("--");
        }
        if (tv_equity != null) {
            tv_equity.setText("--");
        }
        if (tabLayout != null) {
            tabLayout.setTabText(0, StringResolver.getLocalizedString("position") + "(--)");
            tabLayout.setTabText(1, StringResolver.getLocalizedString("pending") + "(--)");
        }
    }

    @Override
    protected void initData() {
        // The presenter is created here, and onResume reuses it for later account reloads.
        mPresenter = new AccountPresenterNew(this);
        mPresenter.getAccount();
        // Restores the page chosen earlier, as stored in MainView.
        ordersIndex = mainView.getOrdersIndex();
        content.setCurrentItem(ordersIndex);
    }

    @Override
    protected void initListener() {
        tv_trade_history.setOnClickListener(this);
        tv_found_flow.setOnClickListener(this);
        tv_deposit_withdraw_property.setOnClickListener(this);
        tv_account_analyze.setOnClickListener(this);
        marginHint.setOnClickListener(this);
        tv_cash_deposit_rate_name.setOnClickListener(this);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // Stores the index, gives the new page a focus call so it reloads, and points the
                // scrollable layout at that page so header collapsing follows the visible list.
                ordersIndex = index;
                mainView.setOrdersIndex(ordersIndex);
                viewLists.get(index).onWindowFocusChanged(true);
                mScrollableLayout.getHelper().setCurrentScrollableContainer(viewLists.get(index));
            }
        });
    }

    @Override
    protected void initView() {
        ((TextView) $(ResourceIds.tv_fl_contains_unit)).setText(StringResolver.getLocalizedString("fl_contains_unit"));
        // The hosting context is cast to MainView, so this tab only works inside that screen.
        mainView = (MainView) getContext();
        tabLayout = $(ResourceIds.tabLayout);
        content = $(ResourceIds.vp_content);
        ((TextView) $(ResourceIds.tv_available_cash_deposit_label)).setText(
                StringResolver.getLocalizedString("available_cash_deposit_contain_unit"));
        tv_total_fl = $(ResourceIds.tv_total_fl);
        tv_trade_history = $(ResourceIds.tv_trade_history);
        tv_trade_history.setText(StringResolver.getLocalizedString("trade_history"));
        tv_found_flow = $(ResourceIds.tv_found_flow);
        tv_found_flow.setText(StringResolver.getLocalizedString("found_flow"));
        tv_deposit_withdraw_property = $(ResourceIds.tv_deposit_withdraw_property);
        tv_deposit_withdraw_property.setText(StringResolver.getLocalizedString("withdraw_deposit"));
        // The deposit and withdraw entry is hidden when the settings ask for it.
        tv_deposit_withdraw_property.setVisibility(SettingConfig.getInstance().getHideDeposit() ?
                View.GONE : View.VISIBLE);
        tv_account_analyze = $(ResourceIds.tv_account_analyze);
        tv_account_analyze.setText(StringResolver.getLocalizedString("account_analyse"));
        mScrollableLayout = $(ResourceIds.scrollableLayout);
        tv_available_cash_deposit = $(ResourceIds.tv_available_cash_deposit);
        tv_used_cash_deposit = $(ResourceIds.tv_used_cash_deposit);
        tv_cash_deposit_rate = $(ResourceIds.tv_cash_deposit_rate);
        ((TextView) $(ResourceIds.tv_used_cash_deposit_name)).setText(StringResolver.getLocalizedString("used_cash_deposit_contain_unit"));
        marginHint = $(ResourceIds.marginHint);
        tv_cash_deposit_rate_name = $(ResourceIds.tv_cash_deposit_rate_name);
        tv_cash_deposit_rate_name.setText(StringResolver.getLocalizedString("cash_deposit_rate"));
        ((TextView) $(ResourceIds.tv_equity_label)).setText(
                StringResolver.getLocalizedString("equity_with_unit"));
        tv_equity = $(ResourceIds.tv_equity);

        viewLists = new ArrayList<>();
        // The add order fixes the page indexes: 0 positions, 1 pending. The position page also
        // feeds floating profit into updateAccount and its count into tab 0.
        viewLists.add(new TabCurrentPriceItem(getContext())
                .setOnTotalFreeMarginChangedListener(this::updateAccount)
                .setOnAccountChangedListener(orderNum -> {
                    if (tabLayout == null) {
                        return;
                    }
                    tabLayout.setTabText(0, StringResolver.getLocalizedString("position") + "(" + orderNum + ")");
                }));
        viewLists.add(new TabCurrentPendingItem(getContext())
                .setOnAccountChangedListener(
                        orderNum -> tabLayout.setTabText(1,
                                StringResolver.getLocalizedString("pending") + "(" + orderNum + ")")));

        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(viewLists);
        content.setAdapter(contentPagerAdapter);
        tabLayout.setViewPager(content);
        // The first page is the initial scroll target; onPageSelected switches it later.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(viewLists.get(0));
        // One dialog serves both hints: title and message are set just before each show. It is
        // marked non-cancelable.
        pmeConfirmDialog = new ConfirmDialog.Builder(getContext())
                .setPositiveButton(StringIds.i_know, null)
                .build();
        pmeConfirmDialog.setCancelable(false);
        showGuide();
    }

    @Override
    public void networkError() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id to open a detail screen or one of the two hint
        // dialogs.
        int viewId = v.getId();
        if (viewId == ResourceIds.tv_trade_history) {
            HistoryListActivityNew.startActivity(getContext());
        } else if (viewId == ResourceIds.tv_found_flow) {
            AssetFlowActivityNew.startActivity(getContext());
        } else if (viewId == ResourceIds.tv_deposit_withdraw_property) {
            // This screen needs an Activity, so the context is cast.
            WithdrawDepositNewActivity.startActivity((Activity) getContext());
        } else if (viewId == ResourceIds.tv_account_analyze) {
            AccountAnalyseActivityNew.startActivity(getContext());
        } else if (viewId == ResourceIds.marginHint) {
            pmeConfirmDialog.setTitle(StringResolver.getLocalizedString("used_cash_deposit"));
            pmeConfirmDialog.setMessage(StringResolver.getLocalizedString("used_cash_deposit_prompt"));
            pmeConfirmDialog.show();
        } else if (viewId == ResourceIds.tv_cash_deposit_rate_name) {
            pmeConfirmDialog.setTitle(StringResolver.getLocalizedString("cash_deposit_rate"));
            pmeConfirmDialog.setMessage(StringResolver.getLocalizedString("cash_intro"));
            pmeConfirmDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because onPause may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (viewLists != null) {
            // Destroys both pages too, which lets the pending page unregister its own event bus
            // subscriber.
            for (BaseUpdateQuotationsScrollTabView baseUpdateQuotationsScrollTabView : viewLists) {
                baseUpdateQuotationsScrollTabView.onDestroy();
            }
        }
    }

    public void onHide() {
        isVisible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(EventBusLogOutBean eventBusLogOutBean) {
        initAccount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered on pause and registered again on resume, so bus events only arrive while
        // the tab is resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads account figures and returns to the stored page.
        mPresenter.getAccount();
        mainView = (MainView) getContext();
        ordersIndex = mainView.getOrdersIndex();
        content.setCurrentItem(ordersIndex);
        // The selected page gets a focus call, while 1 ^ ordersIndex picks the other page (0 to 1,
        // 1 to 0) and resumes it; for example, with pending selected, the position page is
        // resumed.
        viewLists.get(ordersIndex).onWindowFocusChanged(true);
        viewLists.get(1 ^ ordersIndex).onResume();
    }

    /**
     * marginHint is null until initView, so the guide can only be retried after the views exist.
     */
    public void onShow() {
        this.isVisible = true;
        if (marginHint != null) {
            showGuide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showToast(String s) {
        ToastHelper.showToast(s);
    }

    @SuppressLint("SetTextI18n")
    synchronized public void updateAccount(double freeMargin) {
        if (tradingAccountData == null
                || tv_total_fl == null
                || tv_available_cash_deposit == null
                || tv_cash_deposit_rate == null
                || tv_equity == null) {
            return;
        }

        double equity =
                DecimalMath.add2(DecimalMath.add2(freeMargin, tradingAccountData.balance), tradingAccountData.credit);
        double availableCashDeposit = DecimalMath.subtract2(equity, tradingAccountData.usedMargin);
        if (tradingAccountData.usedMargin != 0) {
            double marginRatio = DecimalMath.multiply2(equity / tradingAccountData.usedMargin, 100.0);
            tv_cash_deposit_rate.setText(NumberFormatter2.formatTwoDecimals(marginRatio) + "%");
        }
        tv_total_fl.setText(NumberFormatter2.formatThousands(freeMargin));
        tv_equity.setText(NumberFormatter2.formatThousands(equity));
        String availableText = NumberFormatter2.formatThousands(availableCashDeposit);
        tv_available_cash_deposit.setText(availableText);
    }

    @Override
    public void updateQuotations(List<QuotationInfo> quotationInfos) {
        // The position page always gets quotes; the pending page gets them only while it is the
        // selected page.
        if (viewLists != null && viewLists.size() >= 2) {
            if (ordersIndex != 0) {
                viewLists.get(ordersIndex).updateQuotations(quotationInfos);
            }
            viewLists.get(0).updateQuotations(quotationInfos);
        }
    }
}

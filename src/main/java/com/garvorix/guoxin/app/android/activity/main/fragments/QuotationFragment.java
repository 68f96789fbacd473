/*
 * Shows a list of quotation rows and keeps their prices live. A refresh asks the presenter for
 * quotes; raw lists reaching onGetList go to the presenter along with the rows already shown, and
 * onGetData replaces the whole adapter contents. Single-instrument QuotationData events arrive on
 * the main thread and update the matching row in place. Showing the fragment resumes the presenter
 * and, when the service is enabled, adds this fragment as a connection listener; hiding it pauses
 * the presenter and removes the listener. A first-run guide overlay is shown once and waits until
 * the fragment is visible.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.adt.AdtConnection;
import app.ids.BoolRes;
import app.ids.DrawableRes;
import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ServiceLocator;

import app.util.StringResolver;
import app.util.ViewLayoutUtils;

import com.garvorix.guoxin.app.android.activity.home.WebViewActivity;
import com.garvorix.guoxin.app.android.activity.main.adapter.QuotationRecyclerAdapter;
import com.garvorix.guoxin.app.android.activity.main.presenter.QuotationPresenter;
import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.activity.main.view.QuotationView;
import com.garvorix.guoxin.app.android.activity.quotation.HqDetailActivity;
import com.garvorix.guoxin.app.android.base.IRecyclerAdapter;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.configs.GuideConfig;
import com.garvorix.guoxin.app.android.eventbus.EventBusHqChange;
import com.garvorix.guoxin.app.android.rbase.BasePresenterFragment;
import com.garvorix.guoxin.app.android.view.GuideLayout;
import com.garvorix.guoxin.app.android.view.TitleView;
import com.garvorix.guoxin.app.android.view.refreshview.RefreshListView;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.List;

import connection.ConnectionCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 行情
 */

public class QuotationFragment extends BasePresenterFragment<QuotationPresenter, QuotationView> implements QuotationView, IRecyclerAdapter.OnItemCLickListener, QuotationRecyclerAdapter.OnShowGuideListener, ConnectionCallback {

    private RefreshListView lvTabHq;

    private QuotationRecyclerAdapter quotationAdapter;
    /**
     * Holds the two guide target views when a guide request came while the fragment was not
     * visible. onFragmentShow retries the guide with them, and showGuide clears them once it has
     * run.
     */
    private View left;
    private View right;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_quotation;
    }

    @Override
    public void initPresenter() {
        presenter = new QuotationPresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so QuotationData and EventBusHqChange
        // events reach this fragment between those two calls.
        EventBus.getDefault().register(this);
        ViewLayoutUtils.applyScreenHeight(rootView.findViewById(ResourceIds.statusBarView));
        lvTabHq = rootView.findViewById(ResourceIds.lvTabHq);

        TextView tvBuy = rootView.findViewById(ResourceIds.tv_buy_price);
        tvBuy.setText(StringResolver.getLocalizedString("buy_price_short"));
        TextView tvSell = rootView.findViewById(ResourceIds.tv_sell_price);
        tvSell.setText(StringResolver.getLocalizedString("sell_price_short"));
        TitleView titleView = rootView.findViewById(ResourceIds.titleView);

        quotationAdapter = new QuotationRecyclerAdapter(this, this);
        lvTabHq.setAdapter(quotationAdapter);
        // Automatic load-more is off because onGetData replaces the list as a whole and never
        // pages it.
        lvTabHq.setAutoEnabledLoadmore(false);
        lvTabHq.setOnRefreshListener(() -> {
            lvTabHq.loading(true);
            if (presenter != null) {
                presenter.getQuotation();
            }
        });
        titleView.setTitle(StringResolver.getLocalizedString("quotation"));
        titleView.setRightClick(view -> WebViewActivity.startActivityCs(requireContext()));
        lvTabHq.loading(true);
    }


    @Override
    public void onGetList(int requestType, List infoList, boolean keepLast) {
        if (presenter != null) {
            // The presenter gets both the new raw list and the rows currently shown.
            presenter.parseData(infoList, quotationAdapter.getInfos());
        }

    }

    /**
     * 加载行情数据
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onGetData(List<QuotationInfo> infos) {
        quotationAdapter.clear();
        quotationAdapter.add(infos);
        quotationAdapter.notifyDataSetChanged();
        lvTabHq.noData();
    }

    @Override
    public void onNetworkError() {
        lvTabHq.noNetError();
    }

    @Override
    public void onItemClick(int position, View view) {
        // Ignores clicks that arrive before any quotes are loaded.
        if (quotationAdapter.getInfos() == null || quotationAdapter.getInfos().size() == 0) {
            return;
        }
        QuotationInfo info = quotationAdapter.getInfos().get(position);
        Context context = requireContext();
        // The chosen instrument is recorded on the host only when the host is a MainView; the
        // detail screen opens either way.
        if (context instanceof MainView) {
            ((MainView) context).setQuotationInfo(info);
        }

        HqDetailActivity.startActivity(context, info);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecv(QuotationData info) {
        if (info == null) {
            return;
        }
        update(info);
    }

    @Override
    public void onConnecting() {

    }

    /**
     * A successful connection pauses the presenter, and onFailure resumes it.
     */
    public void onConnected() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onFailure() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onFragmentHidden() {
        if (presenter != null) {
            presenter.onPause();
        }
        // Removing the listener depends on the same enabled check that onFragmentShow uses to add
        // it.
        if (new ServiceLocator().getService().isEnabled()) {
            AdtConnection.removeListener(this);
        }
    }

    @Override
    public void onFragmentShow() {
        if (presenter != null) {
            presenter.onResume();
        }
        // A guide request that was deferred while the fragment was hidden is replayed now that it
        // is shown.
        if (left != null) {
            showGuide(left, right);
        }
        if (new ServiceLocator().getService().isEnabled()) {
            AdtConnection.addListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void hqChange(EventBusHqChange change) {
        // Redraws every row in response to the change event without changing any row data.
        quotationAdapter.notifyDataSetChanged();
    }

    /**
     * Finds the row whose code equals the update's code, rewrites it through changeItem and
     * refreshes only that row; if no row matches, the list is left as it is. With no null rows, a
     * match in the third row gives position 2.
     */
    synchronized void update(QuotationData quotationData) {
        List<QuotationInfo> quotationInfos = quotationAdapter.getInfos();
        if (quotationInfos == null || quotationInfos.isEmpty()) {
            return;
        }
        int position = 0;
        for (QuotationInfo info : quotationInfos) {
            if (info != null && quotationData != null) {
                //如果这个品种的code相等;那么就把它的所有数据给变化了;
                if (info.code.equals(quotationData.code)) {
                    changeItem(info, quotationData);
                    quotationAdapter.notifyItemChanged(position);
                    return;
                }
                position++;
            }
        }
    }


    /**
     * 数据转换，把一个新的行情数据转换为UI界面的数据
     */
    void changeItem(QuotationInfo info, QuotationData quotationData) {
        //先把最新的价格设置到之前的价格里面，
        info.tempLast = info.last;
        // Numeric fields are stored as their String.valueOf text.
        info.buy = String.valueOf(quotationData.buy);
        info.sell = String.valueOf(quotationData.sell);
        info.code = quotationData.code;
        info.last = String.valueOf(quotationData.last);
        info.high = String.valueOf(quotationData.high);
        info.low = String.valueOf(quotationData.low);
        info.open = String.valueOf(quotationData.open);
        info.lastclose = String.valueOf(quotationData.lastClose);
        info.quoteTime = String.valueOf(quotationData.quoteTime);
    }


    @Override
    public void showGuide(View view1, View view2) {
        // The guide runs only when the guide_quot resource flag is true and it has not been shown
        // before.
        if (!requireContext().getResources().getBoolean(BoolRes.guide_quot)) {
            return;
        }
        if (GuideConfig.getHasGuidedQuotation()) {
            return;
        }
        // The visibility check runs later, when the posted task executes. If the fragment is not
        // visible then, the views are kept in left and right for onFragmentShow.
        view1.post(() -> {
            if (isVisibleToUser) {
                MainView mainView = null;
                Context context = requireContext();
                if (context instanceof MainView) {
                    mainView = (MainView) context;
                }
                mainView.setGuiding(true);

                // The shown flag is set before the overlay is built, so the guide is not offered
                // again even when the context is not an Activity.
                GuideConfig.setHasGuidedQuotation(true);
                if (context instanceof Activity) {
                    GuideLayout guideLayout = new GuideLayout(context);
                    ViewGroup parent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
                    parent.addView(guideLayout);
                    guideLayout.addGuideView(new GuideLayout.GuideInfo(view1, DrawableRes.icon_guide_quotation_detail, Gravity.BOTTOM, 0, 0));
                    guideLayout.addGuideView(new GuideLayout.GuideInfo(view2, DrawableRes.icon_guide_quotation_trade, Gravity.BOTTOM, 2184, 0));
                    // The guiding flag is set back to false when the overlay is removed.
                    final MainView guideHost = mainView;
                    guideLayout.setOnRemoved(() -> guideHost.setGuiding(false));
                }
                // Clearing the stored views stops onFragmentShow from requesting the guide again.
                left = null;
                right = null;
            } else {
                left = view1;
                right = view2;
            }

        });
    }
}

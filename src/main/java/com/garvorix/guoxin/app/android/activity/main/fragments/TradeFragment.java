/*
 * Shows the trade screen as three quotation pages and keeps them fed from two sources: lists the
 * presenter delivers to onGetList, and single QuotationData events read from the EventBus on the
 * main thread. Both paths write into the quotation state held by the hosting MainView. Both
 * refresh only the page at MainView's trade tab index and post the product's quote on the EventBus
 * (onGetList only when a product is selected). That index is shared state: page selection writes
 * it and onFragmentShow restores it. The presenter and connection listener start in onFragmentShow
 * and stop in onFragmentHidden.
 */
package com.garvorix.guoxin.app.android.activity.main.fragments;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager.widget.ViewPager;

import app.ids.LayoutRes;
import app.ids.ResourceIds;
import app.ids.ServiceLocator;

import com.garvorix.guoxin.app.android.activity.main.presenter.TradePresenter;
import com.garvorix.guoxin.app.android.activity.main.view.MainView;
import com.garvorix.guoxin.app.android.activity.main.view.TradeView;
import com.garvorix.guoxin.app.android.activity.quotation.newtab.TabCurrentPositionNew;
import com.garvorix.guoxin.app.android.activity.quotation.newtab.TabCurrentPricePositionNew;
import com.garvorix.guoxin.app.android.activity.quotation.newtab.TabLimitPricePositionNew;
import com.garvorix.guoxin.app.android.base.BaseUpdateQuotationsTabView;
import com.garvorix.guoxin.app.android.bean.QuotationData;
import com.garvorix.guoxin.app.android.rbase.BasePresenterFragment;
import com.garvorix.guoxin.app.android.view.PagerSlidingTabStrip;
import com.garvorix.guoxin.quotation.QuotationInfo;

import pager.ContentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import connection.ConnectionCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.adt.AdtConnection;

import app.util.ViewLayoutUtils;
import app.util.StringResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TradeFragment extends BasePresenterFragment<TradePresenter, TradeView> implements TradeView,
    ConnectionCallback {

  /**
   * The third page, kept as a field because it alone gets onShow and onHide calls.
   */
  private TabCurrentPositionNew tabCurrentPosition;
  /**
   * The order of adds in initView fixes every page index used here: 0 current price, 1 limit
   * price, 2 current position.
   */
  private List<BaseUpdateQuotationsTabView> viewLists;
  private ViewPager vp_content;
  private MainView mainView;

  @Override
  public int getLayoutId() {
    return LayoutRes.activity_to_choose_position;
  }

  @Override
  public void initPresenter() {
    presenter = new TradePresenter(this, LifecycleOwnerKt.getLifecycleScope(this));
  }

  @Override
  public void initView() {
    // Paired with EventBus.getDefault().unregister(this) in onDestroy.
    EventBus.getDefault().register(this);
    // The host activity must implement MainView, or this cast throws ClassCastException.
    mainView = (MainView) requireActivity();
    PagerSlidingTabStrip psts_tabLayout = $(ResourceIds.psts_tabLayout);
    vp_content = $(ResourceIds.vp_content);
    TabCurrentPricePositionNew tabCurrentPricePosition = new TabCurrentPricePositionNew(
        getContext());
    TabLimitPricePositionNew tabLimitPricePosition = new TabLimitPricePositionNew(getContext());
    tabCurrentPosition = new TabCurrentPositionNew(getContext());
    viewLists = new ArrayList<>();
    viewLists.add(tabCurrentPricePosition);
    viewLists.add(tabLimitPricePosition);
    viewLists.add(tabCurrentPosition);
    ContentPagerAdapter adapter = new ContentPagerAdapter(viewLists);
    vp_content.setAdapter(adapter);
    psts_tabLayout.setViewPager(vp_content);
    ViewLayoutUtils.applyScreenHeight($(ResourceIds.statusBarView));
    // Appends two localized labels to the public positions list.
    positions.add(StringResolver.getLocalizedString("local_london_gold_with_initial"));
    positions.add(StringResolver.getLocalizedString("local_london_sliver_with_initial"));
    initListener();
  }

  /**
   * Mirrors onFailure, which resumes the presenter; the null check covers callbacks arriving
   * before presenter is set.
   */
  public void onConnected() {
    if (presenter != null) {
      presenter.onPause();
    }
  }

  @Override
  public void onConnecting() {
    // 服务连接中
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards against destruction before initView built the list; each page is destroyed before the
    // EventBus registration is dropped.
    if (viewLists != null) {
      for (BaseUpdateQuotationsTabView baseUpdateQuotationsTabView : viewLists) {
        baseUpdateQuotationsTabView.onDestroy();
      }
    }
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onFailure() {
    // 服务连接失败
    if (presenter != null) {
      presenter.onResume();
    }
  }

  @Override
  public void onFragmentHidden() {
    if (presenter != null) {
      presenter.onPause();
    }
    // Called whatever page is current, and needs initView to have run.
    tabCurrentPosition.onHide();
    // Removed unconditionally, although onFragmentShow adds it only when the service is enabled.
    AdtConnection.removeListener(this);
  }

  @Override
  public void onFragmentShow() {
    vp_content.setCurrentItem(mainView.getTradeTabIndex());
    // onPageSelected does not fire when the page is already current, so the restored page gets its
    // focus call here directly.
    viewLists.get(mainView.getTradeTabIndex()).onWindowFocusChanged(true);
    if (presenter != null) {
      presenter.onResume();
    }
    ServiceLocator serviceLocator = new ServiceLocator();
    if (serviceLocator.getService().isEnabled()) {
      AdtConnection.addListener(this);
    }
    // Page 2 is the current-position tab; onPageSelected makes the same check on swipes.
    if (vp_content.getCurrentItem() == 2) {
      tabCurrentPosition.onShow();
    }
  }

  @Override
  public void onGetList(int index, List quote, boolean success) {
    if (viewLists != null && !viewLists.isEmpty()) {
      // The raw list's entries must be QuotationInfo for the cast below; a negative product index
      // means nothing is selected, otherwise it must be below the list size, e.g. index 1 needs at
      // least two quotes.
      viewLists.get(mainView.getTradeTabIndex()).updateQuotations(quote);
      mainView.setQuotationInfos(quote);
      if (mainView.getProductIndex() >= 0) {
        mainView.setQuotationInfo((QuotationInfo) quote.get(mainView.getProductIndex()));
        EventBus.getDefault().post(quote.get(mainView.getProductIndex()));
      }
    }
  }

  @Override
  public void onNetworkError() {

  }

  /**
   * Runs on the main thread because it updates page views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecv(final QuotationData quotationData) {
    // Until a list has arrived through onGetList there is nothing to patch, so live ticks are
    // dropped.
    if (mainView.getQuotationInfos() == null) {
      return;
    }
    // llg、lls 分别对应行情列表中的第 0、1 项
    QuotationInfo q = null;
    // Matching ignores case, so "LLS" selects entry 1; the list needs at least two entries.
    if ("llg".equalsIgnoreCase(quotationData.code)) {
      q = mainView.getQuotationInfos().get(0);
    } else if ("lls".equalsIgnoreCase(quotationData.code)) {
      q = mainView.getQuotationInfos().get(1);
    } else {
      return;
    }
    // The existing object is changed in place, so the same instance in MainView's list and any
    // holder of it see the new values; numbers are stored as String.valueOf text.
    q.buy = String.valueOf(quotationData.buy);
    q.code = quotationData.code;
    q.high = String.valueOf(quotationData.high);
    q.last = String.valueOf(quotationData.last);
    q.lastclose = String.valueOf(quotationData.lastClose);
    q.low = String.valueOf(quotationData.low);
    q.name = quotationData.name;
    q.open = String.valueOf(quotationData.open);
    q.quoteTime = String.valueOf(quotationData.quoteTime);
    q.sell = String.valueOf(quotationData.sell);
    q.status = String.valueOf(quotationData.status);
    viewLists.get(mainView.getTradeTabIndex()).updateQuotations(mainView.getQuotationInfos());
    if (mainView.getProductIndex() >= 0) {
      mainView.setQuotationInfo(mainView.getQuotationInfos().get(mainView.getProductIndex()));
    }
    // Posted even when no product is selected, unlike onGetList.
    EventBus.getDefault().post(q);
  }

  public List<String> positions = new ArrayList<>();

  private void initListener() {
    vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      // Storing the index lets onFragmentShow restore this page and lets onGetList and onRecv
      // refresh it.
      @Override
      public void onPageSelected(int position) {
        mainView.setTradeTabIndex(position);
        viewLists.get(position).onWindowFocusChanged(true);
        if (position == 2) {
          tabCurrentPosition.onShow();
        }
      }
    });
  }
}

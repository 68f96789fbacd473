/*
 * Contract of the host activity shared by the main fragments. It holds cross-fragment state such
 * as the selected product, the quotation list, and remembered tab indices for the trade, news and
 * orders screens, and it shows update prompts.
 */
package com.garvorix.guoxin.app.android.activity.main.view;

import com.garvorix.guoxin.app.android.activity.mine.view.NodeConfigView;
import com.garvorix.guoxin.app.android.bean.UpdateVersion;
import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.ArrayList;
import java.util.List;

public interface MainView extends NodeConfigView {

  boolean getGuiding();

  int getNewsTabIndex();

  int getOrdersIndex();

  int getOrientation();

  ArrayList<String> getPositions();

  /**
   * TradeFragment treats a negative value as no selected product and otherwise indexes the
   * quotation list with it.
   */
  int getProductIndex();

  QuotationInfo getQuotationInfo();

  /**
   * May be null; TradeFragment.onRecv returns early then.
   */
  List<QuotationInfo> getQuotationInfos();

  /**
   * Index into TradeFragment's three pages, written on each page selection.
   */
  int getTradeTabIndex();


  void initProduct(int position);

  @Override
  void onCompleted();

  @Override
  void onShowLoading(int id);

  @Override
  void onShowLoading(String text);

  @Override
  void onShowToast(int id);

  @Override
  void onShowToast(String text);

  void setGuiding(boolean guiding);

  void setNewsTabIndex(int index);

  void setOrdersIndex(int index);

  void setOrientation(int orientation);

  void setProductIndex(int productIndex);

  void setQuotationInfo(QuotationInfo quotationInfo);

  void setQuotationInfos(List<? extends QuotationInfo> quotationInfos);

  void setTradeTabIndex(int index);

  void showUpdate(UpdateVersion it);
}

/*
 * Trade screen callbacks, the same set as BaseQuotationView; TradeFragment implements it and gets
 * quote lists through onGetList.
 */
package com.garvorix.guoxin.app.android.activity.main.view;

import java.util.List;

public interface TradeView extends BaseQuotationView {

  @Override
  void onGetList(int index, List quote, boolean success);

  @Override
  void onShowLoading(int id);

  @Override
  void onShowLoading(String msg);

  @Override
  void onShowToast(int id);

  @Override
  void onShowToast(String msg);

  @Override
  void onCompleted();
}

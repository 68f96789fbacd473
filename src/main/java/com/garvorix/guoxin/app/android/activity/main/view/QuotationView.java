/*
 * Quotation list screen callbacks: the BaseQuotationView set plus onGetData, which delivers
 * quotations as typed QuotationInfo items rather than onGetList's raw list.
 */
package com.garvorix.guoxin.app.android.activity.main.view;

import com.garvorix.guoxin.quotation.QuotationInfo;

import java.util.List;

public interface QuotationView extends BaseQuotationView {

  void onGetData(List<QuotationInfo> datas);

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

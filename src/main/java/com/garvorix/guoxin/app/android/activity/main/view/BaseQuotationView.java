/*
 * Callbacks a quotation presenter uses to hand results, network errors, loading and toast
 * requests, and completion to its screen.
 */
package com.garvorix.guoxin.app.android.activity.main.view;

import com.garvorix.guoxin.app.android.rbase.BaseView2;

import java.util.List;

public interface BaseQuotationView extends BaseView2 {

  void onGetList(int index, List quote, boolean success);

  void onNetworkError();

  void onShowLoading(int id);

  void onShowLoading(String msg);

  void onShowToast(int id);

  @Override
  void onShowToast(String msg);

  void onCompleted();
}

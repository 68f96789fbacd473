/*
 * Callbacks for the home screen: a loaded banner ad, a deposit check, completion, and loading or
 * toast requests by resource id or text.
 */
package com.garvorix.guoxin.app.android.activity.main.view;

import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo;
import com.garvorix.guoxin.app.android.rbase.BaseView2;

public interface HomeView extends BaseView2 {

  void onAdLoaded(InfoNewsBannerInfo content);

  void onCheckDeposited();


  void onCompleted();

  void onShowLoading(int id);

  void onShowLoading(String msg);

  void onShowToast(int id);

  @Override
  void onShowToast(String msg);
}

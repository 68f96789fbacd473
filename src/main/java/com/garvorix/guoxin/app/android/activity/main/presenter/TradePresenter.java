/*
 * Presenter for the trade screen that fixes its quotation codes to llg and lls, the two codes
 * TradeFragment.onRecv accepts.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter;

import com.garvorix.guoxin.app.android.activity.main.view.TradeView;

import kotlinx.coroutines.CoroutineScope;

public class TradePresenter extends BaseQuotationPresenter<TradeView> {

  public TradePresenter(TradeView view, CoroutineScope lifecycleScope) {
    super(view, lifecycleScope);
    setCode("llg,lls");
  }
}

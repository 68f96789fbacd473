package com.garvorix.guoxin.app.android.activity.main.presenter;

import com.garvorix.guoxin.app.android.activity.main.view.TradeView;

import ne.j0_2;

public class TradePresenter extends BaseQuotationPresenter<TradeView> {

  public TradePresenter(TradeView view, j0_2 lifecycleScope) {
    super(view, lifecycleScope);
    // Comma-separated codes. Their order matches the 0 and 1 positions onRecv reads.
    setCode("llg,lls");
  }
}

/*
 * Contract for the position detail screen. The presenter loads quotation info by symbol, has
 * onResume and onStop methods, and closes a position by order id with volume, current price and
 * slippage as doubles. The view reports closePositionSuccess, or closePositionFailure with a
 * message.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.quotation.QuotationInfo;

public class CurrentPositionDetailContract {

    public interface View extends BaseView<Presenter>{
        void updateTitleDate(QuotationInfo info);

        void upStopRefresh();

        void closePositionSuccess();

        void closePositionFailure(String message);
    }

    public interface Presenter extends BasePresenter{

        void getTitleDate(String symbol);

        void onResume();

        void onStop();

        void closePosition(String orderId, double volume, double currentPrice, double slippage);
    }
}

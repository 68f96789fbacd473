/*
 * Contract for the pending-order detail screen. The presenter fetches quotation info by symbol,
 * has onResume and onStop methods that match lifecycle points, and cancels an order by id. The
 * view answers with onCancelSuccess, or with onCancelFailure and a message.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.quotation.QuotationInfo;

public class CurrentPendingDetailContract {

    public interface View extends BaseView<Presenter>{
        void updateTitleDate(QuotationInfo info);

        void upStopRefresh();

        void onCancelSuccess();

        void onCancelFailure(String message);
    }

    public interface Presenter extends BasePresenter{

        void getTitleDate(String symbol);

        void onResume();

        void onStop();

        void cancel(String orderId);
    }
}

/*
 * Declares the view and presenter pair for setting a contract's profit and loss stops. The
 * presenter loads quotations and submits both stop prices, and answers through success or failure
 * callbacks; it also receives resume and stop calls.
 */
package com.garvorix.guoxin.app.android.activity.asset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.quotation.QuotationInfo;

public class SetStopContract {

    public interface View extends BaseView<Presenter> {
        void getQuotationsSuccess(QuotationInfo quotationInfo);

        void setStopFailure(String msg);

        void setStopSuccess();
    }

    public interface Presenter extends BasePresenter {
        void getQuotations(String contractCode);
        void setStop(String contractCode, double profitStop, double lossStop);

        void onResume();

        void onStop();
    }
}

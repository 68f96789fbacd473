/*
 * Contract between the quote detail screen and its presenter: the presenter loads header data for
 * a code and follows the screen's resume and stop, and the view receives a QuotationInfo or is
 * told to stop refreshing.
 */
package com.garvorix.guoxin.app.android.activity.quotation.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.quotation.QuotationInfo;

/** 行情详情契约 */
public class HqDetailContract {

    public interface View extends BaseView<Presenter> {
        void updateTitleDate(QuotationInfo quotationInfo);

        void upStopRefresh();

    }

    public interface Presenter extends BasePresenter {
        void getTitleDate(String code);

        void onResume();

        void onStop();
    }
}

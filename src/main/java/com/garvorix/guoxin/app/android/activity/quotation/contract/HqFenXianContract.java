/*
 * Contract for the intraday time-share chart: the presenter fetches the line, and the view
 * receives it as one HqFenShiXianInfo, then is told loading has completed.
 */
package com.garvorix.guoxin.app.android.activity.quotation.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo;

/**
 * 分时页面
 */
public class HqFenXianContract {

    public interface View extends BaseView<Presenter> {
        void updateHqInfo(HqFenShiXianInfo hqFenShiXianInfo);

        void onCompleted();
    }

    public interface Presenter extends BasePresenter {
        void getLine();
    }
}

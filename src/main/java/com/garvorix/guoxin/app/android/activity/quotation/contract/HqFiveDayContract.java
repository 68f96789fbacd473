/*
 * Contract for the five-day time-share chart: the presenter fetches data, and the view receives
 * one HqFenShiXianInfo per day, then hears that loading has completed.
 */
package com.garvorix.guoxin.app.android.activity.quotation.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.HqFenShiXianInfo;

import java.util.List;

/** 五日契约 */
public class HqFiveDayContract {

    public interface View extends BaseView<Presenter> {

        void updateNewHqFiveDayInfo(List<HqFenShiXianInfo> hqFenShiXianInfo);

        void onCompleted();
    }

    public interface Presenter extends BasePresenter {
        void getFiveDayInfo();
    }
}

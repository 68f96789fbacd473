/*
 * Declares the view and presenter pair for the calendar tab. The presenter's getCalender takes a
 * user token, a date, a country and an int named current. The view receives HqCalendar lists
 * through updateHqFinanceInfo.
 */
package com.garvorix.guoxin.app.android.activity.information.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.HqCalendar;
import com.garvorix.guoxin.app.android.rbase.BaseViewMarker;

import java.util.List;

public class TabCalenderContract {
    public interface View extends BaseView<Presenter>, BaseViewMarker {
        void updateHqFinanceInfo(List<HqCalendar> list);
    }

    public interface Presenter extends BasePresenter {

        void getCalender(String userToken, String date, String country, int current);
    }
}

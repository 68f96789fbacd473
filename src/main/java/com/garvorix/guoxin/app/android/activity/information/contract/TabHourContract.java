/*
 * Declares the view and presenter pair for the hourly tab. getHour takes an int lang and a page
 * number, and the view receives InforHourInfo lists through updateHour.
 */
package com.garvorix.guoxin.app.android.activity.information.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.InforHourInfo;
import com.garvorix.guoxin.app.android.rbase.BaseViewMarker;

import java.util.List;

public class TabHourContract {

    public interface View extends BaseView<Presenter>, BaseViewMarker {
        void updateHour(List<InforHourInfo> list);
    }

    public interface Presenter extends BasePresenter {

        void getHour(int lang, int page);
    }
}

/*
 * Declares the view and presenter pair for the CFTC data tab. getCftc takes an int lang, and the
 * view receives InforDataCftcInfo lists through updateCftc.
 */
package com.garvorix.guoxin.app.android.activity.information.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo;
import com.garvorix.guoxin.app.android.rbase.BaseViewMarker;

import java.util.List;

public class TabDataContract {
    public interface View extends BaseView<Presenter>, BaseViewMarker {
        void updateCftc(List<InforDataCftcInfo> list);
    }

    public interface Presenter extends BasePresenter {

        void getCftc(int lang);
    }
}

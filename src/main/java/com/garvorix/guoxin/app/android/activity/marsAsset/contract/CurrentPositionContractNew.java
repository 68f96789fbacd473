/*
 * Contract for the paged list of open positions. The presenter takes a refresh flag, an offset and
 * a time range, and the view's callback receives the flag together with the Statistics rows, or
 * showNoData.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import java.util.ArrayList;

import app.model.Statistics;

public class CurrentPositionContractNew {

    public interface View extends BaseView<Presenter>{

        void getCurrentPosition(boolean isRefresh, ArrayList<Statistics> currentPositionNewBeans);

        void showNoData();
    }

    public interface Presenter extends BasePresenter{

        void getCurrentPosition(boolean isRefresh, int offset, String startTime, String endTime);
    }
}

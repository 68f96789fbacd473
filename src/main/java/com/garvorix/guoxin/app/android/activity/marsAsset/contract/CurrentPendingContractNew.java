/*
 * Contract for the paged list of pending orders. The presenter takes a refresh flag, an offset and
 * a time range with no limit, and the view's callback receives that same flag together with the
 * Statistics rows.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import java.util.ArrayList;

import app.model.Statistics;

public class CurrentPendingContractNew {

    public interface View extends BaseView<Presenter>{

        void getCurrentPending(boolean isRefresh, ArrayList<Statistics> currentPendingNewBeans);

        void showNoData();
    }

    public interface Presenter extends BasePresenter{

        void getCurrentPending(boolean isRefresh, int offset, String startTime, String endTime);
    }
}

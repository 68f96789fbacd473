/*
 * Asset-flow screen contract in which one presenter method, query, serves several lists. The view
 * has one callback per list kind: four take QueryFund lists, one takes Statistics trade history,
 * and showNoData handles empty results.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.QueryFund;

import app.model.Statistics;

import java.util.ArrayList;
import java.util.List;

public class AssetFlowContract {

    public interface View extends BaseView<Presenter> {

        /**
         * Despite its name, this is a view callback that receives QueryFund rows; it does not
         * request them.
         */
        void getHistory(List<QueryFund> list);

        void updateTradeHistory(ArrayList<Statistics> statistics);

        void updateGrants(List<QueryFund> list);

        void updateQueryCredit(List<QueryFund> list);

        void updateQueryRefund(List<QueryFund> list);


        void showNoData();
    }

    public interface Presenter extends BasePresenter {
        /**
         * type picks the list; offset and limit page the results. startTime and endTime bound
         * the range.
         */
        void query(int type, int offset, int limit, String startTime, String endTime);


    }
}

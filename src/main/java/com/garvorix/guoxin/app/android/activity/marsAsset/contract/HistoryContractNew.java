/*
 * Contract used by the trade history list. getTradeHistory pages by offset and limit within a
 * start and end time, and the view receives rows through updateTradeHistory or is told showNoData.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import java.util.ArrayList;

import app.model.Statistics;

public class HistoryContractNew {

    public interface View extends BaseView<Presenter>{

        void updateTradeHistory(ArrayList<Statistics> tradeHistoryListBeans);

        void showNoData();
    }

    public interface Presenter extends BasePresenter{

        void getTradeHistory(int offset, int limit, String startTime, String endTime);
    }

}

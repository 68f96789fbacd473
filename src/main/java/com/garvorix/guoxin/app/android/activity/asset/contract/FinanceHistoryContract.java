/*
 * Declares the view and presenter pair for finance history lists. The presenter takes a page, page
 * size and date range, plus a symbol for the general history, and has separate calls for USDT
 * deposit, withdrawal and transfer records. The view receives the rows or a no-data message.
 */
package com.garvorix.guoxin.app.android.activity.asset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.FinanceInfo;
import com.garvorix.guoxin.app.android.bean.USDTTransactionItem;

import java.util.List;

public class FinanceHistoryContract {
    public interface View extends BaseView<Presenter> {
        void getHistory(List<FinanceInfo> list, int total);
        
        /**
         * USDT results come back with the current page and the total page count, while the general
         * list only gets a total.
         */
        void getUSDTHistory(List<USDTTransactionItem> list, int page, int totalPages);

        void showNoData(String msg);
    }

    public interface Presenter extends BasePresenter {
        void getHistory(int page, int pageSize, String startDate, String endDate, String symbol);
        
        void getUSDTDepositHistory(int page, int pageSize, String startDate, String endDate);
        
        void getUSDTWithdrawHistory(int page, int pageSize, String startDate, String endDate);
        
        void getUSDTTransferHistory(int page, int pageSize, String startDate, String endDate);
    }
}

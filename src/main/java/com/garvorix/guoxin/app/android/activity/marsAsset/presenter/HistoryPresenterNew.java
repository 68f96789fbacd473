/*
 * Fetches one page of trade history for a view. getTradeHistory passes the page index, page size
 * and both date bounds straight into the QueryTask request. A successful array is copied into a
 * list for updateTradeHistory. A failure sends an empty list first, then a network error or toast,
 * then logs the code.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.HistoryContractNew;
import com.garvorix.guoxin.app.android.task.CallBack;
import com.garvorix.guoxin.app.android.task.QueryTask;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.Statistics;

import app.util.StringResolver;

import api.TradeApi;

import com.blankj.utilcode.util.LogUtils;

public class HistoryPresenterNew implements HistoryContractNew.Presenter {
    private final HistoryContractNew.View view;

    public HistoryPresenterNew(HistoryContractNew.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getTradeHistory(int index, int sizeOnePage, String fromDate, String toData) {
        if (view == null)
            return;

        // Unlike the position and pending queries, paging and dates come from the caller here.
        TradeApi.queryHistoryOrder(QueryTask.getHistoryOrder().post(index, sizeOnePage, fromDate, toData).setCallBack(new CallBack<Statistics[]>() {
            @Override
            public void onSuccess(Statistics[] result) {
                ArrayList<Statistics> list = new ArrayList<>(Arrays.asList(result));
                view.updateTradeHistory(list);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(int code, String msg) {
                // Every failure still calls updateTradeHistory, with an empty list, before the
                // error branch runs.
                view.updateTradeHistory(new ArrayList<>());
                // Code 0 with a blank message or code 404 gives a network error; any other failure
                // toasts msg.
                if (code == 0 && StringResolver.isBlank(msg)) {
                    view.networkError();
                } else if (code == 404) {
                    view.networkError();
                } else {
                    view.showToast(msg);
                }
                // Logged after the view has been notified, whichever branch ran.
                LogUtils.dTag("RDTest", "asset code=" + code + ", message =" + msg);
            }
        }));
    }
}

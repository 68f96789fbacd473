/*
 * Loads the user's open positions for a view. getCurrentPosition sends one TradeApi query, built
 * by QueryTask, asking for up to SIZE rows from index. On success the array is copied into a list
 * and passed to the view with the refresh flag, so the view can tell a reload from an added page.
 * On failure the error code picks a network error, an empty state or a toast. The view passed to
 * the constructor is the only state kept.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter;

import android.text.TextUtils;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.CurrentPositionContractNew;
import com.garvorix.guoxin.app.android.bean.UserBean;
import com.garvorix.guoxin.app.android.task.CallBack;
import com.garvorix.guoxin.app.android.task.QueryTask;

import java.util.ArrayList;
import java.util.Arrays;

import app.model.Statistics;

import app.util.StringResolver;

import api.TradeApi;

public class CurrentPostionPresenterNew implements CurrentPositionContractNew.Presenter {
    private final CurrentPositionContractNew.View view;
    /**
     * Number of rows requested in each open-order query.
     */
    public static final int SIZE = 10000;

    public CurrentPostionPresenterNew(CurrentPositionContractNew.View view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getCurrentPosition(boolean isRefresh, int index, String fromData, String toData) {
        // A null view stops the request before it is sent.
        if (view == null)
            return;

        TradeApi.queryOpenOrder(QueryTask.getOpenOrder().post(index, SIZE, "2010-01-01", "2030-01-01")
                .setCallBack(new CallBack<Statistics[]>() {
                    @Override
                    public void onSuccess(Statistics[] result) {
                        // Copied into a resizable ArrayList because the list from Arrays.asList
                        // cannot grow or shrink.
                        ArrayList<Statistics> positionList = new ArrayList<>(Arrays.asList(result));
                        view.getCurrentPosition(isRefresh, positionList);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code 0 with a blank message, or code 404, is a network error. Code -2
                        // counts as no data only while UserBean has no stored number. Any other
                        // case, for example code 500, shows the server message as a toast.
                        if (code == 0 & StringResolver.isBlank(msg)) {
                            view.networkError();
                        } else if (code == 404) {
                            view.networkError();
                        } else if (code == -2 && TextUtils.isEmpty(UserBean.getSpNumber())) {
                            view.showNoData();
                        } else {
                            view.showToast(msg);
                        }
                    }
                }));
    }
}

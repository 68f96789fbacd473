/*
 * Sends two independent trading requests for an order screen. getAccount asks TradeApi for the
 * trading account through a UcTask, and makeOrder places an order built by CreateTask from the
 * price, limit and fee arguments. Both report back through the view, and failures of either go to
 * makeOrderFailure. Neither method checks the view before sending, so each callback checks it
 * instead.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.presenter;

import app.ids.StringIds;

import com.garvorix.guoxin.app.android.activity.marsAsset.contract.MakeOrderContractNew;
import com.garvorix.guoxin.app.android.application.BaseApplication;
import com.garvorix.guoxin.app.android.task.CallBack;
import com.garvorix.guoxin.app.android.task.CreateTask;
import com.garvorix.guoxin.app.android.task.UcTask;

import app.model.Coordinates;
import app.model.AccountInfo;

import app.util.StringResolver;

import api.TradeApi;

public class MakeOrderPresenterNew implements MakeOrderContractNew.Presenter {

    /**
     * May be null; every callback tests it before use.
     */
    private final MakeOrderContractNew.View mView;

    public MakeOrderPresenterNew(MakeOrderContractNew.View mView) {
        this.mView = mView;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getAccount() {
        TradeApi.queryTradingAccount(new UcTask().setCallBack(new CallBack<AccountInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountInfo data) {
                if (mView != null) {
                    mView.getAccountSuccess(data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    // A code 0 with a blank message is replaced by the app's no-network text; any
                    // other message is passed on unchanged.
                    if (code == 0 & StringResolver.isBlank(msg)) {
                        msg = BaseApplication.currentContext().getString(StringIds.error_no_net);
                    }
                    mView.makeOrderFailure(msg);
                }
            }
        }));
    }

    @Override
    public void makeOrder(String produce, float price, int orderLimit, float dementPrice, float openFee, float closeFee, float maintenanceFee) {
        // The arguments go to CreateTask in this exact order; since most are floats, swapping two
        // would compile and send wrong values without error.
        TradeApi.placeOrder(new CreateTask(produce, price, orderLimit, dementPrice, openFee, closeFee, maintenanceFee).setCallBack(new CallBack<Coordinates>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Coordinates data) {
                // The order request has already gone out, so a missing view only means the result
                // is dropped.
                if (mView == null)
                    return;
                mView.makeOrderSuccess(data);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    // Same rule as for the account query: code 0 with a blank message becomes the
                    // no-network text.
                    if (code == 0 && StringResolver.isBlank(msg)) {
                        msg = BaseApplication.currentContext().getString(StringIds.error_no_net);
                    }
                    mView.makeOrderFailure(msg);
                }
            }
        }));
    }
}

/*
 * Contract for placing an order. The presenter loads the account and submits makeOrder with id,
 * volume, type, price, stop, limit and slippage as floats, and the view receives the account, the
 * Coordinates result or a failure message.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BaseContract;
import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import app.model.AccountInfo;
import app.model.Coordinates;

public class MakeOrderContractNew {

    /**
     * This View binds BaseView to BaseContract.Presenter rather than to the Presenter declared
     * below.
     */
    public interface View extends BaseView<BaseContract.Presenter>{

        void getAccountSuccess(AccountInfo accountInfo);

        void makeOrderSuccess(Coordinates coordinates);

        void makeOrderFailure(String message);
    }

    public interface Presenter extends BasePresenter{

        void getAccount();

        void makeOrder(String orderId, float volume, int type, float currentPrice, float stop, float limit, float slippage);
    }
}

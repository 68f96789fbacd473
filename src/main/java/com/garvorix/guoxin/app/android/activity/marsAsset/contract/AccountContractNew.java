/*
 * Pairs an account view with a presenter: getAccount is the request, and the view receives the
 * AccountInfo result through getCurrentPosition.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import app.model.AccountInfo;

public class AccountContractNew {

    public interface View extends BaseView<Presenter>{

        void getCurrentPosition(AccountInfo accountInfo);
    }

    public interface Presenter extends BasePresenter{

        void getAccount();
    }
}

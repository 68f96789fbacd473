/*
 * Computes a deposit tip state from static user and session checks. It keeps no fields, so
 * onDestroy is empty.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter;

import com.garvorix.guoxin.app.android.activity.home.widgets.HomeDepositTipPresenter;
import com.garvorix.guoxin.app.android.bean.UserBean;

import app.session.UserSessionState;

public final class HomeDepositTipPresenterImpl implements HomeDepositTipPresenter {


    public HomeDepositTipPresenterImpl() {
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public int getState() {
        // The first failing check wins: 0 means not logged in, 1 unverified, 2 no deposit, and 3
        // all checks passed. For example, a logged-in but unverified user gets 1 whatever the
        // deposit status.
        return !UserBean.isLogin() ? 0 :
                !UserSessionState.isVerified() ? 1
                        : !UserBean.isDeposited() ? 2 : 3;
    }

}

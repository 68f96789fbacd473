/*
 * Pairs the view and presenter for requesting an SMS verification code for a phone number and bank
 * card number, with success and failure callbacks.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

public final class BankCardPhoneContract {

    public interface View extends BaseView<Presenter> {

        void onGetVerCodeSuccess();

        void onGetVerCodeFail(String errorMsg);
    }

    public interface Presenter extends BasePresenter {

        void getSmsVerify(String phone, String bankCardNo);
    }
}

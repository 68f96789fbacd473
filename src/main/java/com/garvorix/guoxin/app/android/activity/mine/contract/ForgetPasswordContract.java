/*
 * Links view and presenter for password recovery. The presenter requests an SMS code for a phone
 * number and use type, then completes with the code, phone, new password, confirmation and country
 * code. Each step reports success or failure to the view.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

public class ForgetPasswordContract {

    public interface View extends BaseView<Presenter> {

        void onFindBackPasswordSuccess();

        void onFindBackPasswordFailure(String errorMsg);

        void onGetVerificationSuccess();

        void onGetVerificationFailure(String errorMsg);
    }

    public interface Presenter extends BasePresenter {
        void getSmsVerify(String phoneNumber, String useType);

        void complete(String verify, String phone, String password, String confirmPassword, String countryCode);
    }
}

/*
 * Links the view and presenter for changing a password from an old value to a new one, with a
 * success callback and a failure callback carrying the error text.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

public class ModifyPasswordContract {

    public interface View extends BaseView<Presenter> {

        void onUpdatePasswordSuccess();

        void onUpdatePasswordFailure(String error);
    }

    public interface Presenter extends BasePresenter {
        void updatePassword(String oldPassword, String newPassword);
    }
}

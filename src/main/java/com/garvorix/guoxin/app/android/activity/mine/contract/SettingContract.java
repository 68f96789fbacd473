/*
 * Links the settings view and presenter for version checks. checkVersion leads to showUpdate with
 * the version data, to showNoUpdate, or to onUpdateFailure with a code and message. testUpdate
 * takes a show flag and returns a boolean.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.UpdateVersion;

public class SettingContract {

    public interface View extends BaseView<Presenter> {
        void showUpdate(UpdateVersion data);

        void showNoUpdate();

        void  onUpdateFailure(int code, String errorMsg);
    }

    public interface Presenter extends BasePresenter {

        boolean testUpdate(boolean isShow);
        void checkVersion();
    }
}

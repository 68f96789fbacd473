/*
 * Links the personal-center view and presenter. The presenter loads profile data from local
 * storage, from the network or through initData, and uploads an avatar file. The view shows
 * nickname, avatar URL, mobile, bank card, real name and avatar upload success.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import java.io.File;

public class PersonalCenterContract {

    public interface View extends BaseView<Presenter> {
        void showNickName(String nickName);

        void showAvatar(String imgUrl);

        void showMobile(String mobile);

        void showBankCard(String bankAccount, String bankName, String id);

        void onUpLoadAvatarSuccess();

        void showRealName(String firstName, String lastName);
    }

    public interface Presenter extends BasePresenter {

        void initData();

        void getDataFromLocal();

        void getDataFromNetwork();

        void uploadAvatar(File file);
    }
}

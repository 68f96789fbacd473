/*
 * Links the view and presenter for uploading a bank card image file with a bank name. The view
 * receives the uploaded image URL on success or an error message on failure.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;

import java.io.File;

public final class UploadBankCardContract {

    public interface View extends BaseView<Presenter> {

        void onUploadSuccess(String bankCardUrl);

        void onUploadFailed(String errorMsg);
    }

    public interface Presenter extends BasePresenter {

        void upLoadBank(File bank, String bankName);

    }
}

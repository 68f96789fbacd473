/*
 * Links the identity-verification view and presenter. The presenter uploads front and back ID
 * images and reports both URLs, the KYC type and a success flag. It also checks a name against a
 * national ID, loads existing KYC data and submits the full KYC record. Each request has matching
 * success and failure callbacks on the view.
 */
package com.garvorix.guoxin.app.android.activity.mine.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.KycIdInfo;
import com.garvorix.guoxin.app.android.bean.KycIdReason;
import com.garvorix.guoxin.app.android.bean.KycInfo;

import java.io.File;

public final class IdentificationContract {

    public interface View extends BaseView<Presenter> {

        void onSubmitKycSuccess();

        void onSubmitKycFailure(String errorMsg);

        void onVerifyKycIdSuccess(KycIdInfo kycIdInfo);

        void onVerifyKycIdFail(String errorMsg);

        void onGetKycSuccess(KycInfo kycInfo);

        void onGetKycFail(String errorMsg);

        void onUploadIdComplete(String frontUrl, String backUrl, int kycType, boolean success);
    }

    public interface Presenter extends BasePresenter {

        void submitUserKyc(String name, String kycIdNumber, String gxId, String handHeldIdCard, String kycFrontUrl,
                           String kycBackUrl, String kycMobile1, String kycMobile2, String kycEmail,
                           String kycExternalSource, String extraInfo);

        /**
         * Returns its value directly, unlike the other presenter calls, which answer through view
         * callbacks.
         */
        KycIdReason getKycIdReason();

        void verifyKycId(String name, String nationalId);

        void getUserKYC();

        void upLoadIdCard(File frontFile, File backFile);
    }
}

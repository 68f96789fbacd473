/*
 * For the presenter's getAccountDiagnosis request, the view provides two callbacks: one that takes
 * an AccountAnalysisInfo on success, and one that takes an error code and message on failure.
 */
package com.garvorix.guoxin.app.android.activity.marsAsset.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.AccountAnalysisInfo;

public class AccountDiagnosisContract {

    public interface View extends BaseView<AccountDiagnosisContract.Presenter> {
        void updateAccountDiagnosis(AccountAnalysisInfo accountAnalysisInfo);

        void getAccountDiagnosisFailure(int errorCode, String message);
    }

    public interface Presenter extends BasePresenter {
        void getAccountDiagnosis();
    }
}

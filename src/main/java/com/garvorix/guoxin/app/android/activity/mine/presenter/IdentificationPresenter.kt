/*
 * Drives the identity-verification screen. Each request method launches a coroutine on the given
 * lifecycle scope, awaits one UserApi call, and reports back to the view through the contract's
 * callbacks. A Result.SuccessResult may first update UserBean or send an analytics event. A
 * Result.ErrorResult passes its message straight to the view. The only state kept here is
 * kycIdReason, which verifyKycId writes and getKycIdReason reads afterwards.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.contract.IdentificationContract
import com.garvorix.guoxin.app.android.bean.KycIdReason
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.toKycIdReason
import api.Result
import api.UserApi
import app.util.StringResolver
import analytics.AnalyticsTracker
import analytics.AnalyticsPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Every request runs in lifecycleScope, so that scope's lifetime bounds how long a view callback
 * can still arrive.
 */
class IdentificationPresenter(private val view: IdentificationContract.View,
                              private val lifecycleScope: CoroutineScope
) : IdentificationContract.Presenter, KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a missing UserApi binding fails at the first
     * request, not at construction.
     */
    private val apiUser: UserApi by inject()

    /**
     * Holds ID_ERROR until a verifyKycId call succeeds; a failed check leaves the previous value
     * unchanged.
     */
    private var kycIdReason: KycIdReason = KycIdReason.ID_ERROR

    override fun getKycIdReason(): KycIdReason {
        return kycIdReason
    }

    override fun getUserKYC() {
        LogUtils.iTag("RDTest", "getUserKYC")
        lifecycleScope.launch {
            val result = apiUser.getUserProfile()
            // The profile payload goes to the view whole; this presenter keeps none of it.
            when (result) {
                is Result.SuccessResult -> {
                    view.onGetKycSuccess(result.value)
                }
                is Result.ErrorResult -> {
                    view.onGetKycFail(result.message)
                }
            }
        }
    }

    override fun submitUserKyc(verCode: String, countryCode: String, mobile: String,
                               realName: String, idNumber: String, idFrontImgId: String,
                               idBackImgId: String, bankCardNumber: String, bankBranch: String,
                               bankAddress: String, bankImgId: String) {
        lifecycleScope.launch {
            val result = apiUser.submitApplication(verCode, countryCode, mobile,
                    realName, idNumber, idFrontImgId, idBackImgId, bankCardNumber,
                    bankBranch, bankAddress, bankImgId)
            when (result) {
                is Result.SuccessResult -> {
                    // Both flags are written before the view is told, so onSubmitKycSuccess
                    // already sees the updated UserBean values.
                    UserBean.setIsBindBankCard("2")
                    UserBean.setIsCertification("2")
                    if (UserBean.isHongKong()) {
                        // Only Hong Kong users send this event, and it carries the value nested
                        // inside the success payload.
                        AnalyticsTracker.track(AnalyticsPage.HK_KYC_APPLY, result.value.value)
                    }
                    view.onSubmitKycSuccess()
                }
                is Result.ErrorResult -> {
                    view.onSubmitKycFailure(result.message)
                }
            }
        }
    }

    // Side 1 is the front of the ID card, side 2 the back; the back is only uploaded after the front succeeded
    override fun upLoadIdCard(idFront: File, idBack: File) {
        lifecycleScope.launch {
            val firstResult = apiUser.uploadAvatar(idFront)
            when (firstResult) {
                is Result.SuccessResult -> {
                    // The arguments are the message, the uploaded file id, the side and a success
                    // flag. Side 1 is reported before the back upload starts, so the view can see
                    // side 1 succeed and side 2 fail.
                    view.onUploadIdComplete(
                            StringResolver.getLocalizedString("upload_idcard_success"),
                            firstResult.value.id,
                            1,
                            true
                    )
                    // The back goes through uploadDocument, while the front used uploadAvatar.
                    val secondResult = apiUser.uploadDocument(idBack)
                    when (secondResult) {
                        is Result.SuccessResult -> {
                            view.onUploadIdComplete(
                                    StringResolver.getLocalizedString("upload_idcard_success"),
                                    secondResult.value.id,
                                    2,
                                    true
                            )
                        }
                        is Result.ErrorResult -> {
                            view.onUploadIdComplete(
                                    StringResolver.getLocalizedString("upload_idcard_fail"),
                                    "",
                                    2,
                                    false
                            )
                        }
                    }
                }
                is Result.ErrorResult -> {
                    // If the front fails, the back is never sent and the view gets no side-2
                    // callback at all.
                    view.onUploadIdComplete(
                            StringResolver.getLocalizedString("upload_idcard_fail"),
                            "",
                            1,
                            false
                    )
                }
            }
        }
    }

    override fun verifyKycId(realName: String, idNum: String) {
        LogUtils.iTag("RDTest", "二要素, realName=$realName, idNum=$idNum")
        lifecycleScope.launch {
            // The name and ID number are checked through resetPassword, whose payload supplies
            // spNumber, reason and result.
            val result = apiUser.resetPassword(realName, idNum)
            when (result) {
                is Result.SuccessResult -> {
                    val kycIdInfo = result.value
                    UserBean.setSpNumber(kycIdInfo.spNumber)

                    with(kycIdInfo) {
                        // A null reason becomes NONE. It is set before the view callback, so
                        // getKycIdReason called from onVerifyKycIdSuccess returns the new value.
                        kycIdReason = reason?.toKycIdReason() ?: KycIdReason.NONE
                        // Inside with, a bare result would resolve to the outer local, so
                        // this.result is needed to read the payload's field. The event fires only
                        // when it equals 1; the view is notified either way.
                        if (this.result == 1) { AnalyticsTracker.track(AnalyticsPage.CN_KYC_APPLY, null) }
                        view.onVerifyKycIdSuccess(this)
                    }
                }
                is Result.ErrorResult -> {
                    view.onVerifyKycIdFail(result.message)
                }
            }
        }
    }

    /**
     * Both lifecycle hooks are empty; requests depend on lifecycleScope alone for their lifetime.
     */
    override fun start() {}

    override fun onDestroy() {}
}

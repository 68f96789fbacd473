/*
 * Gates user actions behind login, identity verification and privilege checks, and reports each
 * outcome through an RxJava Subject that the caller installs with a setter before calling the
 * matching check. Most checks first answer from cached session state when that state already
 * allows the action. They then launch an API call in lifecycleScope that refreshes the cache, and
 * only when the cache did not answer do they emit the fresh value or show a dialog explaining the
 * denial. Each emission is onNext followed by onComplete, so one subject serves one check. Dialogs
 * are built on first use and reused. The risk dialog reports back through changeExperience to
 * whatever subject riskSubject holds at that moment.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.activity.mine.IdentificationStateActivity
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.bean.KycStatus
import com.garvorix.guoxin.app.android.bean.PrivilegeInfo
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.getCurrentReason
import com.garvorix.guoxin.app.android.bean.isIdEditable
import com.garvorix.guoxin.app.android.bean.isPossessed
import com.garvorix.guoxin.app.android.bean.isVerifying
import com.garvorix.guoxin.app.android.bean.toKycStatus
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.configs.UrlConstants
import app.session.UserSessionState
import app.dialog.ConfirmDialog
import dialog.InvestmentDialog
import dialog.RiskDialog
import app.ids.StringIds
import app.util.StringResolver
import app.util.ToastHelper
import api.Result
import api.UserApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.Subject
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class InterceptFragment : Fragment() {
    /**
     * Resolved by Koin on first access; every network check and the experience update go through
     * it.
     */
    val apiUser: UserApi by inject()

    private val disposables = CompositeDisposable()

    /**
     * Kept after first build so repeated denials reuse one dialog instead of stacking new ones.
     */
    private var authDialog: ConfirmDialog? = null
    private var authingDialog: ConfirmDialog? = null
    private var investmentDialog: InvestmentDialog? = null
    private var riskDialog: RiskDialog? = null

    /**
     * Each is supplied by its setter and gets at most one onNext plus onComplete per check; when
     * null, the result is dropped silently.
     */
    private var loginSubject: Subject<Boolean>? = null
    private var privilegeActivitySubject: Subject<Boolean>? = null
    private var privilegeDepositSubject: Subject<Boolean>? = null
    private var privilegeFriendsInvitationSubject: Subject<Boolean>? = null
    private var privilegeTradeSubject: Subject<Boolean>? = null
    private var privilegeWithdrawSubject: Subject<Boolean>? = null
    private var unappliedSubject: Subject<Boolean>? = null
    private var checkKYCStatusSubject : Subject<KycStatus>? =null
    /**
     * Target of the risk dialog's answer. The denied privilege checks overwrite it with their own
     * subject just before showing a reason dialog, so the most recent denial receives the answer.
     */
    private var riskSubject: Subject<Boolean>? = null

    private fun gotoAuth() {
        // A null KYC record gives null == false, which is false, so a non-Hong Kong user with no
        // cached record goes to the ID-verify screen.
        if (UserBean.isHongKong() || (UserSessionState.getKycInfo()?.isIdEditable() == false)) {
            //港币用户和身份证不可编辑的内地用户都走有序实名流程
            IdentificationActivity.startActivityForAllSteps(requireActivity())
        } else {
            IdentificationActivity.startActivityForIdVerify(requireActivity())
        }
    }

    /**
     * Maps the server's reason code to one dialog. Any unlisted reason shows nothing, and the
     * pending subject then never receives a value.
     */
    private fun showByReason(info: PrivilegeInfo) = when (info.getCurrentReason()) {
        "NO_ID", "NO_IDP" -> showAuthDialog(false)
        "VERIFYING" -> showAuthingDialog()
        "NO_EXPERIENCE" -> showRiskDialog(riskSubject)
        "NO_READ_INVESTMENT" -> showInvestmentDialog()
        else -> {
        }
    }

    /**
     * The flag only changes the wording of the auth dialog; every other reason falls through to
     * the single-argument version.
     */
    private fun showByReason(info: PrivilegeInfo, continued: Boolean) = when (info.getCurrentReason()) {
        "NO_ID", "NO_IDP" -> showAuthDialog(continued)
        else -> showByReason(info)
    }

     /**
      * Signals true on the given subject as soon as a screen is started, not when the user
      * finishes it.
      */
     fun gotoAuth(isToIdentificationState:Boolean, checkKycStatusSubject: Subject<Boolean>?) {
         if (isToIdentificationState){
             IdentificationStateActivity.startActivity(requireActivity())
         }else{
             gotoAuth()
         }
        checkKycStatusSubject?.let {
            it.onNext(true)
            it.onComplete()
        }
    }

    private fun changeExperience(hasExperience: Boolean, subject: Subject<Boolean>?) {
        lifecycleScope.launch {
            // Sends 1 or 0 for the chosen answer; the reply's experience values are copied into
            // UserBean and persisted before the dialog is closed.
            when (val result = apiUser.getPage(if (hasExperience) 1 else 0)) {
                is Result.SuccessResult -> {
                    val bean = result.value

                    ToastHelper.showToast(getString(StringIds.commit_success))

                    UserBean.setExperience(bean.experience)
                    UserBean.setRequireration(bean.requireration)
                    UserBean.saveUserBean()
                    // Only called from the risk dialog's listener, so the dialog exists here. If
                    // the user closed it before the reply arrived, the subject gets no value even
                    // though the update succeeded.
                    if (riskDialog!!.isShowing) {
                        riskDialog!!.dismiss()

                        subject?.let {
                            it.onNext(true)
                            it.onComplete()
                        }
                    }
                }
                is Result.ErrorResult -> {
                    // On failure the dialog is closed but the subject is left without a value, so
                    // the waiting action does not proceed.
                    ToastHelper.showToast(result.message)
                    if (riskDialog!!.isShowing) riskDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * The positive button calls the private gotoAuth, which picks the full or ID-only verification
     * flow.
     */
    private fun showAuthDialog(continued: Boolean) {
        val message = StringResolver.getLocalizedString(
            when {
                continued -> "identify_withdraw_prompt_info"
                else -> "identify_prompt_info"
            }
        )
        if (authDialog == null) {
            authDialog = ConfirmDialog.Builder(requireContext())
                .setTitle(resources.getString(StringIds.hint))
                .setMessage(message + getString(StringIds.service_tel_num))
                .setNegativeButton(resources.getString(StringIds.speak_later), null)
                .setPositiveButton(StringResolver.getLocalizedString("identification_now")) { gotoAuth() }
                .build()
        } else {
            // The message is reset on every reuse because one dialog may first be shown with the
            // withdraw wording and later for another check.
            authDialog!!.setMessage(message + getString(StringIds.service_tel_num))
        }
        authDialog!!.show()
    }

    private fun showAuthingDialog() {
        if (authingDialog == null) {
            // Shown while verification is pending; its only action opens the customer-service web
            // page.
            authingDialog = ConfirmDialog.Builder(requireContext())
                .setTitle(resources.getString(StringIds.hint))
                .setMessage(StringResolver.getLocalizedString("check_info"))
                .setNegativeButton(getString(StringIds.cancel), null)
                .setPositiveButton(resources.getString(StringIds.contact_service)) {
                    WebViewActivity.startActivityCs(requireContext())
                }
                .build()
        }
        authingDialog!!.show()
    }

    private fun showInvestmentDialog() {
        if (investmentDialog == null) {
            // On confirm, the token request is launched without waiting for its result, the read
            // flag is stored, and the required-reading page opens at once.
            investmentDialog = InvestmentDialog(requireContext()) {
                lifecycleScope.launch {
                    apiUser.getToken()
                }
                SettingConfig.getInstance().setReadInvestment(true)
                WebViewActivity.startActivityUrl(
                    requireContext(),
                    StringResolver.getLocalizedString("investment_required"),
                    UrlConstants.getInvestmentRequired()
                )
            }
        }
        investmentDialog!!.show()
    }

    /**
     * The listener is bound only when the dialog is first built; it reads the subject given on
     * the latest call.
     */
    private fun showRiskDialog(disposable: Subject<Boolean>?) {
        // When called from showByReason the argument is riskSubject itself, so this assignment
        // changes nothing in that path.
        riskSubject = disposable
        if (riskDialog == null) {
            riskDialog = RiskDialog(requireContext())
            riskDialog!!.setOnExperienceSelected { continued: Boolean -> changeExperience(continued, riskSubject) }
        }
        riskDialog!!.show()
    }

    fun checkIsVerifying() {
        val info = UserSessionState.getKycInfo()
        // A missing record counts as verifying. With no record, useCache is false and the caller
        // waits for the network reply.
        val cache = info?.isVerifying() ?: true
        // A usable cached state answers at once; the request then only refreshes the cache
        val useCache = info != null && !cache
        if (useCache) {
            unappliedSubject?.let {
                it.onNext(false)
                it.onComplete()
            }
        }

        // Runs even after a cache answer so the session holds a fresh record for the next call;
        // lifecycleScope cancels it if the fragment is destroyed first.
        lifecycleScope.launch {
            when (val result = apiUser.getUserProfile()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isVerifying = bean.isVerifying()
                    UserSessionState.setKycInfo(bean)
                    if (!useCache) {
                        unappliedSubject?.let {
                            it.onNext(isVerifying)
                            it.onComplete()
                        }
                    }
                }
                is Result.ErrorResult -> {
                    // When the cache already answered, a failed refresh stays silent; otherwise
                    // the toast is shown and the subject gets no value.
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    fun checkKYCStatus(){
        val info = UserSessionState.getKycInfo()
        val kycStatus = info?.status
        // A null record or null status both become UNKNOWN; for example, a cached status that maps
        // to anything but PASSED is not trusted, and the caller waits for the fresh status.
        val cache = if (info==null || kycStatus ==null){
            null
        }else{
            kycStatus.toKycStatus()
        }?:KycStatus.UNKNOWN
        val useCache = info != null && cache==KycStatus.PASSED
        if (useCache) {
            checkKYCStatusSubject?.let {
                it.onNext(cache)
                it.onComplete()
            }
        }
        lifecycleScope.launch {
            when(val result = apiUser.getUserProfile()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    // The fresh status is emitted as is, including non-passing values, unlike the
                    // privilege checks, which show a dialog instead.
                    val isVerifyingKycStatus = bean.status.toKycStatus()
                    UserSessionState.setKycInfo(bean)
                    if (!useCache) {
                        checkKYCStatusSubject?.let {
                            it.onNext(isVerifyingKycStatus)
                            it.onComplete()
                        }
                    }
                }
                is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }

        }

    }

    fun checkLogin() {
        // A logged-in user is answered immediately with no network call.
        if (UserBean.isLogin()) {
            loginSubject?.let {
                it.onNext(true)
                it.onComplete()
            }
        } else {
            // When no one is logged in, the subject waits for this fragment's onActivityResult
            // (so the screen is started from the fragment) and gets no value if it is cancelled.
            startActivityForResult(Intent(requireContext(), LoginActivity::class.java), REQUEST_LOGIN)
        }
    }

    fun checkPrivilegeActivity() {
        // also emits true from the cached flag while still returning it, so the code below knows
        // whether the caller was already answered.
        val useCache = UserSessionState.isApproved.also {
            if (it) {
                privilegeActivitySubject?.let {
                    it.onNext(true)
                    it.onComplete()
                }
            }
        }

        lifecycleScope.launch {
            when(val result = apiUser.getWallet()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isPossessed = bean.isPossessed()
                    UserSessionState.isApproved = isPossessed
                    if (!useCache) {
                        if (isPossessed) {
                            privilegeActivitySubject?.let {
                                it.onNext(true)

                                it.onComplete()
                            }
                        } else {
                            // Pointing the risk dialog at this subject lets an answered risk
                            // question complete the activity check. The auth, pending and
                            // investment dialogs leave it unsignalled.
                            riskSubject = privilegeActivitySubject
                            showByReason(bean)
                        }
                    }
                }
                 is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    fun checkPrivilegeDeposit() {
        // Both flags must hold, but the reply below updates only isVerified. If isDeposited() is
        // false, the cache never answers and every call waits for the network.
        val useCache = (UserBean.isDeposited() && UserSessionState.isVerified).also {
            if (it) {
                privilegeDepositSubject?.let { subject ->
                    subject.onNext(true)
                    subject.onComplete()
                }
            }
        }

        lifecycleScope.launch {
            // As in the other checks, isPossessed and getCurrentReason come from the reply bean.
            when (val result = apiUser.getOrderList()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isPossessed = bean.isPossessed()

                    UserSessionState.isVerified = isPossessed
                    if (!useCache) {
                        if (isPossessed) {
                            privilegeDepositSubject?.let {
                                it.onNext(true)
                                it.onComplete()
                            }
                        } else {
                            riskSubject = privilegeDepositSubject
                            showByReason(bean)
                        }
                    }
                }
                is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    fun checkPrivilegeFriendsInvitation() {
        // Unlike the trade, deposit, withdraw and activity checks, a denial here shows no dialog;
        // the false value is emitted directly.
        val useCache = UserSessionState.isLocked.also {
            if (it) {
                privilegeFriendsInvitationSubject?.let {
                    it.onNext(true)
                    it.onComplete()
                }
            }
        }

        lifecycleScope.launch {
            when (val result = apiUser.getMessages()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isPossessed = bean.isPossessed()

                    UserSessionState.isLocked = isPossessed
                    if (!useCache) {
                        privilegeFriendsInvitationSubject?.let {
                            it.onNext(isPossessed)
                            it.onComplete()
                        }
                    }
                }
                is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    fun checkPrivilegeTrade() {
        // Same pattern as the activity check, keyed on isEnabled and the settings request.
        val useCache = UserSessionState.isEnabled.also {
            if (it) {
                privilegeTradeSubject?.let {
                    it.onNext(true)
                    it.onComplete()
                }
            }
        }

        lifecycleScope.launch {
            when (val result = apiUser.getSettings()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isPossessed = bean.isPossessed()

                    UserSessionState.isEnabled = isPossessed
                    if (!useCache) {
                        if (isPossessed) {
                            privilegeTradeSubject?.let {
                                it.onNext(true)
                                it.onComplete()
                            }
                        } else {
                            riskSubject = privilegeTradeSubject
                            showByReason(bean)
                        }
                    }
                }
                is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    fun checkPrivilegeWithdraw() {
        // Like deposit, this needs isDeposited() as well, and the reply refreshes only
        // isSubmitted.
        val useCache = (UserBean.isDeposited() && UserSessionState.isSubmitted).also {
            if (it) {
                privilegeWithdrawSubject?.let {
                    it.onNext(true)
                    it.onComplete()
                }
            }
        }

        lifecycleScope.launch {
            when (val result = apiUser.getUserInfo()) {
                is Result.SuccessResult -> {
                    val bean = result.value
                    val isPossessed = bean.isPossessed()

                    UserSessionState.isSubmitted = isPossessed
                    if (!useCache) {
                        if (isPossessed) {
                            privilegeWithdrawSubject?.let {
                                it.onNext(true)
                                it.onComplete()
                            }
                        } else {
                            riskSubject = privilegeWithdrawSubject
                            // true selects the withdraw wording if the reason is missing
                            // identification.
                            showByReason(bean, true)
                        }
                    }
                }
                is Result.ErrorResult -> {
                    if (!useCache) {
                        ToastHelper.showToast(result.message)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and non-OK results are ignored, so a login started elsewhere never
        // signals loginSubject.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loginSubject?.let {
                it.onNext(true)
                it.onComplete()
            }
        }
    }

    override fun onDestroy() {
        // Disposed before the superclass teardown; the coroutines above are cancelled separately
        // with lifecycleScope.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The setters must be called before the matching check. RxJava's built-in subjects ignore
     * values after onComplete, so install a fresh subject for each check.
     */
    fun setCheckKYCStatusSubject(checkKYCStatusSubject: Subject<KycStatus>?) {
        this.checkKYCStatusSubject = checkKYCStatusSubject
    }

    fun setLoginSubject(loginSubject: Subject<Boolean>?) {
        this.loginSubject = loginSubject
    }

    fun setPrivilegeActivitySubject(privilegeActivitySubject: Subject<Boolean>?) {
        this.privilegeActivitySubject = privilegeActivitySubject
    }

    fun setPrivilegeDepositSubject(privilegeDepositSubject: Subject<Boolean>?) {
        this.privilegeDepositSubject = privilegeDepositSubject
    }

    fun setPrivilegeFriendsInvitationSubject(privilegeFriendsInvitationSubject: Subject<Boolean>?) {
        this.privilegeFriendsInvitationSubject = privilegeFriendsInvitationSubject
    }

    fun setPrivilegeTradeSubject(privilegeTradeSubject: Subject<Boolean>?) {
        this.privilegeTradeSubject = privilegeTradeSubject
    }

    fun setPrivilegeWithdrawSubject(privilegeWithdrawSubject: Subject<Boolean>?) {
        this.privilegeWithdrawSubject = privilegeWithdrawSubject
    }

    fun setUnappliedSubject(unappliedSubject: Subject<Boolean>?) {
        this.unappliedSubject = unappliedSubject
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the login screen's result.
         */
        private const val REQUEST_LOGIN = 111
    }
}

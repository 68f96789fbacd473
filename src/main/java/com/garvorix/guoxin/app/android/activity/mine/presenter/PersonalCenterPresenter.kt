/*
 * Drives a personal-center screen by filling the view from values cached in UserBean and then
 * refreshing them from UserApi. initData shows the cached values first; getDataFromNetwork then
 * fetches the status in a coroutine on the supplied scope, writes the fields back to UserBean,
 * pushes them to the view and persists them with saveUserBean. uploadAvatar shows a toast, then
 * sends the file through uploadFace and reports success or failure to the view. The view may be
 * null, so every view call is a safe call that is skipped when it is absent.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import api.Result
import api.UserApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garvorix.guoxin.app.android.activity.mine.contract.PersonalCenterContract
import com.garvorix.guoxin.app.android.application.BaseApplication as MainApplication
import com.garvorix.guoxin.app.android.bean.UserBean
import app.ids.StringIds
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.util.StringResolver
import app.util.ToastHelper

/**
 * Coroutines are launched on the caller's scope, so their cancellation follows whoever owns that
 * scope and not this presenter.
 */
class PersonalCenterPresenter(
    private val view: PersonalCenterContract.View?,
    private val lifecycleScope: CoroutineScope
) : PersonalCenterContract.Presenter, KoinComponent {

    /**
     * Resolved through Koin lazily, on first use.
     */
    private val apiUser: UserApi by inject()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun start() {

    }

    /**
     * Local data goes first so cached values appear at once; the network response then overwrites
     * them on the view.
     */
    override fun initData() {
        getDataFromLocal()
        getDataFromNetwork()
    }

    /**
     * Each text field is shown only when it is not blank, so a blank cached value leaves whatever
     * the view already shows. The bank card line is always sent together with the bind flag, even
     * when the name or number is empty.
     */
    override fun getDataFromLocal() {

        val nickName = UserBean.getNickName()
        if (!StringResolver.isBlank(nickName)) {
            view?.showNickName(nickName)
        }
        val certificationName = UserBean.getRealName()
        if (!StringResolver.isBlank(certificationName)) {
            view?.showRealName(UserBean.isCertification(), certificationName)
        }
        val avatar = UserBean.getAvatar()
        if (!StringResolver.isBlank(avatar)) {
            view?.showAvatar(avatar)
        }

        val mobile = UserBean.getMobile()
        if (!StringResolver.isBlank(mobile)) {
            view?.showMobile(mobile)
        }

        val bankName = UserBean.getBankName()
        val cardNumber = UserBean.getCardNumber()
        view?.showBankCard(UserBean.isBindBankCard(), bankName, cardNumber)
    }

    override fun getDataFromNetwork() {
        lifecycleScope.launch {
            // On error, a toast is shown only when the message is non-empty, and the cached values
            // stay on screen.
            when (val result = apiUser.getStatus()) {
                is Result.SuccessResult -> {
                    result.value.apply {
                        val nickName = NickName
                        if (!nickName.isNullOrEmpty()) {
                            view?.showNickName(nickName)
                        }
                        val certificationName = Name
                        val certificationResult = Identity_Result
                        // Mobile, real name and certification are stored without an emptiness
                        // check, unlike avatar and account level below.
                        UserBean.setMobile(Mobile)
                        UserBean.setRealName(certificationName)
                        UserBean.setIsCertification(certificationResult)
                        view?.showRealName(certificationResult, certificationName)
                        val avatar = Avatar
                        if (!avatar.isNullOrEmpty()) {
                            UserBean.setAvatar(avatar)
                            view?.showAvatar(avatar)
                        }
                        val accountLevel = Account_Level
                        if (!accountLevel.isNullOrEmpty()) {
                            UserBean.setAccountLevel(accountLevel)
                        }
                        val bankCard = CardNumber
                        val bankName = BankName
                        val bankResult = Bank_Attest_Result

                        // The bind flag is always stored, but the card number and bank name are
                        // replaced only when both are non-empty. A response missing one of them
                        // keeps the previously cached pair, while the view still receives the raw
                        // response values.
                        UserBean.setIsBindBankCard(bankResult)
                        if (!bankCard.isNullOrEmpty() && !bankName.isNullOrEmpty()) {
                            UserBean.setCardNumber(bankCard)
                            UserBean.setBankName(bankName)
                        }
                        view?.showBankCard(bankResult, bankName, bankCard)
                        // The mobile is read back from UserBean after setMobile, so the screen
                        // shows what the store holds.
                        val mobile = UserBean.getMobile()
                        if (!mobile.isNullOrEmpty()) {
                            view?.showMobile(mobile)
                        }
                        // Persisted once, after all setters have run.
                        UserBean.saveUserBean()
                    }
                }
                is Result.ErrorResult -> {
                    if (result.message.isNotEmpty()) {
                        view?.showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * The toast appears before the request is launched. An error with code 404 goes to
     * networkError, and any other error shows its message.
     */
    override fun uploadAvatar(avatarFilePath: File) {
        ToastHelper.showToast(
            MainApplication.getContext().resources
                .getString(StringIds.upload_pic_ing)
        )

        lifecycleScope.launch {
            when (val result = apiUser.uploadFace(avatarFilePath)) {
                is Result.SuccessResult -> {
                    view?.onUpLoadAvatarSuccess()
                }
                is Result.ErrorResult -> {
                    if (result.code == 404) {
                        view?.networkError()
                    } else {
                        view?.showToast(result.message)
                    }
                }
            }
        }
    }

    /**
     * Only the composite disposable is cleared here; coroutines on lifecycleScope are not
     * cancelled by this method.
     */
    override fun onDestroy() {
        disposables.dispose()
    }
}

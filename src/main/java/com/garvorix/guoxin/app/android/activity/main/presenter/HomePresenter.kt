/*
 * Runs home-screen checks through three Koin-injected APIs, each launched as a coroutine in the
 * caller's lifecycle scope. Successful results either update shared flags
 * (UserSessionState.isVerified or UserBean's deposited flag) or pick one entry from a list, and
 * then call back into the view. Error results are dropped without any callback. Both deposit
 * checks report through onCheckDeposited, so the view gets the same callback whichever check ran.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter

import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.view.HomeView
import com.garvorix.guoxin.app.android.bean.isPossessed
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import api.AssetApi
import api.MiscApi
import api.Result
import api.UserApi
import app.session.UserSessionState
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomePresenter(view: HomeView, private val lifecycleScope: CoroutineScope) :
    BasePresenter2<HomeView>(view), KoinComponent {

    private val apiHome by inject<MiscApi>()
    private val apiUser by inject<UserApi>()
    private val apiAsset by inject<AssetApi>()

    fun checkPrivilegeDeposit() {
        // Skips the request once the flag is already true; a false result leaves it open to be
        // checked again on the next call.
        if (UserSessionState.isVerified) return
        LogUtils.dTag("RDTest", "userRepo.privilegeDeposit()")
        lifecycleScope.launch {
            when (val result = apiUser.getOrderList()) {
                is Result.SuccessResult -> {
                    UserSessionState.isVerified = result.value.isPossessed()
                    view?.onCheckDeposited()
                }
                is Result.ErrorResult -> {}
            }
        }
    }

    fun getFloatAd(id: String) {
        lifecycleScope.launch {
            when (val result = apiHome.fetchSummary()) {
                is Result.SuccessResult -> {
                    // Takes the first entry whose id matches; with no match, info is null and the
                    // view is still called with null.
                    val info = result.value.find {
                        it.id == id
                    }
                    view?.onAdLoaded(info)
                }
                is Result.ErrorResult -> {}
            }
        }
    }

    fun getIsDeposited() {
        // Stops before any request for a logged-out user or one already flagged as deposited; a
        // missing sp number also ends the call.
        if (!UserBean.isLogin() || UserBean.isDeposited()) return
        val spNumber = UserBean.getSpNumber() ?: return
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // The end date is tomorrow: now plus 86,400,000 ms, formatted in the default time zone, so
        // the range also covers deposits made today.
        val endTime = simpleDateFormat.format(Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000))
        lifecycleScope.launch {
            when (val result = apiAsset.getFinanceList(
                spNo = spNumber,
                start = 1,
                step = 10,
                startDate = "2016-01-01",
                endDate = endTime,
                businessType = "Deposit"
            )) {
                is Result.SuccessResult -> {
                    // Only a positive total sets the flag, and nothing here resets it; a total of
                    // 0 leaves it unchanged, but the view is still notified.
                    if (result.value.total > 0) {
                        UserBean.setIsDeposited(true)
                    }
                    view?.onCheckDeposited()
                }
                is Result.ErrorResult -> {}
            }
        }
    }

}

/*
 * Drives the main screen. On construction it starts three separate requests in the lifecycle
 * scope: update data, the current user's status and an account setting. None of them waits on the
 * others. Their results go to the view as an update prompt, to UserBean as saved user info, or to
 * SettingConfig as the hide-deposit flag, and errors are ignored. The class also provides a
 * press-twice-to-exit back handler and a node refresh through the inherited getHost.
 */
package com.garvorix.guoxin.app.android.activity.main.presenter

import android.util.Log
import app.ids.StringIds
import com.garvorix.guoxin.app.android.activity.main.view.MainView
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigPresenter3
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.SettingConfig
import api.Result
import api.SummaryApi
import api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class MainPresenter(mainView: MainView, lifecycleScope: CoroutineScope)
    : NodeConfigPresenter3<MainView>(mainView, lifecycleScope) {

    private var lastPressedTime: Long = 0 // 最后点击按键时间
    private val apiUser by inject<UserApi>()
    private val apiDevice by inject<SummaryApi>()

    init {
        checkVersion()
        initUserInfo()
        getConfig()
    }

    private fun checkVersion() {
        lifecycleScope.launch {
            when (val result = apiDevice.getSummary()) {
                is Result.SuccessResult -> {
                    // A null summary ends the coroutine without showing anything.
                    val updateVisions = result.value ?: return@launch
                    view?.showUpdate(updateVisions)
                }
                is Result.ErrorResult -> {

                }
            }
        }
    }

    /**
     * 获取当前用户的限定额默认是非隐藏的
     */
    private fun getConfig() {
        lifecycleScope.launch {
            when (val result = apiUser.getAccountList()) {
                is Result.SuccessResult -> {
                    val baseInfo = result.value
                    Log.d("RDTest", "base.value = ${baseInfo.value}")
                    // Hide-deposit is on only when the value is exactly the string "1"; any other
                    // value, including null, turns it off.
                    SettingConfig.getInstance().setHideDeposit("1" == baseInfo.value)
                }
                is Result.ErrorResult -> {

                }
            }
        }
    }

    /***
     * 获取当前用户信息
     */
    private fun initUserInfo() {
        lifecycleScope.launch {
            when (val result = apiUser.getStatus()) {
                is Result.SuccessResult -> {
                    val userInfo = result.value
                    UserBean.saveInfo(userInfo)
                }
                is Result.ErrorResult -> {

                }
            }
        }
    }

    fun onBackPressed(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A press more than 2000 ms after the last one shows the toast, records the time and
        // returns true to consume the event. A press within 2000 ms, for example 1500 ms later,
        // returns false so the caller can continue exiting. Because lastPressedTime starts at 0,
        // the first press always takes the toast branch.
        if (currentTimeMillis - lastPressedTime > 2000) {
            view?.onShowToast(StringIds.one_again_exit)
            lastPressedTime = currentTimeMillis
            return true
        }
        return false
    }

    fun refreshNode() {
        // Passes true to the inherited getHost.
        getHost(true)
    }
}

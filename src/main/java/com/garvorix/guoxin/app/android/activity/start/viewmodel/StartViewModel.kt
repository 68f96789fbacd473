/*
 * Runs a startup screen: each StartAction is handled in its own coroutine on viewModelScope, and
 * progress is published as StartState values through a StateFlow. Control walks a chain: network
 * check, locally stored host config, remote host configs fetched by index 0 then 1 (or from a
 * given base URL), a speed test of the host list, then service initialization and navigation.
 * Failures fall back along this chain, and flags kept in the repo (remote fetched, all remote
 * failed, speed tested) stop it from looping. Navigation waits until the screen has been visible
 * for two seconds and may first require string resources.
 */
package com.garvorix.guoxin.app.android.activity.start.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.HomeApi
import app.ids.LifecycleService
import app.push.StringResources
import app.util.Callback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.mine.presenter.NodeConfigRepo
import com.garvorix.guoxin.app.android.activity.start.TutorialActivity
import com.garvorix.guoxin.app.android.activity.start.action.StartAction
import com.garvorix.guoxin.app.android.activity.start.state.StartState
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import com.garvorix.guoxin.app.android.configs.BaseHostInfo
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.config.ConfigUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StartViewModel : ViewModel(), KoinComponent {

    /**
     * Taken when the view model is created; checkIfNavToNextScreen measures the minimum display
     * time from here.
     */
    private val startTime = System.currentTimeMillis()
    private val repo: NodeConfigRepo by inject()
    private val marsUtils: LifecycleService by inject()
    private val configUtils: ConfigUtils by inject()
    private val appConfig: AppConfigProvider by inject()
    private val apiResource: HomeApi by inject()
    private val deviceConfig: DeviceConfig by inject()
    private val resourceRepo: StringResources by inject()
    private val logger: Callback by inject()
    /**
     * Collectors see only the latest value, and a StateFlow skips a value equal to the current
     * one.
     */
    private val _state = MutableStateFlow<StartState>(StartState.OnInitPage)
    val state = _state.asStateFlow()

    fun setAction(action: StartAction) {
        doAction(action)
    }

    /**
     * Every action starts a separate coroutine, so two actions sent close together can interleave
     * their state updates.
     */
    private fun doAction(action: StartAction) = viewModelScope.launch {
        logger.onSecond("RDTest", "action = $action")
        when (action) {
            StartAction.CheckInternet ->
                checkInternet()
            StartAction.ClickCustomerService ->
                setState(StartState.OnClickCustomerService)
            StartAction.ClickExit ->
                setState(StartState.OnClickExit)
            is StartAction.FetchJsonFromCs ->
                fetchJsonFromCs(action.baseUrl)
            StartAction.NavToNextScreen ->
                navToNextScreen()
            StartAction.ClickPrivacyOk ->
                setState(StartState.OnPrivacyOk)
            // Declining privacy produces the same exit state as the exit button.
            StartAction.ClickPrivacyCancel ->
                setState(StartState.OnClickExit)
        }
    }

    private suspend fun checkInternet() {
        val isConnected = repo.isNetworkConnected()
        setState(StartState.OnCheckInternet(isConnected))
        if (isConnected) checkLocalJson()
        else showNoInternetDialog()
    }

    private suspend fun checkLocalJson() {
        val hostInfo = repo.getLocalBaseHostInfo()
        val hasLocalHost = hostInfo != null
        setState(StartState.OnCheckLocalJson(hasLocalHost))
        if (hostInfo != null) testSpeed(hostInfo)
        else fetchJsonFromOss()
    }

    private suspend fun fetchJsonFromOss() {
        // Set before fetching so checkIfFetchedFromRemote knows remote configs were already tried
        // and does not fetch them again.
        repo.setRemoteJsonFetched(true)
        val hostInfo = repo.getBaseHost(0)
        // A config counts as usable only when its pme field is non-null.
        val hasOssHost = hostInfo.pme != null
        setState(StartState.OnCheckOssJson(hasOssHost))
        if (hasOssHost) testSpeed(hostInfo)
        else fetchJsonFromPme()
    }

    private suspend fun fetchJsonFromPme() {
        val hostInfo = repo.getBaseHost(1)
        val hasOssHost = hostInfo.pme != null
        setState(StartState.OnCheckPmeJson(hasOssHost))
        if (hasOssHost) testSpeed(hostInfo)
        else {
            // Recorded so a later speed-test failure reports that no retest is needed instead of
            // fetching again.
            repo.setRemoteJsonAllFail(true)
            checkIfNeedTestAgain()
        }
    }

    /**
     * A failed fetch from this URL falls back to the index-0 remote config.
     */
    private suspend fun fetchJsonFromCs(baseUrl: String) {
        val hostInfo = repo.getBaseHost(baseUrl)
        val hasCsHost = hostInfo.pme != null
        setState(StartState.OnCheckCsJson(hasCsHost))
        if (hasCsHost) testSpeed(hostInfo)
        else fetchJsonFromOss()
    }

    /**
     * Called after a failed speed test. If remote configs were never fetched, fetchJsonFromOss
     * runs and sets the flag, so a second failure stops here with
     * OnCheckHasFetchedRemoteJson(true) instead of looping.
     */
    private suspend fun checkIfFetchedFromRemote() {
        if (repo.getRemoteJsonFetched()) {
            if (repo.getRemoteJsonAllFail()) {
                setState(StartState.OnCheckIfNeedTestAgain(false))
            } else {
                setState(StartState.OnCheckHasFetchedRemoteJson(true))
            }
        } else {
            setState(StartState.OnCheckHasFetchedRemoteJson(false))
            fetchJsonFromOss()
        }
    }

    private suspend fun checkIfNeedTestAgain() {
        val hostInfo = repo.getLocalBaseHostInfo()
        if (hostInfo == null) {
            setState(StartState.OnCheckIfNeedTestAgain(false))
        } else {
            // The stored flag allows the local host list to be retested only once.
            if (repo.getSpeedTested()) {
                setState(StartState.OnCheckIfNeedTestAgain(false))
            } else {
                setState(StartState.OnCheckIfNeedTestAgain(true))
                repo.setSpeedTested(true)
                testSpeed(hostInfo)
            }
        }
    }

    private suspend fun loadStringResource(): Boolean {
        if (!appConfig.shouldFetchRemoteStringResource) {
            // The Context is resolved from Koin only when the bundled resources are needed.
            val ctx: Context by inject()
            val resStr = ctx.assets.open("stringRes.json").use { it.readBytes() }.decodeToString()
            resourceRepo.save(resStr)
            resourceRepo.parse(resStr)
            setState(StartState.OnLoadStringResource(true))
            return true
        }

        var success = false
        val res: BaseInfo? = apiResource.getHomeData()
        // Resources are saved only when the response reports success == 1; null or any other value
        // counts as failure.
        if (res != null && res.success == 1) {
            resourceRepo.save(res.value)
            resourceRepo.parse(res.value)
            success = true
        }
        setState(StartState.OnLoadStringResource(success))
        return success
    }

    private suspend fun navToNextScreen() {
        val actionName = appConfig.getVestHomeClass()
        val isShowA = configUtils.isShowASide()
        logger.onSecond("RDTest", "navToNextScreen, actionName=${actionName?.name}, isShowA=$isShowA")

        // When a vest home class exists and the A side is shown, navigation skips string resources
        // entirely.
        if (actionName != null && isShowA) {
            setState(StartState.OnNavToNextScreen(actionName))
            return
        }

        // On failure no navigation happens, and OnLoadStringResource(false) stays the last
        // published state.
        if (!loadStringResource()) return

        // The first launch goes to the tutorial; later launches use the customized main class, or
        // MainActivity if none is provided.
        val homeClass = if (deviceConfig.isFirstStart) {
            TutorialActivity::class.java
        } else appConfig.getCustomizedMainClass() ?: MainActivity::class.java
        setState(StartState.OnNavToNextScreen(homeClass))
    }

    private suspend fun setState(state: StartState) {
        _state.value = state
        // Suspending briefly lets collectors observe each state before the next one replaces it.
        delay(1)
    }

    private suspend fun showNoInternetDialog() {
        setState(StartState.OnShowNoInternetDialog)
    }

    private suspend fun testSpeed(hostInfo: BaseHostInfo) {
        val hostList = repo.getHostList(hostInfo)
        val bestHost: HostInfo = repo.testHostAndGetBest(hostList)
        logger.onSecond("RDTest", "testSpeed, hostInfo=$bestHost")
        // The test succeeds when the best host's isNull() returns false.
        val success = !bestHost.isNull()
        setState(StartState.OnTestSpeed(success))
        if (success) onGetHostSuccess()
        else checkIfFetchedFromRemote()
    }

    private suspend fun checkIfNavToNextScreen() {
        // The start screen stays visible for at least two seconds.
        val passedTime = System.currentTimeMillis() - startTime
        // For example, after 700 ms the coroutine waits another 1300 ms; at 2000 ms or later it
        // navigates at once.
        if (passedTime < 2000L) {
            delay(2000 - passedTime)
        }
        navToNextScreen()
    }

    private suspend fun onGetHostSuccess() {
        // Both services are initialized before any navigation is attempted.
        marsUtils.initialize()
        configUtils.init()
        checkIfNavToNextScreen()
    }

}

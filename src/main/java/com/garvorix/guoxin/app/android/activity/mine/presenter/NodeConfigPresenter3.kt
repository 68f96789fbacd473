/*
 * Selects a server node and reports the outcome to a NodeConfigView. getHost either reuses a
 * manually selected host or loads the base host config and host list from the repository, then
 * latency-tests the list for the best host or picks one. onGetHostList is sent before selection,
 * and onGetHostSuccess or onGetHostFail after it. getHostStartTime is shared between getHost and
 * onCompleted to log elapsed time, and urlConfig.manual and selectHost decide which branch runs.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.view.NodeConfigView
import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.configs.BaseHostInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class NodeConfigPresenter3<V : NodeConfigView>(
    view: V?,
    protected val lifecycleScope: CoroutineScope
) : BasePresenter2<V>(view), KoinComponent {
    private val repo: NodeConfigRepo by inject()
    private val urlConfig: UrlConfig by inject()
    /**
     * Reset at the start of every getHost call; onCompleted measures the elapsed time from it.
     */
    private var getHostStartTime: Long = System.currentTimeMillis()

    /**
     * 獲取原始服務器列表，再檢測或選出節點
     */
    private fun getBaseHost(forceUpdate: Boolean, needCheckBest: Boolean) {
        lifecycleScope.launch {
            val baseHost: BaseHostInfo = repo.getBaseHost(forceUpdate)
            val hostList: List<HostInfo> = repo.getHostList(baseHost)
            view?.apply {
                LogUtils.dTag("RDTest", "已整合完List，通知view.onGetHostList(list)")
                onGetHostList(hostList)
            }
            val info: HostInfo = if (needCheckBest) {
                //檢測延遲，獲取最佳節點
                repo.testHostAndGetBest(hostList)
            } else {
                repo.getHost(hostList)
            }

            // In automatic mode a null-like result from isNull means failure; in manual mode the
            // result is reported as success whatever info holds.
            if (!urlConfig.manual) {
                if (info.isNull()) {
                    //自動-延遲最小的節點為空
                    onCompleted(false)
                } else {
                    LogUtils.dTag("RDTest", "getHostFinish, minTimeHost=$info")
                    onCompleted(true)
                }
            } else {
                LogUtils.dTag("RDTest", "getHostFinish, selectHost=$info")
                // Cleared here as well because onCompleted only resets the flag when a view is
                // attached.
                urlConfig.urlReloading = false
                onCompleted(true)
            }
        }
    }

    /**
     * 完成切換
     * @param success true切換成功,false切換失敗
     */
    @SuppressLint("DefaultLocale")
    private fun onCompleted(success: Boolean) {
        // With no view attached, no callback fires, urlReloading stays as it was and no duration
        // is logged.
        if (view != null) {
            // For example, 2500 ms elapsed gives 2.5F, which is logged as "2.500 secs".
            val duration: Float = (System.currentTimeMillis() - getHostStartTime) / 1000F
            if (success) {
                LogUtils.dTag("RDTest", "onCompleted success，通知view.onGetHostSuccess()")
                view!!.onGetHostSuccess()
            } else {
                LogUtils.dTag("RDTest", "onCompleted fail，通知view.onGetHostFail()")
                view!!.onGetHostFail()
            }
            LogUtils.dTag("RDTest", String.format("getHostDurationSec = %.3f secs", duration))
            urlConfig.urlReloading = false
        }

    }


    /**
     * 獲取域名-外部調用
     * @param isNodeActivity true節點頁面
     */
    fun getHost(isNodeActivity: Boolean) {
        getHostStartTime = System.currentTimeMillis()
        LogUtils.dTag("RDTest", "public call getHost(isNodeActivity=$isNodeActivity)，選擇節點")
        // The node page always forces a fresh base host and latency-tests only in automatic mode.
        // Other callers reuse a manually selected host or run a cached lookup with a latency test.
        if (isNodeActivity) {
            getBaseHost(true, !urlConfig.manual)
        } else {
            val selectHost = urlConfig.selectHost
            if (urlConfig.manual && !selectHost.isNull()) {
                // This shortcut skips onCompleted, so urlReloading is not cleared and no duration
                // is logged.
                if (view != null) {
                    LogUtils.dTag("RDTest", "手動且選擇節點不為空，通知view.onGetHostSuccess()")
                    LogUtils.dTag("RDTest", "select = $selectHost")
                    view!!.onGetHostSuccess()
                }
            } else {
                getBaseHost(false, true)
            }
        }
    }

    fun resetBaseUrls() {
        LogUtils.dTag("RDTest", "public call resetBaseUrls，重設json位置")
        repo.resetBaseUrls()
    }
}

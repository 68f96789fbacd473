/*
 * Declares host selection as an interface: suspend calls that pick one HostInfo from a list or
 * load a BaseHostInfo, and plain getters and setters for speed-test and remote-fetch flags, plus a
 * network check.
 */
package com.garvorix.guoxin.app.android.activity.mine.presenter

import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.configs.BaseHostInfo

interface NodeConfigRepo {
    suspend fun getHost(hostList: List<HostInfo>): HostInfo

    suspend fun testHostAndGetBest(hostList: List<HostInfo>): HostInfo

    fun getSpeedTested(): Boolean

    fun getHostList(info: BaseHostInfo): List<HostInfo>

    fun getLocalBaseHostInfo(): BaseHostInfo?

    fun setSpeedTested(tested: Boolean)

    fun getRemoteJsonAllFail(): Boolean

    fun setRemoteJsonAllFail(allFail: Boolean)

    fun getRemoteJsonFetched(): Boolean

    fun setRemoteJsonFetched(fetched: Boolean)

    fun isNetworkConnected(): Boolean

    /**
     * The three getBaseHost overloads take a refresh flag, a base URL or an index.
     */
    suspend fun getBaseHost(refresh: Boolean): BaseHostInfo

    suspend fun getBaseHost(baseUrl: String): BaseHostInfo

    suspend fun getBaseHost(index: Int): BaseHostInfo

    fun resetBaseUrls()
}

package com.garvorix.guoxin.app.android.activity.mine.presenter

import com.garvorix.guoxin.app.android.bean.HostInfo
import com.garvorix.guoxin.app.android.configs.BaseHostInfo

/**
 * Host list source and speed test. The suspend functions are the ones the Java form of this
 * interface (NodeConfigRepo.java) declares with a Continuation parameter.
 */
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

    suspend fun getBaseHost(refresh: Boolean): BaseHostInfo

    suspend fun getBaseHost(baseUrl: String): BaseHostInfo

    suspend fun getBaseHost(index: Int): BaseHostInfo

    fun resetBaseUrls()
}

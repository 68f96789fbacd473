/*
 * Retrofit endpoints that fetch a node list and test node speed, each offered as an RxJava call
 * and as a suspend call. Every request takes its full address through @Url and asks the server not
 * to cache and to close the connection.
 */
package com.garvorix.guoxin.app.android.activity.mine.datasource

import com.garvorix.guoxin.app.android.base.BaseResp

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * 节点Service接口
 */
interface NodeService {

    @GET
    @Headers("Connection: close", "Cache-Control: no-cache")
    fun getNodeListRx(@Url url: String): Single<BaseResp<String>>

    @GET
    @Headers("Connection: close", "Cache-Control: no-cache")
    suspend fun getNodeList(@Url url: String): BaseResp<String>

    /**
     * Callers that omit code send llg as the query value, in both speed-test variants.
     */
    @GET
    @Headers("Connection: close", "Cache-Control: no-cache")
    fun testNodeSpeedRx(
        @Url url: String,
        @Query("code") code: String = "llg"
    ): Flowable<BaseResp<List<Any>>>

    @GET
    @Headers("Connection: close", "Cache-Control: no-cache")
    suspend fun testNodeSpeed(
        @Url url: String,
        @Query("code") code: String = "llg"
    ): BaseResp<List<Any>>


}

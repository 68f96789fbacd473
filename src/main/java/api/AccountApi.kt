/*
 * Declares suspend Retrofit calls for the trading account's records, orders, analysis, history and
 * transactions. Each call takes its full address through @Url and returns the raw BaseInfo
 * envelope. Paging differs by call: queryRecords, queryOrders and queryHistory count from an
 * offset, while queryTransactions counts pages. A null time bound or type is left out of the
 * request.
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * <p>@Description: 账号
 */
interface AccountApi {

    /**
     * Form-encoded POST.
     */
    @FormUrlEncoded
    @POST
    suspend fun queryRecords(@Url url: String, @Field("login") account: String?, @Field("offset") offset: Int,
                             @Field("size") size: Int, @Field("from") startTime: String?,
                             @Field("to") endTime: String?, @Field("type") type: String?, @Field("status") status: Int): BaseInfo

    /**
     * Offset paging like queryRecords, but the page size is sent as "len" rather than "size", and
     * there is no login, type or status field.
     */
    @FormUrlEncoded
    @POST
    suspend fun queryOrders(@Url url: String, @Field("offset") offset: Int, @Field("len") size: Int,
                            @Field("from") startTime: String?,
                            @Field("to") endTime: String?): BaseInfo

    /**
     * startTime and endTime each default to a fixed wide bound, so leaving both out covers the
     * whole fixed range.
     */
    @GET
    suspend fun getAccountAnalysis(@Url url: String, @Query("starttime") startTime: String = "2010-01-01",
                                   @Query("endtime") endTime: String = "2030-01-01"): BaseInfo

    /**
     * Same offset and "len" paging as queryOrders, sent as a GET query with the lowercase bounds
     * "starttime" and "endtime".
     */
    @GET
    suspend fun queryHistory(@Url url: String, @Query("offset") offset: Int, @Query("len") size: Int,
                             @Query("starttime") startTime: String?, @Query("endtime") endTime: String?): BaseInfo


    /**
     * Pages are counted with currentPage and pageSize instead of an offset, and the bounds use the
     * camel-case names startTime and endTime.
     */
    @GET
    suspend fun queryTransactions(@Url url: String, @Query("currentPage") currentPage: Int, @Query("pageSize") pageSize: Int,
                                  @Query("startTime") startTime: String?, @Query("endTime") endTime: String?): BaseInfo
}

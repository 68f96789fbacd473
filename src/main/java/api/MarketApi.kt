/*
 * Form-POSTs market requests to caller-given addresses and returns raw BaseInfo; each request
 * sends the symbol as field "code".
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface MarketApi {

    @FormUrlEncoded
    @POST
    suspend fun getKline(@Url url: String, @Field("code") symbol: String, @Field("period") period: String): BaseInfo

    @FormUrlEncoded
    @POST
    suspend fun getQuote(@Url url: String, @Field("code") symbol: String): BaseInfo

    /**
     * maxRecords, code and level all travel as text fields.
     */
    @FormUrlEncoded
    @POST
    suspend fun getRankings(@Url url: String, @Field("maxrecords") maxRecords: String, @Field("code") code: String,
                            @Field("level") level: String): BaseInfo
}

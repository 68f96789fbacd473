package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * <p>@Description: 消息推送
 */
interface PushApi {

    @GET
    suspend fun getPagedList(@Url url: String, @Query("currentPage") currentPage: Int, @Query("pageSize") pageSize: Int): BaseInfo

    /**
     * pushService defaults to the same fixed service name here and in unRegistration, so a
     * default registration and a default unregistration target the same service.
     */
    @FormUrlEncoded
    @POST
    suspend fun registration(@Url url: String, @Field("registrationId") registrationId: String,
                             @Field("appCode") appCode: String, @Field("pushService") pushService: String = "jiguang"): BaseInfo

    /**
     * Values go as query parameters because Retrofit allows form fields only on requests with a
     * body.
     */
    @DELETE
    suspend fun unRegistration(@Url url: String, @Query("registrationId") registrationId: String, @Query("appCode") appCode: String,
                               @Query("pushService") pushService: String = "jiguang"): BaseInfo
}

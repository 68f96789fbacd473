package api

import android.os.Build
import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface EventApi {

    /**
     * osType defaults to 2 and osVersion to the running device's release string, read at call
     * time.
     */
    @FormUrlEncoded
    @POST
    suspend fun postEvent(@Url url: String, @Field("event") event: String, @Field("linkNumber") linkNumber: String,
                          @Field("imei") imei: String, @Field("oaid") oaid: String, @Field("osType") osType: Int = 2,
                          @Field("osVersion") osVersion: String = Build.VERSION.RELEASE): BaseInfo
}

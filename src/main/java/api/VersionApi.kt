/*
 * Form-POSTs the app's versionCode, versionName and appKind to a caller-given address, all as
 * strings, and returns the raw BaseInfo.
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * <p>@Description: 版本
 */
interface VersionApi {

    @FormUrlEncoded
    @POST
    suspend fun checkVersion(@Url url: String, @Field("versionCode") versionCode: String,
                             @Field("versionName") versionName: String, @Field("appKind") appKind: String): BaseInfo
}

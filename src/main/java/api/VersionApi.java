package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <p>@Description: 版本
 */
public interface VersionApi {

    /**
     * All three version values, versionCode included, go out as string form fields.
     */
    @FormUrlEncoded
    @POST
    Object checkVersion(@Url String url, @Field("versionCode") String versionCode,
                        @Field("versionName") String versionName, @Field("appKind") String appKind, Continuation<? super BaseInfo> continuation);
}

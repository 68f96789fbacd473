package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * <p>@Description: 消息推送
 */
public interface PushApi {

    @GET
    Object getPagedList(@Url String url, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize,
                        Continuation<? super BaseInfo> continuation);

    @FormUrlEncoded
    @POST
    Object registration(@Url String url, @Field("registrationId") String registrationId,
                        @Field("appCode") String appCode, @Field("pushService") String pushService,
                        Continuation<? super BaseInfo> continuation);

    /**
     * Values go as query parameters because Retrofit allows form fields only on requests with a
     * body.
     */
    @DELETE
    Object unRegistration(@Url String url, @Query("registrationId") String registrationId, @Query("appCode") String appCode,
                          @Query("pushService") String pushService, Continuation<? super BaseInfo> continuation);

    /**
     * In both helpers bit 8 is pushService. It defaults to the same fixed service name, so a
     * default registration and a default unregistration target the same service.
     */
    abstract class PushApiDefaults {
        public static Object registration$default(PushApi pushApi, String str, String str2, String str3, String str4, Continuation continuation, int i, Object obj) {
            String str5;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registration");
            }
            if ((i & 8) != 0) {
                str5 = "jiguang";
            } else {
                str5 = str4;
            }
            return pushApi.registration(str, str2, str3, str5, continuation);
        }

        public static Object unRegistration$default(PushApi pushApi, String str, String str2, String str3, String str4, Continuation continuation, int i, Object obj) {
            String str5;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unRegistration");
            }
            if ((i & 8) != 0) {
                str5 = "jiguang";
            } else {
                str5 = str4;
            }
            return pushApi.unRegistration(str, str2, str3, str5, continuation);
        }
    }
}

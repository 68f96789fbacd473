package api;

import android.os.Build;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface EventApi {

    @FormUrlEncoded
    @POST
    Object postEvent(@Url String url, @Field("event") String event, @Field("linkNumber") String linkNumber,
                     @Field("imei") String imei, @Field("oaid") String oaid, @Field("osType") int osType,
                     @Field("osVersion") String osVersion, Continuation<? super BaseInfo> continuation);

    /**
     * Bit 32 is osType, which defaults to 2. Bit 64 is osVersion, which defaults to the running
     * device's release string, read at call time.
     */
    abstract class EventApiDefaults {
        public static Object postEvent$default(EventApi eventApi, String str, String str2, String str3, String str4, String str5, int i, String str6, Continuation continuation, int i2, Object obj) {
            int i3;
            String str7;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postEvent");
            }
            if ((i2 & 32) != 0) {
                i3 = 2;
            } else {
                i3 = i;
            }
            if ((i2 & 64) != 0) {
                str7 = Build.VERSION.RELEASE;
            } else {
                str7 = str6;
            }
            return eventApi.postEvent(str, str2, str3, str4, str5, i3, str7, continuation);
        }
    }
}

package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * <p>@Description: BannerApi
 */
public interface BannerApi {

    /**
     * number is a boxed Integer. Retrofit leaves a null query value out of the URL.
     */
    @GET
    Object getArticleList(@Url String url, @Query("catid") String catId, @Query("number") Integer number,
                          @Query("type") String type, Continuation<? super BaseInfo> continuation);

    @GET
    Object getArticleCount(@Url String url, Continuation<? super BaseInfo> continuation);

    @GET
    Object getBanner(@Url String url, @Query("catid") String catId, @Query("limit") int limit,
                     @Query("type") int type, Continuation<? super BaseInfo> continuation);

    abstract class Defaults {
        public static Object getArticleList$default(BannerApi bannerApi, String str, String str2, Integer num, String str3, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArticleList");
            }
            // Bit 8 is type, which defaults to the string "2".
            if ((i & 8) != 0) {
                str3 = String.valueOf(2);
            }
            return bannerApi.getArticleList(str, str2, num, str3, continuation);
        }

        public static Object getBanner$default(BannerApi bannerApi, String str, String str2, int i, int i2, Continuation continuation, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBanner");
            }
            // Bit 8 is type, which defaults to the int 2, unlike the string type of
            // getArticleList.
            if ((i3 & 8) != 0) {
                i2 = 2;
            }
            return bannerApi.getBanner(str, str2, i, i2, continuation);
        }
    }
}

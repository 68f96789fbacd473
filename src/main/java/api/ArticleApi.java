package api;

import com.garvorix.guoxin.app.android.base.BaseInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import vc.j_2;

/**
 * <p>@Description: 新闻
 */
public interface ArticleApi {

    /**
     * @param url
     * @param number 显示条数
     * @param page   页码
     */
    @GET
    j_2<BaseInfo> getNewsList(@Url String url, @Query("num") int number, @Query("page") int page);

    /**
     * The third query is named "tp" here, not "type".
     */
    @GET
    j_2<BaseInfo> getCftc(@Url String url, @Query("num") int number, @Query("tp") int type);

    @GET
    j_2<BaseInfo> getArticleList(@Url String url, @Query("catid") String catId, @Query("page") int page,
            @Query("type") String type, @Query("number") int number);

    @GET
    j_2<BaseInfo> getNewsBanner(@Url String url, @Query("type") String type);

    @GET
    j_2<BaseInfo> getCalendar(@Url String url, @Query("date") String date, @Query("enddate") String endDate,
            @Query("country") String country, @Query("rele") String rele, @Query("type") int type);

    @GET
    j_2<BaseInfo> getArticleDetail(@Url String url, @Query("id") String id, @Query("language") String lang,
                                   @Query("type") String type);

    /**
     * Kotlin default-argument helpers. Argument n, counting url as 0, takes its default when bit
     * 1<<n is set in the mask. A non-null obj means a super call, which is rejected.
     */
    abstract class NewsApiCalls {
        public static j_2 getArticleDetail$default(ArticleApi articleApi, String str, String str2, String str3, String str4, int i, Object obj) {
            String str5;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArticleDetail");
            }
            // Bit 8 is the fourth argument, type, which defaults to "2".
            if ((i & 8) != 0) {
                str5 = "2";
            } else {
                str5 = str4;
            }
            return articleApi.getArticleDetail(str, str2, str3, str5);
        }

        public static j_2 getArticleList$default(ArticleApi articleApi, String str, String str2, int i, String str3, int i2, int i3, Object obj) {
            String str4;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getArticleList");
            }
            if ((i3 & 8) != 0) {
                str4 = "2";
            } else {
                str4 = str3;
            }
            // Bit 16 is number, which defaults to 20. A mask of 24 sends type "2" and number 20.
            return articleApi.getArticleList(str, str2, i, str4, (i3 & 16) != 0 ? 20 : i2);
        }

        public static j_2 getCftc$default(ArticleApi articleApi, String str, int i, int i2, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCftc");
            }
            // Bit 4 is the third argument, type, which defaults to 1.
            if ((i3 & 4) != 0) {
                i2 = 1;
            }
            return articleApi.getCftc(str, i, i2);
        }

        public static j_2 getNewsBanner$default(ArticleApi articleApi, String str, String str2, int i, Object obj) {
            String str3;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewsBanner");
            }
            // Bit 2 is type, which defaults to "2".
            if ((i & 2) != 0) {
                str3 = "2";
            } else {
                str3 = str2;
            }
            return articleApi.getNewsBanner(str, str3);
        }
    }
}

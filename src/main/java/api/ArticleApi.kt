package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * <p>@Description: 新闻
 */
interface ArticleApi {

    /**
     * @param url
     * @param number 显示条数
     * @param page   页码
     */
    @GET
    fun getNewsList(@Url url: String, @Query("num") number: Int, @Query("page") page: Int): Single<BaseInfo>

    /**
     * The third query is named "tp" here, not "type"; it defaults to 1.
     */
    @GET
    fun getCftc(@Url url: String, @Query("num") number: Int, @Query("tp") type: Int = 1): Single<BaseInfo>

    /**
     * type defaults to "2" and number to 20.
     */
    @GET
    fun getArticleList(@Url url: String, @Query("catid") catId: String?, @Query("page") page: Int,
                       @Query("type") type: String = "2", @Query("number") number: Int = 20): Single<BaseInfo>

    /**
     * type defaults to "2".
     */
    @GET
    fun getNewsBanner(@Url url: String, @Query("type") type: String = "2"): Single<BaseInfo>

    @GET
    fun getCalendar(@Url url: String, @Query("date") date: String?, @Query("enddate") endDate: String?,
                    @Query("country") country: String?, @Query("rele") rele: String?, @Query("type") type: Int): Single<BaseInfo>

    /**
     * type defaults to "2".
     */
    @GET
    fun getArticleDetail(@Url url: String, @Query("id") id: String, @Query("language") lang: String,
                         @Query("type") type: String = "2"): Single<BaseInfo>
}

package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * <p>@Description: BannerApi
 */
interface BannerApi {

    /**
     * A null query value is left out of the URL. type defaults to the string "2".
     */
    @GET
    suspend fun getArticleList(@Url url: String, @Query("catid") catId: String?, @Query("number") page_type: Int?,
                               @Query("type") type: String? = 2.toString()): BaseInfo

    @GET
    suspend fun getArticleCount(@Url url: String): BaseInfo

    /**
     * type defaults to the int 2, unlike the string type of getArticleList.
     */
    @GET
    suspend fun getBanner(@Url url: String, @Query("catid") catId: String, @Query("limit") limit: Int,
                          @Query("type") type: Int = 2): BaseInfo
}

package api

import com.garvorix.guoxin.app.android.bean.HqCalendar
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo
import com.garvorix.guoxin.app.android.bean.InforHourInfo
import com.garvorix.guoxin.app.android.bean.InforNewsDetailInfo
import io.reactivex.rxjava3.core.Single

/**
 * News, flash news, CFTC data and the economic calendar, as Rx singles that never fail: errors
 * arrive as Result.ErrorResult.
 */
interface NewsApi {
    /** CFTC positions, limit rows. */
    fun getCftc(limit: Int): Single<Result<List<InforDataCftcInfo>>>

    /** Flash news: pageSize items of page page. */
    fun getHour(pageSize: Int, page: Int): Single<Result<List<InforHourInfo>>>

    /** Calendar events of one day, filtered by areas (comma-separated), star range (rele) and type. */
    fun getCalender(date: String?, country: String?, rele: String?, type: Int): Single<Result<List<HqCalendar>>>

    fun getNewsBanner(): Single<Result<List<InfoNewsBannerInfo>>>

    /** Articles of a category, one page. */
    fun getNews(category: String?, page: Int): Single<Result<List<InfoNewsInfo>>>

    fun getNewsDetail(id: String): Single<Result<InforNewsDetailInfo>>
}

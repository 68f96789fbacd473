package api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.bean.HqCalendar
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo
import com.garvorix.guoxin.app.android.bean.InforDataCftcInfo
import com.garvorix.guoxin.app.android.bean.InforHourInfo
import com.garvorix.guoxin.app.android.bean.InforNewsDetailInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig
import app.coroutine.c
import vc.j_2
import vc.n

/**
 * Every call resolves its host from urlConfig by key, maps the parsed response into a Result, and
 * routes thrown errors through ErrorMapper into Result.Error.
 */
class NewsRepositoryImpl(
    private val dataSource: ArticleApi,
    private val urlConfig: UrlConfig
) : NewsApi {

    override fun getCftc(limit: Int): j_2<Result> {
        return dataSource.getHotNews(host = urlConfig.getHost("CFTC"), limit = limit)
            .c(CftcMapper)
            .e(ErrorMapper)
    }

    override fun getHour(page: Int, pageSize: Int): j_2<Result> {
        return dataSource.getNewsList(
            host = urlConfig.getHost("KX"),
            page = page,
            pageSize =pageSize
        ).c(HourMapper)
            .e(ErrorMapper)
    }


    override fun getDailyFx(
        symbol: String?,
        startTime: String?,
        endTime: String?,
        limit: Int
    ): j_2<Result> {
        return dataSource.getCalendar(
            host = urlConfig.getHost("DAILYFX"),
            mode = symbol, symbol = symbol,
            startTime = startTime, endTime = endTime,
            limit = limit
        )
            .c(CalendarMapper)
            .e(ErrorMapper)
    }

    override fun getNewsBanner(): j_2<Result> {
        return dataSource.getNewsBanner(
            "${urlConfig.getHost("NEWS")}api/bannerlist/catid/119/limit/5"
        )
            .c(BannerMapper)
            .e(ErrorMapper)

    }

    override fun getArticleList(
        category: String?,
        page: Int
    ): j_2<Result> {
        return dataSource.getArticleList(
            "${urlConfig.getHost("NEWS")}/api/articlelist",
            category, page
        )
            .c(NewsListMapper)
            .e(ErrorMapper)

    }

    override fun getArticleDetail(id: String): j_2<Result> {
        return dataSource.getArticleDetail("${urlConfig.getHost("NEWS")}api/articledetail",id,"")
            .c(ArticleDetailMapper)
            .e(ErrorMapper)
    }

    object CftcMapper : (BaseInfo) -> n<Result> {
        /**
         * A failed response, or a value Gson parses to null (such as a null or empty body), falls
         * through to toErrorResult.
         */
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                // getParameterized builds the full List<InforDataCftcInfo> type at runtime;
                // generics are erased, so MutableList::class.java alone would yield a list of
                // plain maps.
                val response =
                    Gson().fromJson<MutableList<InforDataCftcInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java,InforDataCftcInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    /**
     * This and the list mappers below follow the CftcMapper rules and differ only in the element
     * type parsed.
     */
    object HourMapper : (BaseInfo) -> n<Result> {
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InforHourInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InforHourInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object CalendarMapper : (BaseInfo) -> n<Result> {
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<HqCalendar>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, HqCalendar::class.java).type
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object BannerMapper : (BaseInfo) -> n<Result> {
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InfoNewsBannerInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InfoNewsBannerInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }


    object NewsListMapper : (BaseInfo) -> n<Result> {
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InfoNewsInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InfoNewsInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object ArticleDetailMapper : (BaseInfo) -> n<Result> {
        override fun invoke(info: BaseInfo): n<Result> = c {
            if (info.isSuccess()) {
                // The detail is a single object rather than a list, so a plain class token is
                // enough here.
                val response =
                    Gson().fromJson(
                        info.value,
                        InforNewsDetailInfo::class.java
                    )

                if (response != null)
                    return@c Result.Success(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }



}

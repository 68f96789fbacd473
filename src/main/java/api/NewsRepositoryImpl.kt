/*
 * Implements NewsApi by calling ArticleApi and turning each raw BaseInfo into a typed Result. Each
 * method builds a Single from dataSource, flatMaps it through one of the nested mapper objects,
 * and ends with onErrorReturn(ErrorMapper). Because of that order, failures from both the request
 * and the decoding become an ErrorResult instead of an error signal. Each mapper runs its Gson
 * decoding inside rxSingle, imported as c, so a thrown parse exception surfaces as an onError that
 * ErrorMapper catches. Successful but undecodable payloads go to toErrorResult instead.
 */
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
import api.ErrorResultMapper.toErrorResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.rx3.rxSingle as c

/**
 * Every call resolves its host from urlConfig by key, maps the parsed response into a Result, and
 * routes thrown errors through ErrorMapper into Result.ErrorResult.
 */
class NewsRepositoryImpl(
    private val dataSource: ArticleApi,
    private val urlConfig: UrlConfig
) : NewsApi {

    override fun getCftc(limit: Int): Single<Result<List<InforDataCftcInfo>>> {
        // The caller's limit is sent as the number parameter; the host comes from the "CFTC" key.
        return dataSource.getCftc(urlConfig.getHost("CFTC"), number = limit)
            .flatMap(CftcMapper)
            .onErrorReturn(ErrorMapper)
    }

    override fun getHour(pageSize: Int, page: Int): Single<Result<List<InforHourInfo>>> {
        // The same list endpoint serves hourly items. Page and size are passed through unchanged,
        // so paging starts wherever the caller starts it.
        return dataSource.getNewsList(
            url = urlConfig.getHost("KX"),
            page = page,
            number =pageSize
        ).flatMap(HourMapper)
            .onErrorReturn(ErrorMapper)
    }


    override fun getCalender(
        date: String?,
        country: String?,
        rele: String?,
        type: Int
    ): Single<Result<List<HqCalendar>>> {
        // Only a start date is sent; endDate is always null here, and any of date, country or rele
        // may be null as well.
        return dataSource.getCalendar(
            url = urlConfig.getHost("DAILYFX"),
            rele = rele, country = country,
            date = date, endDate = null,
            type = type
        )
            .flatMap(CalendarMapper)
            .onErrorReturn(ErrorMapper)
    }

    override fun getNewsBanner(): Single<Result<List<InfoNewsBannerInfo>>> {
        // The path is appended directly to the host, so the "NEWS" host value has to end with a
        // slash or the segments run together.
        return dataSource.getNewsBanner(
            "${urlConfig.getHost("NEWS")}api/bannerlist/catid/119/limit/5"
        )
            .flatMap(BannerMapper)
            .onErrorReturn(ErrorMapper)

    }

    override fun getNews(
        category: String?,
        page: Int
    ): Single<Result<List<InfoNewsInfo>>> {
        // Category may be null and is passed to getArticleList unchanged.
        return dataSource.getArticleList(
            "${urlConfig.getHost("NEWS")}api/articlelist",
            category, page
        )
            .flatMap(NewsListMapper)
            .onErrorReturn(ErrorMapper)

    }

    override fun getNewsDetail(id: String): Single<Result<InforNewsDetailInfo>> {
        return dataSource.getArticleDetail("${urlConfig.getHost("NEWS")}api/articledetail",id,"")
            .flatMap(ArticleDetailMapper)
            .onErrorReturn(ErrorMapper)
    }

    /**
     * Runs after a successful HTTP response. The list type is built with
     * TypeToken.getParameterized because a plain class literal cannot carry the element type past
     * erasure.
     */
    object CftcMapper : (BaseInfo) -> SingleSource<Result<List<InforDataCftcInfo>>> {
        override fun invoke(info: BaseInfo): SingleSource<Result<List<InforDataCftcInfo>>> = c {
            // When isSuccess() is false, decoding is skipped and control falls straight to
            // toErrorResult.
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InforDataCftcInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java,InforDataCftcInfo::class.java).type
                    )

                // Gson returns null for null or empty input, so an empty value on a successful
                // response still ends as an error result rather than an empty list.
                if (response != null)
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            // This is the block's last expression, so it becomes the value emitted by the Single.
            toErrorResult(info)
        }
    }

    object HourMapper : (BaseInfo) -> SingleSource<Result<List<InforHourInfo>>> {
        /**
         * Same flow as CftcMapper, decoding InforHourInfo elements.
         */
        override fun invoke(info: BaseInfo): SingleSource<Result<List<InforHourInfo>>> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InforHourInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InforHourInfo::class.java).type
                    )

                if (response != null)
                    // The label is needed because the rxSingle block is a non-inline lambda; a
                    // bare return would not compile.
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object CalendarMapper : (BaseInfo) -> SingleSource<Result<List<HqCalendar>>> {
        /**
         * Same flow as CftcMapper, decoding HqCalendar elements; a malformed payload throws
         * JsonParseException, which ErrorMapper turns into -2002.
         */
        override fun invoke(info: BaseInfo): SingleSource<Result<List<HqCalendar>>> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<HqCalendar>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, HqCalendar::class.java).type
                    )

                if (response != null)
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object BannerMapper : (BaseInfo) -> SingleSource<Result<List<InfoNewsBannerInfo>>> {
        /**
         * Same flow as CftcMapper, decoding InfoNewsBannerInfo elements.
         */
        override fun invoke(info: BaseInfo): SingleSource<Result<List<InfoNewsBannerInfo>>> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InfoNewsBannerInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InfoNewsBannerInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }


    object NewsListMapper : (BaseInfo) -> SingleSource<Result<List<InfoNewsInfo>>> {
        /**
         * Same flow as CftcMapper, decoding InfoNewsInfo elements.
         */
        override fun invoke(info: BaseInfo): SingleSource<Result<List<InfoNewsInfo>>> = c {
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson<MutableList<InfoNewsInfo>>(
                        info.value,
                        TypeToken.getParameterized(MutableList::class.java, InfoNewsInfo::class.java).type
                    )

                if (response != null)
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }

    object ArticleDetailMapper : (BaseInfo) -> SingleSource<Result<InforNewsDetailInfo>> {
        override fun invoke(info: BaseInfo): SingleSource<Result<InforNewsDetailInfo>> = c {
            // Decodes a single object rather than a list, so a plain class literal is enough and
            // no TypeToken is built.
            if (info.isSuccess()) {
                val response =
                    Gson().fromJson(
                        info.value,
                        InforNewsDetailInfo::class.java
                    )

                // A null decode here, for example from an empty value, falls through to
                // toErrorResult just as in the list mappers.
                if (response != null)
                    return@c Result.SuccessResult(response) //必须加上@c，表示返回值
            }
            toErrorResult(info)
        }
    }



}

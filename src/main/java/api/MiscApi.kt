/*
 * Declares suspend calls whose results come wrapped in Result: lists of InfoNewsInfo or
 * InfoNewsBannerInfo, or a single BsStatisticsVO or HomeInfoVO.
 */
package api

import com.garvorix.guoxin.app.android.bean.BsStatisticsVO
import com.garvorix.guoxin.app.android.bean.HomeInfoVO
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo

interface MiscApi {

    /**
     * Suspend functions with no HTTP annotations.
     */
    suspend fun fetchAll(): Result<List<InfoNewsInfo>>

    suspend fun fetchByName(name: String): Result<List<InfoNewsInfo>>

    /**
     * fetchByCode and fetchSummary yield banner items, while the other list calls yield
     * InfoNewsInfo.
     */
    suspend fun fetchByCode(code: String): Result<List<InfoNewsBannerInfo>>

    suspend fun fetchByType(type: String): Result<List<InfoNewsInfo>>

    suspend fun fetchSummary(): Result<List<InfoNewsBannerInfo>>

    suspend fun fetchConfig(): Result<BsStatisticsVO>

    suspend fun fetchStatus(): Result<HomeInfoVO>
}

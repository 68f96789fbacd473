/*
 * Fetches the /app/language resource by appending PmeUrl_ResourceString to the APP host and
 * calling DetailApi.getDetail; any exception returns null instead of propagating.
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import com.garvorix.guoxin.app.android.configs.UrlConfig

class LanguageRepository(
    private val dataSource: DetailApi,
    private val urlConfig: UrlConfig
) : HomeApi {

    override suspend fun getHomeData(): BaseInfo? {
        return try {
            val url = urlConfig.getHost(URL_APP) + ApiPaths.PmeUrl_ResourceString
            dataSource.getDetail(url)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val URL_APP = "APP"
    }
}

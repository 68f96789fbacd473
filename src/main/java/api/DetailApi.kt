/*
 * Fetches one detail with a GET of a full address, returning raw BaseInfo.
 */
package api

import com.garvorix.guoxin.app.android.base.BaseInfo
import retrofit2.http.GET
import retrofit2.http.Url

interface DetailApi {

    @GET
    suspend fun getDetail(@Url url: String): BaseInfo
}

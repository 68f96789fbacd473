package api

import com.garvorix.guoxin.app.android.base.BaseInfo

interface HomeApi {

    /**
     * The runtime strings (/app/language); null when the call failed.
     */
    suspend fun getHomeData(): BaseInfo?
}

package com.garvorix.guoxin.app.android.configs

import android.content.Context
import com.garvorix.guoxin.app.android.application.BaseApplication
import com.garvorix.guoxin.app.android.base.BaseResp
import com.garvorix.guoxin.config.ConfigUtilsWrapper
import kotlinx.coroutines.launch
import com.garvorix.guoxin.config.ConfigResp
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ConfigService {

    @GET
    @Headers("Cache-Control: no-cache")
    suspend fun getConfig(@Url url: String = UrlConstants.getConfigUrl()): BaseResp<ConfigResp>

}

/**
 * Reads the server's app config (/app/config) in the background when the app starts, with the
 * host kept from the last run, so the stored flags are fresh before the first screen asks.
 */
fun ConfigService.initialize(context: Context) {
    // No host chosen yet (a first start): the start screen reads the config once it has one.
    if (UrlConfigWrapper().urlConfig.selectHost.isNull()) return
    val app = context.applicationContext as BaseApplication
    app.appScope.launch {
        ConfigUtilsWrapper().configUtils.init()
    }
}

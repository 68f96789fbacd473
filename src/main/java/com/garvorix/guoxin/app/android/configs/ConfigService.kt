package com.garvorix.guoxin.app.android.configs

import com.garvorix.guoxin.app.android.base.BaseResp
import com.garvorix.guoxin.config.ConfigResp
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ConfigService {

    @GET
    @Headers("Cache-Control: no-cache")
    suspend fun getConfig(@Url url: String = UrlConstants.getConfigUrl()): BaseResp<ConfigResp>

}

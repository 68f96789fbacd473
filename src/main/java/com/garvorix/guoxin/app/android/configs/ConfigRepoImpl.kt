/*
 * Fetches the app config through ConfigService and returns the server's value, or the caller's
 * fallback when there is none.
 */
package com.garvorix.guoxin.app.android.configs

import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.config.ConfigRepo
import com.garvorix.guoxin.config.ConfigResp

class ConfigRepoImpl(
    private val dataSource: ConfigService
) : ConfigRepo {

    /**
     * Any exception is logged and swallowed, and a null body also falls through, so the caller
     * always gets a non-null ConfigResp.
     */
    override suspend fun getConfig(resp: ConfigResp): ConfigResp {
        try {
            val http = dataSource.getConfig()
            http.value?.let { config ->
                return config
            }
        } catch (ex: Exception) {
            LogUtils.dTag("RDTest", "err msg=${ex.message}")
        }
        return resp

    }
}

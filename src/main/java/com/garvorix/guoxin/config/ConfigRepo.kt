package com.garvorix.guoxin.config

/**
 * Reads the app config from the server; resp is returned when the call fails.
 */
interface ConfigRepo {
    suspend fun getConfig(resp: ConfigResp): ConfigResp
}

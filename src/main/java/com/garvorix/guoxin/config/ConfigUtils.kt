package com.garvorix.guoxin.config

/**
 * The server's app config (/app/config): whether the app shows its A side (the vest app), and the
 * blacklist flag.
 */
interface ConfigUtils {
    /** Fetches the config and stores its auditing flag; returns what the server said. */
    suspend fun init(): ConfigResp

    fun isShowASide(): Boolean

    fun setBlackList(blackList: Boolean)
}

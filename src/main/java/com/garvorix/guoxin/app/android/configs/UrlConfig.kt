/*
 * Declares the host state: the chosen host, whether it was picked by hand, a reload flag, host
 * lookup by key and base URLs.
 */
package com.garvorix.guoxin.app.android.configs

import com.garvorix.guoxin.app.android.bean.HostInfo

interface UrlConfig {
    var selectHost: HostInfo

    var manual: Boolean

    var urlReloading: Boolean

    fun getHost(key: String): String

    val selectHostTime: Long

    val saveVersion: Int

    fun setBaseUrl(baseUrl: String)

    var baseHostInfo: BaseHostInfo?

    val baseUrls: Array<String>
}

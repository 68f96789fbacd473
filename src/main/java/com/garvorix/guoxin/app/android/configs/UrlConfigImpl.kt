/*
 * Keeps host and base-URL settings in the "urlInfo" SpUtils store behind an in-memory cache: most
 * properties load from prefs on first read, and setters update both the cache and prefs. A saved
 * base-URL list is used only under the app version code it was saved with. Changing the selected
 * host records the time of the change and notifies LifecycleService, and getHost maps service keys
 * to that host's fields.
 */
package com.garvorix.guoxin.app.android.configs

import app.ids.LifecycleService
import app.util.JsonUtils
import app.util.StringResolver
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.bean.HostInfo
import prefs.SpUtils
import org.json.JSONArray
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UrlConfigImpl(
    private val appConfig: AppConfigProvider
) : UrlConfig, KoinComponent {

    private val spUtils: SpUtils = SpUtils.getInstance("urlInfo")
    private var _baseHostInfo: BaseHostInfo? = null
    private var _selectHost: HostInfo? = null
    private var _selectHostTime: Long? = null
    private var _urlReloading: Boolean? = null

    private var baseUrl: String? = null

    /**
     * -1 means not loaded; the getter keeps re-reading prefs while the stored value is also -1,
     * and only setBaseUrl changes it.
     */
    override var saveVersion = -1
        get() {
            if (field == -1) {
                field = spUtils.getInt("saveVersion", -1)
            }
            return field
        }
        private set

    override var baseHostInfo : BaseHostInfo?
        get() {
            if (_baseHostInfo == null) {
                _baseHostInfo = JsonUtils.fromJson<BaseHostInfo>(spUtils.getString("baseHost"), BaseHostInfo::class.java)
            }
            return _baseHostInfo
        }
        set(info) {
            _baseHostInfo = info
            spUtils.putString("baseHost", JsonUtils.toJson(info))
        }

    override var urlReloading: Boolean
        get() {
            if (_urlReloading == null) {
                _urlReloading = spUtils.getBoolean("urlReloading", false)
            }
            return _urlReloading!!
        }
        set(value) {
            _urlReloading = value
            spUtils.putBoolean("urlReloading", value)
        }

    private var _manual: Boolean? = null
    override var manual: Boolean
        get() {
            if (_manual == null) {
                _manual = spUtils.getBoolean("isManual", false)
            }
            return _manual!!
        }
        set(value) {
            _manual = value
            spUtils.putBoolean("isManual", value)
        }

    /**
     * Saves the list together with the current version code, so baseUrls ignores the saved list
     * once the version code changes, e.g. after an app update.
     */
    override fun setBaseUrl(baseUrl: String) {
        spUtils.putString("baseUrl", baseUrl)
        spUtils.putInt("saveVersion", appConfig.versionCode)
        this.baseUrl = baseUrl
        this.saveVersion = appConfig.versionCode
    }

    override val baseUrls: Array<String>
        get() {
            // A list saved under another version code, or no saved list at all (saveVersion -1),
            // is skipped in favour of the built-in defaults.
            if (saveVersion != appConfig.versionCode) {
                return UrlConstants.getBaseUrls()
            }
            if (baseUrl == null) {
                baseUrl = spUtils.getString("baseUrl")
            }
            if (baseUrl.isNullOrEmpty()) {
                return UrlConstants.getBaseUrls()
            }
            val baseUrls = mutableListOf<String>()
            try {
                // The stored string is a JSON array of URLs; on a JSONException the error is
                // printed and the URLs collected so far are returned, which may be none.
                val array = JSONArray(baseUrl)
                for (i in 0 until array.length()) {
                    baseUrls.add(array.getString(i))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return baseUrls.toTypedArray()
        }

    override var selectHost: HostInfo
        get() {
            if (_selectHost == null) {
                _selectHost = JsonUtils.fromJson<HostInfo>(spUtils.getString("selectHost"), HostInfo::class.java)
                // When nothing usable is stored, a default HostInfo() is used, so this getter
                // never returns null.
                if (_selectHost == null) {
                    _selectHost = HostInfo()
                }
            }
            return _selectHost!!
        }
        set(value) {
            _selectHost = value
            spUtils.putString("selectHost", JsonUtils.toJson(value))
            val now = System.currentTimeMillis()
            _selectHostTime = now
            spUtils.putLong("selectHostTime", now)

            // This runs after the host and its time are stored, so anything reacting to the change
            // already reads the new values.
            inject<LifecycleService>().value.onHostChanged()
        }


    override val selectHostTime: Long
        get() {
            if (_selectHostTime == null) {
                _selectHostTime = spUtils.getLong("selectHostTime", 0)
            }
            return _selectHostTime!!
        }

    /**
     * Maps a service key to the matching field of the selected host; an unknown key gives an empty
     * string.
     */
    override fun getHost(key: String): String {
        val host = ""
        return when (key) {
            "active" -> selectHost.active
            "WEBSOCKET" -> selectHost.websocket ?: selectHost.hq?.let {
                it.replace("https", "wss").replace("http", "wss").replace("hq", "hqws") + "/websocket"
            } ?: host
            "HQ" -> selectHost.hq
            "M_HOST" -> selectHost.hq.replace("hq", "m")
            "RESOURCE" -> selectHost.resource
            "IMAGES" -> {
                // A blank images host falls back to the resource host, with each "image" in it
                // turned into "images".
                if (StringResolver.isBlank(selectHost.images)) {
                    LogUtils.dTag("RDTest", "images NULL = ${selectHost.images}")
                    selectHost.resource.replace("image", "images")
                } else selectHost.images
            }
            "UPDATE" -> selectHost.update
            "NEWS" -> selectHost.news
            "TRADE" -> selectHost.trade
            "KX" -> selectHost.kx
            "APP" -> selectHost.app
            "MVIP" -> selectHost.mvip
            "DAILYFX" -> selectHost.dailyfx
            "CFTC" -> selectHost.cftc
            "APPMARS" -> selectHost.appmars
            "MARS_SHORT_HOST" -> selectHost.appmarsshort
            "WWW_HOST" -> selectHost.hq.replace("hq", "www")
            "FINANCE" -> selectHost.finance
            else -> host
        }
    }

}

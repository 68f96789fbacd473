/*
 * Holds localized strings keyed by id, each with a zh-cn and a zh-tw variant, read from a JSON
 * array. save persists the raw JSON in the string_res preferences, and parse fills the in-memory
 * map. While the map is empty, get parses the stored copy first.
 */
package app.push

import com.garvorix.guoxin.app.android.configs.SettingConfig
import prefs.SpUtils
import org.json.JSONArray

class StringResources {
    private var strings = mapOf<String, StringRes>()
    private val storage by lazy { SpUtils.getInstance("string_res") }

    fun get(id: String): String {
        if (strings.isEmpty()) {
            val rawStrings = storage.getString("string_res", "")
            parse(rawStrings)
        }
        // An unknown id, or a map still empty after loading, gives an empty string; language 1
        // picks tw, any other value cn.
        return strings[id]?.let {
            when (SettingConfig.getInstance().language) {
                1 -> it.tw
                else -> it.cn
            }
        } ?: ""
    }

    fun save(raw: String) {
        if (raw.isEmpty()) return
        storage.putString("string_res", raw)
    }

    fun parse(raw: String) {
        if (raw.isEmpty()) return
        val list = JSONArray(raw)
        val stringMap = mutableMapOf<String, StringRes>()
        for (i in 0 until list.length()) {
            val jsonObject = list.getJSONObject(i)
            val id = jsonObject.getString("id")
            val cn = jsonObject.getString("zh-cn")
            val tw = jsonObject.getString("zh-tw")
            // A repeated id keeps the last entry; a missing key makes getString throw.
            stringMap[id] = StringRes(cn, tw)
        }
        strings = stringMap
    }

    private data class StringRes(val cn: String, val tw: String)
}

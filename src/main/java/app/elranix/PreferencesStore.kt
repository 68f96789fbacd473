/*
 * Wraps one private SharedPreferences file. init must run before any get or put, and later init
 * calls keep the first instance.
 */
package app.elranix

import android.content.Context
import android.content.SharedPreferences

object PreferencesStore {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        if (::sp.isInitialized) return
        sp = context.getSharedPreferences("djft", Context.MODE_PRIVATE)
    }

    fun getString(key: String, default: String = ""): String =
        sp.getString(key, default) ?: default

    fun getBoolean(key: String, default: Boolean = false): Boolean =
        sp.getBoolean(key, default)

    /**
     * apply saves to disk in the background, but reads see the new value at once.
     */
    fun putString2(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    fun putBoolean2(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}

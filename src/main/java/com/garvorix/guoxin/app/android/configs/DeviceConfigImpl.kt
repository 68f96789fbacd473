/*
 * Stores device and login values as SharedPrefs entries, each property reading or writing its own
 * key on every access with no in-memory copy; only the session comes from UserBean instead.
 */
package com.garvorix.guoxin.app.android.configs

import android.content.Context
import app.util.SharedPrefs
import com.garvorix.guoxin.app.android.bean.UserBean

class DeviceConfigImpl(
    private val context: Context
) : DeviceConfig {

    override var account: String
        get() = SharedPrefs.getString(context, "ACCOUNT")
        set(value) { SharedPrefs.putString(context, "ACCOUNT", value) }

    override var deviceToken: String
        get() = SharedPrefs.getString(context, "DEVICE_TOKEN")
        set(value) { SharedPrefs.putString(context, "DEVICE_TOKEN", value) }

    override var idlocation: String
        get() = SharedPrefs.getString(context, "idlocation")
        set(value) { SharedPrefs.putString(context, "idlocation", value) }

    /**
     * Read-only and not backed by prefs: it reflects whatever UserBean holds at the moment of the
     * read.
     */
    override val session: String?
        get() = UserBean.getSession()

    override var sessionId: String?
        get() = SharedPrefs.getString(context, "SESSION_ID")
        set(s) { SharedPrefs.putString(context, "SESSION_ID", s) }

    override var xAuthToken: String
        get() = SharedPrefs.getString(context, "X_AUTH_TOKEN")
        set(value) { SharedPrefs.putString(context, "X_AUTH_TOKEN", value) }
        
    /**
     * Defaults to true when the key has never been written, so a fresh install reports a first
     * start until something sets it to false.
     */
    override var isFirstStart: Boolean
        get() = SharedPrefs.getBoolean(context, "IS_FIRST_START", true)
        set(value) { SharedPrefs.putBoolean(context, "IS_FIRST_START", value) }

}

/*
 * Declares the device settings read and written across the app (first-start flag, tokens, session
 * id, account, idlocation) and holds the string keys for them and for the named hosts.
 * StartActivity reads isFirstStart: while it is true, the privacy consent dialog comes before the
 * network check. session can only be read through this interface, while sessionId can also be set.
 */
package com.garvorix.guoxin.app.android.configs

/**
 * 设备配置
 */
interface DeviceConfig {

    /** 是否是第一次启动 */
    var isFirstStart: Boolean

    /** DeviceToken */
    var deviceToken: String

    /** XAuthToken */
    var xAuthToken: String

    /** SessionId */
    var sessionId: String?

    /** 账号 */
    var account: String

    var idlocation: String

    val session: String?

    companion object {
        /** 配置键名 */
        const val IS_FIRST_START = "IS_FIRST_START"
        const val DEVICE_TOKEN = "DEVICE_TOKEN"
        const val X_AUTH_TOKEN = "X_AUTH_TOKEN"
        const val SESSION_ID = "SESSION_ID"
        const val ACCOUNT = "ACCOUNT"
        // Unlike most keys here, IDLOCATION and ACTIVE map to lower-case strings, so a stored name
        // does not always match its constant's name.
        const val IDLOCATION = "idlocation"

        /** hosts */
        const val M_HOST = "M_HOST"
        const val WWW_HOST = "WWW_HOST"
        const val MARS_SHORT_HOST = "MARS_SHORT_HOST"
        const val CFTC = "CFTC"
        const val DAILYFX = "DAILYFX"
        const val APPMARS = "APPMARS"
        const val KX = "KX"
        const val ACTIVE = "active"

        const val UPDATE_HOST = "UPDATE"
        const val TEST_HOST = "TEST"
        const val HQ_HOST = "HQ"
        const val NEWS_HOST = "NEWS"
        const val WEBSOCKET = "WEBSOCKET"
        const val IMAGES_HOST = "IMAGES"
        const val TRADE_HOST = "TRADE"
        const val FINANCE_HOST = "FINANCE"
        const val RESOURCE_HOST = "RESOURCE"
        const val MVIP_HOST = "MVIP"
        const val APP_HOST = "APP"
    }
}

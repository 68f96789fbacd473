package com.garvorix.guoxin.app.android.bean

/**
 * The newest version from /app/version. type 1 means the update is forced; size is in MB.
 */
data class UpdateVersion(
    val versionCode: Int = 0,
    val versionName: String = "",
    val size: String = "",
    val content: String = "",
    val type: Int = 0,
    val fileUrl: String = ""
)

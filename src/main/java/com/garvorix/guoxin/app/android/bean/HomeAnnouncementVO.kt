/*
 * Plain value record holding an announcement's type, title, id and jump fields.
 */
package com.garvorix.guoxin.app.android.bean

data class HomeAnnouncementVO(
    val type: Int,
    val title: String,
    val id: String,
    val jump: String
)

/*
 * Menu entry holding an icon value, label text and a type that defaults to 0.
 */
package com.garvorix.guoxin.app.android.bean

data class MineMenu(
    val icon: Int,
    val text: String,
    val type: Int = 0
)

/*
 * Image record made of an id and realFullName, the only reassignable property.
 */
package com.garvorix.guoxin.app.android.bean

data class UserImageUrlInfo(
    val id: String,
    // 图片真实地址
    var realFullName: String,
)

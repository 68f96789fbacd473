/*
 * Privilege state made of a possessed flag, a number string and an optional reason.
 */
package com.garvorix.guoxin.app.android.bean

data class PrivilegeInfo(
    val possessed: Int,
    val spNumber: String,
    val reason: PrivilegeReason?,
)

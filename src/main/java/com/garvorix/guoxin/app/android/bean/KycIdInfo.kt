/*
 * Value record of an ID check: an integer result, an optional reason and spNumber.
 */
package com.garvorix.guoxin.app.android.bean

data class KycIdInfo(
    val result: Int,
    val reason: String?,
    val spNumber: String
)

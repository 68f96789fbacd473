/*
 * Reason data holding an optional kyc string and a list of agreement strings.
 */
package com.garvorix.guoxin.app.android.bean

data class PrivilegeReason(
    val kyc: String?,
    val agreement: List<String>,
)

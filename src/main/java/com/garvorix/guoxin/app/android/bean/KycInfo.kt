/*
 * Holds nullable identity and bank fields, a required status string, and three Int flags that
 * count as editable only when equal to 1.
 */
package com.garvorix.guoxin.app.android.bean

data class KycInfo(
    val realName: String?,
    val countryCode: String?,
    val mobile: String?,
    val idNumber: String?,
    val idBackImg: String?,
    val idFrontImg: String?,
    val bankAddress: String?,
    val bankBranch: String?,
    val bankCardNumber: String?,
    val bankImg: String?,
    val status: String,
    val idEditable: Int,
    val idPhotoEditable: Int,
    val bankPhotoEditable: Int
)

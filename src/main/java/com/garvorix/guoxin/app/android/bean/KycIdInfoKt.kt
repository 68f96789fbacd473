/*
 * Maps a reason string to the KycIdReason constant whose value matches it; the JvmName annotation
 * makes Java callers see these functions on class KycIdInfoKt.
 */
@file:JvmName("KycIdInfoKt")

package com.garvorix.guoxin.app.android.bean

import com.garvorix.guoxin.app.android.bean.KycIdReason.AGE_NEED_18
import com.garvorix.guoxin.app.android.bean.KycIdReason.AGE_OVER_70
import com.garvorix.guoxin.app.android.bean.KycIdReason.ID_ERROR
import com.garvorix.guoxin.app.android.bean.KycIdReason.NONE

/**
 * A string that matches none of the three values yields NONE instead of throwing.
 */
fun String.toKycIdReason() = when (this) {
    AGE_NEED_18.value -> AGE_NEED_18
    AGE_OVER_70.value -> AGE_OVER_70
    ID_ERROR.value -> ID_ERROR
    else -> NONE
}

/*
 * Turns KycInfo's raw Int flags and status string into booleans, KycStatus constants and a
 * one-line summary.
 */
@file:JvmName("KycInfoKt")

package com.garvorix.guoxin.app.android.bean

import com.garvorix.guoxin.app.android.bean.KycStatus.FAILED
import com.garvorix.guoxin.app.android.bean.KycStatus.IDPASSED
import com.garvorix.guoxin.app.android.bean.KycStatus.PASSED
import com.garvorix.guoxin.app.android.bean.KycStatus.UNAPPLIED
import com.garvorix.guoxin.app.android.bean.KycStatus.UNKNOWN
import com.garvorix.guoxin.app.android.bean.KycStatus.VERIFYING

/**
 * Any other value, such as 0 or 2, counts as not editable.
 */
fun KycInfo.isIdEditable() = idEditable == 1

fun KycInfo.isIdPhotoEditable() = idPhotoEditable == 1

fun KycInfo.isBankPhotoEditable() = bankPhotoEditable == 1

fun KycInfo.isVerifying() = status == VERIFYING.value

fun KycInfo.isAuthed() = status == PASSED.value

/**
 * A string that matches no known status value maps to UNKNOWN, so a constant is always returned.
 */
fun String.toKycStatus() = when (this) {
    UNAPPLIED.value -> UNAPPLIED
    VERIFYING.value -> VERIFYING
    PASSED.value -> PASSED
    FAILED.value -> FAILED
    IDPASSED.value -> IDPASSED
    else -> UNKNOWN
}

/**
 * With flags 1, 0 and 1 the result reads "[ status | 1 | 0 | 1 ]".
 */
fun KycInfo.stateString() =
    "[ $status | $idEditable | $idPhotoEditable | $bankPhotoEditable ]"

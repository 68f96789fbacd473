/*
 * Helpers that read the possessed flag of PrivilegeInfo and its current reason text.
 */
package com.garvorix.guoxin.app.android.bean

import com.blankj.utilcode.util.LogUtils

fun PrivilegeInfo.isPossessed() = possessed == 1

fun PrivilegeInfo.getCurrentReason(): String {
    // kyc wins when set; otherwise the first agreement entry is used, so ["A","B"] gives "A" and
    // an empty list gives "".
    val reason = this.reason?.kyc ?: run {
        this.reason!!.agreement.takeIf { it.isNotEmpty() }?.get(0) ?: ""
    }
    LogUtils.dTag("RDTest", "CURRENT REASON = $reason")
    return reason
}

/*
 * String constants grouped in a companion object, so callers read them as PrivilegeReasons.NO_ID
 * and so on.
 */
package com.garvorix.guoxin.app.android.bean

class PrivilegeReasons {
    companion object {
        const val NO_ID = "NO_ID"

        const val NO_IDP = "NO_IDP"

        const val NO_EXPERIENCE = "NO_EXPERIENCE"

        const val NO_READ_INVESTMENT = "NO_READ_INVESTMENT"

        const val VERIFYING = "VERIFYING"
    }
}

/*
 * Caches KYC info and five status flags for the signed-in user in one process-wide object. Every
 * getter and setter first calls ensureUserSession. That method compares UserBean's current user id
 * with the one seen last and, on any change, wipes all cached values before the access goes on. So
 * right after the user id changes, reads return null and false rather than the previous user's
 * values.
 */
package app.session

import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.UserBean

object UserSessionState {
    /**
     * Null until the first access. A null user id at that point matches it, so no reset runs, and
     * the fields still hold their defaults.
     */
    private var lastUserId: String? = null
    private var approvedFlag: Boolean = false
    private var verifiedFlag: Boolean = false
    private var lockedFlag: Boolean = false
    private var enabledFlag: Boolean = false
    private var submittedFlag: Boolean = false
    private var storedKycInfo: KycInfo? = null

    @JvmStatic
    fun getKycInfo(): KycInfo? {
        ensureUserSession()
        return storedKycInfo
    }

    @JvmStatic
    fun setKycInfo(kycInfo: KycInfo) {
        ensureUserSession()
        storedKycInfo = kycInfo
    }

    @JvmStatic
    var isApproved: Boolean
        get() {
            ensureUserSession()
            return approvedFlag
        }
        set(value) {
            // Checking before writing ties the new value to the current user, so the next access
            // does not wipe it.
            ensureUserSession()
            approvedFlag = value
        }

    @JvmStatic
    var isVerified: Boolean
        get() {
            ensureUserSession()
            return verifiedFlag
        }
        set(value) {
            ensureUserSession()
            verifiedFlag = value
        }

    @JvmStatic
    var isLocked: Boolean
        get() {
            ensureUserSession()
            return lockedFlag
        }
        set(value) {
            ensureUserSession()
            lockedFlag = value
        }

    @JvmStatic
    var isEnabled: Boolean
        get() {
            ensureUserSession()
            return enabledFlag
        }
        set(value) {
            ensureUserSession()
            enabledFlag = value
        }

    @JvmStatic
    var isSubmitted: Boolean
        get() {
            ensureUserSession()
            return submittedFlag
        }
        set(value) {
            ensureUserSession()
            submittedFlag = value
        }

    // Clears the cached state whenever the logged-in user changes.
    private fun ensureUserSession() {
        if (UserBean.getUserId() != lastUserId) {
            // The reset runs before lastUserId is updated. For example, if approved is true for
            // user A, the first access after the id turns to B clears it, and isApproved then
            // returns false.
            resetSessionFlags()
            lastUserId = UserBean.getUserId()
            LogUtils.iTag("RDTest", "new userId=$lastUserId")
        }
    }

    private fun resetSessionFlags() {
        storedKycInfo = null
        approvedFlag = false
        verifiedFlag = false
        lockedFlag = false
        enabledFlag = false
        submittedFlag = false
    }
}

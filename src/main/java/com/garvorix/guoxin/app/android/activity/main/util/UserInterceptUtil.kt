/*
 * Gates actions behind login and permission checks carried out by one headless InterceptFragment
 * attached to the host, and hands each outcome back as an Observable. Every public check first
 * runs checkLogin, then, for each login emission, creates a fresh ReplaySubject, registers it on
 * the fragment and starts the matching fragment check, so results flow fragment → subject →
 * caller. The fragment and its registered subjects are state shared by all calls on one instance,
 * and gotoAuth chains through the private checkIsVerifying before handing that result to the
 * fragment.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.core.Observable
import com.garvorix.guoxin.app.android.bean.KycStatus

/**
 * Runs login and permission checks through one headless InterceptFragment on the given host and
 * returns each result as an Observable<Boolean>.
 */
class UserInterceptUtil {
    private val fragment: InterceptFragment

    constructor(fragment: Fragment) {
        // Using the child manager ties the headless fragment to the host fragment's lifecycle
        // rather than the activity's.
        this.fragment = newFragment(fragment.childFragmentManager)
    }

    constructor(activity: FragmentActivity) {
        this.fragment = newFragment(activity.supportFragmentManager)
    }

    // Reuses the attached headless fragment, or adds one and runs the transaction at once
    private fun newFragment(manager: FragmentManager): InterceptFragment {
        return (manager.findFragmentByTag(FRAGMENT_TAG) as InterceptFragment?)
                ?: InterceptFragment().apply {
                    manager.beginTransaction().add(this, FRAGMENT_TAG).commitAllowingStateLoss()
                    // Executing at once means the fragment is attached before any check method
                    // calls into it, and a later lookup by FRAGMENT_TAG finds it instead of adding
                    // a duplicate.
                    manager.executePendingTransactions()
                }
    }

    fun checkLogin(): Observable<Boolean> {
        val subject = ReplaySubject.create<Boolean>()
        // The subject is handed to the fragment before the check starts, so a result reported
        // during checkLogin() has somewhere to go; it replays, since a logged-in user's result comes
        // before the caller subscribes.
        fragment.setLoginSubject(subject)
        fragment.checkLogin()
        // Concatenating a single source emits exactly what the subject emits, so callers receive
        // it typed as an Observable.
        return Observable.concat(Observable.just(subject))
    }

    private fun checkIsVerifying(): Observable<Boolean> {
        // The login value is ignored here, so the verifying check starts on every login emission,
        // whether it is true or false.
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setUnappliedSubject(this)
                fragment.checkIsVerifying()
            }
        }
    }

    fun checkKYCStatus(): Observable<KycStatus> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<KycStatus>().apply {
                fragment.setCheckKYCStatusSubject(this)
                fragment.checkKYCStatus()
            }
        }
    }

    fun checkPrivilegeTrade(): Observable<Boolean> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setPrivilegeTradeSubject(this)
                fragment.checkPrivilegeTrade()
            }
        }
    }

    fun checkPrivilegeDeposit(): Observable<Boolean> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setPrivilegeDepositSubject(this)
                fragment.checkPrivilegeDeposit()
            }
        }
    }

    fun checkPrivilegeWithdraw(): Observable<Boolean> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setPrivilegeWithdrawSubject(this)
                fragment.checkPrivilegeWithdraw()
            }
        }
    }

    fun checkPrivilegeActivity(): Observable<Boolean> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setPrivilegeActivitySubject(this)
                fragment.checkPrivilegeActivity()
            }
        }
    }

    fun checkPrivilegeFriendsInvitation(): Observable<Boolean> {
        return checkLogin().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                fragment.setPrivilegeFriendsInvitationSubject(this)
                fragment.checkPrivilegeFriendsInvitation()
            }
        }
    }

    fun gotoAuth(): Observable<Boolean> {
        return checkIsVerifying().flatMap {
            return@flatMap ReplaySubject.create<Boolean>().apply {
                // The verifying result from checkIsVerifying is passed in along with the subject
                // that will carry the auth outcome.
                fragment.gotoAuth(it, this)
            }
        }
    }

    private companion object {
        /**
         * Both constructors look up and add under this one tag, so every UserInterceptUtil on the
         * same host shares one fragment.
         */
        private const val FRAGMENT_TAG = "InterceptFragment"
    }
}

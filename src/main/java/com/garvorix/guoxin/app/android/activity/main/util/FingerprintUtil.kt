/*
 * Drives fingerprint support checks, the enable dialog and validation through a headless
 * FingerprintFragment, and exposes each one as an Rx stream. Every call stores a new subject in
 * one of the fragment's fields and then triggers a fragment action, so the stream emits whatever
 * the fragment pushes into that subject. The stored FingerprintState in SettingConfig is read and
 * updated along the way.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.configs.SettingConfig.FingerprintState
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.core.Observable

class FingerprintUtil {
    /**
     * Set only by the Fragment and FragmentActivity constructors.
     */
    private lateinit var fragment: FingerprintFragment

    constructor(fragment: Fragment) : this() {
        this.fragment = getFragment(fragment.childFragmentManager)
    }

    constructor(activity: FragmentActivity) : this() {
        this.fragment = getFragment(activity.supportFragmentManager)
    }

    constructor()

    /**
     * Keeps the stored state in step with the device check. A supported device turns a stored
     * STATE_NOT_SUPPORT into STATE_NOT_SET. An unsupported device turns STATE_NOT_SET into
     * STATE_NOT_SUPPORT and always emits STATE_NOT_SUPPORT, so a stored STATE_OPEN stays saved but
     * is reported as unsupported.
     */
    fun checkFingerprintState(): Observable<FingerprintState> {
        return checkSupportFingerprint().flatMap {
            val res = if (it) {
                if (SettingConfig.getInstance().fingerprintState == FingerprintState.STATE_NOT_SUPPORT) {
                    SettingConfig.getInstance().fingerprintState = FingerprintState.STATE_NOT_SET
                }
                SettingConfig.getInstance().fingerprintState
            } else {
                if (SettingConfig.getInstance().fingerprintState == FingerprintState.STATE_NOT_SET) {
                    SettingConfig.getInstance().fingerprintState = FingerprintState.STATE_NOT_SUPPORT
                }
                FingerprintState.STATE_NOT_SUPPORT
            }
            Observable.just(res)

        }
    }

    /**
     * Only STATE_NOT_SET triggers the device check and the enable dialog; any other stored state
     * is emitted at once.
     */
    fun checkIsOpenFingerprint(): Observable<FingerprintState> {
        return if (SettingConfig.getInstance().fingerprintState != FingerprintState.STATE_NOT_SET) {
            Observable.just(SettingConfig.getInstance().fingerprintState)
        } else {
            //检测设备
            checkSupportFingerprint().flatMap {

                if (it) {
                    val openSubscribe = PublishSubject.create<FingerprintState>()
                    fragment.openSubscribe = openSubscribe
                    fragment.showOpenFeatureDialog()
                    openSubscribe
                } else {
                    val state: FingerprintState = FingerprintState.STATE_NOT_SUPPORT
                    SettingConfig.getInstance().fingerprintState = state
                    Observable.just(state)
                }
            }
        }
    }

    /**
     * Emits true without prompting unless the state is STATE_OPEN, a user is logged in and the
     * device reports support.
     */
    fun openFingerprintValidate(): Observable<Boolean> {
        return if (SettingConfig.getInstance().fingerprintState != FingerprintState.STATE_OPEN) {
            Observable.just(true)
        } else {
            if (!UserBean.isLogin()) Observable.just(true) else checkSupportFingerprint().flatMap {
                if (it) {
                    val validateSubscribe = PublishSubject.create<Boolean>()
                    fragment.validateSubscribe = validateSubscribe
                    fragment.showFingerprintValidate(false)
                    validateSubscribe
                } else {
                    Observable.just(true)
                }
            }
        }
    }

    /**
     * The prompt is shown before the caller subscribes, so answers pass through a ReplaySubject
     * that replays them to a late subscriber.
     */
    fun toggleFingerprint(): Observable<Boolean> {
        val validateSubscribe = PublishSubject.create<Boolean>()
        val result = ReplaySubject.create<Boolean>()
        validateSubscribe.subscribe(result)
        fragment.validateSubscribe = validateSubscribe
        fragment.showFingerprintValidate(true)
        return result
    }

    /**
     * ReplaySubject keeps the answer even if checkSupport replies before flatMap subscribes.
     */
    private fun checkSupportFingerprint(): Observable<Boolean> {
        val supportSubscribe = ReplaySubject.create<Boolean>()
        fragment.supportSubscribe = supportSubscribe
        fragment.checkSupport()
        return supportSubscribe
    }

    /**
     * Reuses the fragment already under the tag, giving one per FragmentManager;
     * executePendingTransactions attaches a new one before it is returned.
     */
    private fun getFragment(manager: FragmentManager): FingerprintFragment {
        var fragment = manager.findFragmentByTag("FingerprintFragment")
        if (null == fragment) {
            fragment = FingerprintFragment()
            manager.beginTransaction().add(fragment, "FingerprintFragment").commit()
            manager.executePendingTransactions()
        }
        return fragment as FingerprintFragment
    }
}

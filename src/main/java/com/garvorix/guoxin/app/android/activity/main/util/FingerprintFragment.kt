/*
 * Wraps fingerprint checks and reports results through RxJava Observers that the caller assigns
 * beforehand. initView creates the FingerprintManagerCompat and runs checkSupport, which emits
 * whether the device can use fingerprints and caches that answer. showFingerprintValidate relies
 * on the cached answer: it either reports false or launches FingerprintValidateActivity, whose
 * result arrives in onActivityResult. showOpenFeatureDialog stores the user's choice in
 * SettingConfig and emits it. Each observer gets one onNext followed by onComplete, so it must be
 * set before the matching call.
 */
package com.garvorix.guoxin.app.android.activity.main.util

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.garvorix.guoxin.app.android.activity.main.FingerprintValidateActivity
import com.garvorix.guoxin.app.android.configs.SettingConfig
import com.garvorix.guoxin.app.android.rbase.BaseFragment2
import dialog.OpenFeatureDialog
import io.reactivex.rxjava3.core.Observer

class FingerprintFragment : BaseFragment2() {
    private var fingerprintManagerCompat: FingerprintManagerCompat? = null
    private var keyguardManager: KeyguardManager? = null

    internal var supportSubscribe: Observer<Boolean>? = null

    internal var validateSubscribe: Observer<Boolean>? = null

    internal var openSubscribe: Observer<SettingConfig.FingerprintState>? = null

    private var supportFingerprint: Boolean = false

    /**
     * Created on first show, since requireContext throws before the fragment has a context. The
     * choice is saved first, and openSubscribe receives the value read back from SettingConfig.
     */
    private val checkIsOpenDialog by lazy {
        OpenFeatureDialog(requireContext()) { ok ->
            if (ok) {
                SettingConfig.getInstance().fingerprintState = SettingConfig.FingerprintState.STATE_OPEN
            } else {
                SettingConfig.getInstance().fingerprintState = SettingConfig.FingerprintState.STATE_CLOSE
            }
            openSubscribe?.onNext(SettingConfig.getInstance().fingerprintState)
            openSubscribe?.onComplete()
        }

    }

    /**
     * Needs all three: fingerprint hardware present, at least one enrolled fingerprint and a
     * secure keyguard. A null manager counts as unsupported.
     */
    private fun supportFingerprint(): Boolean {
        if (keyguardManager == null) {
            keyguardManager = activity?.getSystemService(
                KeyguardManager::class.java
            )
        }
        return fingerprintManagerCompat?.isHardwareDetected == true
                && fingerprintManagerCompat?.hasEnrolledFingerprints() == true
                && keyguardManager?.isKeyguardSecure == true
    }

    /**
     * Does nothing until initView has created the manager. It reports once per observer, because
     * supportSubscribe is cleared after completing, and the cached flag changes only when an
     * observer is set.
     */
    fun checkSupport() {
        if (fingerprintManagerCompat == null) {
            return
        }

        supportSubscribe?.let {
            supportFingerprint = supportFingerprint()
            it.onNext(supportFingerprint)
            it.onComplete()
            supportSubscribe = null
        }
    }

    override fun getLayoutId(): Int = 0

    override fun initPresenter() {

    }

    override fun initView() {
        context?.let {
            fingerprintManagerCompat = FingerprintManagerCompat.from(it)
        }
        checkSupport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code sent by showFingerprintValidate is handled. RESULT_OK reports
        // true, and any other result code reports false.
        if (requestCode == REQUEST_VALIDATE) {
            validateSubscribe?.onNext(resultCode == Activity.RESULT_OK)
            validateSubscribe?.onComplete()
        }
    }

    fun showFingerprintValidate(canClose: Boolean) {
        // If checkSupport never ran with an observer set, the cached flag is still false, so the
        // observer gets false and no screen opens.
        if (fingerprintManagerCompat == null || !supportFingerprint) {
            validateSubscribe?.onNext(false)
            validateSubscribe?.onComplete()
        } else {
            val intent = Intent(context, FingerprintValidateActivity::class.java)
            intent.putExtra("canClose", canClose)
            startActivityForResult(intent, REQUEST_VALIDATE)
        }
    }

    fun showOpenFeatureDialog() {
        checkIsOpenDialog.show()
    }

    companion object {
        private const val REQUEST_VALIDATE = 2222
    }
}

/*
 * Runs a fingerprint check and finishes with RESULT_OK when it succeeds, with LoginActivity as a
 * fallback route. auth() starts a FingerprintManagerCompat authentication whose callbacks only
 * assign currentState. The setter of currentState then drives the FingerprintView, the hint text,
 * the shake animation and the delayed finish. onStop cancels the signal and resets to STOP, after
 * which tapping the image or hint text calls auth() again. The canClose intent extra decides
 * whether the close button or the login link is shown.
 */
package com.garvorix.guoxin.app.android.activity.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import app.databinding.FingerprintValidateBinding
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.KeyStoreCipher
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.base.BaseActivity
import com.garvorix.guoxin.app.android.view.FingerprintView

class FingerprintValidateActivity : BaseActivity(), View.OnClickListener {

    private var fingerprintManagerCompat: FingerprintManagerCompat? = null
    private var cancellationSignal: CancellationSignal? = null

    /**
     * Assigning the value already held is ignored, so repeated callbacks do not restart the shake
     * or queue a second finish. SUCCESS finishes with RESULT_OK after 500 ms. FAIL shakes the hint
     * text and returns to ACTIVE when the shake ends. ERROR shows the fail image with its own text
     * and stays until onStop resets the state to STOP.
     */
    private var currentState = State.STOP
        set(currentState) {
            if (currentState == this.currentState) return
            field = currentState

            when (currentState) {
                FingerprintValidateActivity.State.STOP -> {
                    binding.fingerprintImg.setState(FingerprintView.State.STOP)
                    binding.fingerprintHintText.text = getString(StringIds.fingerprint_validate_stop)
                }
                FingerprintValidateActivity.State.ACTIVE -> {
                    binding.fingerprintImg.setState(FingerprintView.State.ACTIVE)
                    binding.fingerprintHintText.text = getString(StringIds.fingerprint_validate_active)
                }
                FingerprintValidateActivity.State.SUCCESS -> {
                    binding.fingerprintImg.setState(FingerprintView.State.SUCCESS)
                    binding.fingerprintHintText.text = getString(StringIds.fingerprint_validate_success)
                    Handler().postDelayed({
                        setResult(RESULT_OK)
                        finish()
                    }, 500)
                }
                FingerprintValidateActivity.State.FAIL -> {
                    binding.fingerprintImg.setState(FingerprintView.State.FAIL)
                    binding.fingerprintHintText.text = getString(StringIds.fingerprint_validate_fail)
                    animation.start()
                }
                FingerprintValidateActivity.State.ERROR -> {
                    binding.fingerprintImg.setState(FingerprintView.State.FAIL)
                    binding.fingerprintHintText.text = getString(StringIds.fingerprint_validate_error)
                }
            }
        }

    /**
     * The sign is toggled on every frame and never reset, so a new shake may start in either
     * direction.
     */
    private var translationDirection: Float = -1f
    /**
     * Created on the first FAIL and then reused; the offset falls from 30 to 0 over 500 ms, so the
     * shake dies out.
     */
    private val animation: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 500L
            setFloatValues(30f, 0f)
            addUpdateListener {
                val value = it.animatedValue as Float
                // Flip the sign every frame so the hint text shakes left and right
                binding.fingerprintHintText.translationX = value * translationDirection
                translationDirection *= -1
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Returns to ACTIVE only if nothing else, such as onStop or a success, changed
                    // the state during the shake.
                    if (currentState == State.FAIL) {
                        currentState = State.ACTIVE
                    }
                }
            })
        }
    }

    private var canClose = false

    private lateinit var binding: FingerprintValidateBinding
    override fun getContentView() = 0
    override fun getRootView(): View {
        // binding is first assigned here, so every other use of binding depends on getRootView
        // having run.
        binding = FingerprintValidateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        auth()
    }

    override fun initListener() {
        binding.close.setOnClickListener(this)
        binding.bottomHint.setSpannableClickListener { _, _ ->
            LoginActivity.reLogin(activity, REQUEST_LOGIN)
        }
        binding.fingerprintImg.setOnClickListener(this)
        binding.fingerprintHintText.setOnClickListener(this)
    }

    override fun initView() {
        fingerprintManagerCompat = FingerprintManagerCompat.from(this)
        intent?.let {
            // When the extra is missing it defaults to false, which hides the close button and
            // shows the login link.
            canClose = it.getBooleanExtra(KEY_CAN_CLOSE, false)
            binding.close.visibility = if (canClose) View.VISIBLE else View.GONE
            binding.bottomHint.visibility = if (canClose) View.GONE else View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from any request closes this screen. Only a successful REQUEST_LOGIN result is
        // passed on as RESULT_OK; otherwise no result is set here.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
        }
        finish()
    }

    private fun auth() {
        // fingerprintManagerCompat is assigned in initView, so auth does nothing if it runs before
        // that.
        if (fingerprintManagerCompat == null) return
        // The state becomes ACTIVE before the crypto object is checked, so the active hint shows
        // even when the screen then closes.
        currentState = State.ACTIVE
        cancellationSignal = CancellationSignal().apply {
            val keyStoreCipher = KeyStoreCipher()
            val cryptoObject = keyStoreCipher.createFingerprintCipher()
            // With no crypto object there is nothing to authenticate, so the screen finishes
            // without calling setResult.
            if (cryptoObject == null) {
                finish()
                return
            }
            // this is the new CancellationSignal, which is stored so that onStop can cancel this
            // request.
            fingerprintManagerCompat?.authenticate(cryptoObject, 0, this, object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                    super.onAuthenticationError(errMsgId, errString)
                    LogUtils.v(errMsgId, errString)
                    // Only error code 7 moves the state to ERROR; every other error is logged and
                    // leaves the state unchanged.
                    if (errMsgId == 7) {
                        currentState = State.ERROR
                    }

                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    LogUtils.v()
                    // Each failed match starts the FAIL shake, and the animator's end listener
                    // then turns it back into ACTIVE.
                    currentState = State.FAIL
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    currentState = State.SUCCESS
                }
            }, null)
        }

    }

    override fun onStop() {
        super.onStop()
        try {
            // Cancelling ends the request while the screen is hidden. Exceptions from cancel are
            // only printed, so the reset below still runs.
            cancellationSignal?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Resetting to STOP lets a tap start auth again when the user returns.
        currentState = State.STOP
    }

    override fun onBackPressed() {
        // Back opens the home screen instead, so the back key never finishes this activity or
        // returns a result to the caller.
        Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            addCategory(Intent.CATEGORY_HOME)
        }.also(::startActivity)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.close -> finish()
            ResourceIds.fingerprintImg, ResourceIds.fingerprintHintText -> {
                // A new request starts only from STOP, so a tap during ACTIVE, FAIL, SUCCESS or
                // ERROR does nothing.
                if (currentState == State.STOP) {
                    auth()
                }
            }
        }
    }

    companion object {

        const val KEY_CAN_CLOSE = "canClose"

        /**
         * onActivityResult checks for this code to recognise the result of LoginActivity.reLogin.
         */
        private const val REQUEST_LOGIN = 123
    }

    enum class State {
        ACTIVE, SUCCESS, FAIL, STOP, ERROR
    }
}

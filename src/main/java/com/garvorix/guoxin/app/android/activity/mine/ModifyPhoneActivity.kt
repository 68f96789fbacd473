/*
 * Collects the old phone number, a new number with its chosen area code and an SMS code, checks
 * their lengths on the device and passes them to ModifyPhonePresenter. Picking an entry in the
 * area code popup updates selectCode, the new phone field's minimum length and the area code
 * label. getRootView creates binding, which init then uses, so getRootView has to run first or the
 * lateinit access throws. The view callbacks onGetCaptcha and onSuccess start the resend countdown
 * on the captcha button and close the screen.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garvorix.guoxin.app.android.activity.mine.presenter.ModifyPhonePresenter
import com.garvorix.guoxin.app.android.activity.mine.view.ModifyPhoneView
import com.garvorix.guoxin.app.android.configs.AreaCode
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity
import app.databinding.ModifyPhoneBinding
import app.util.KeyboardUtils
import popup.AreaCodePopup
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.CountdownTimer

class ModifyPhoneActivity : BasePresenterActivity(), ModifyPhoneView, View.OnClickListener {
    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private var captchaCountdown: CountdownTimer? = null

    private lateinit var binding: ModifyPhoneBinding
    /**
     * Starts as AreaCode.CHINA until the popup reports another pick, and its areaCode is sent with
     * both the SMS request and the final submit.
     */
    private var selectCode = AreaCode.CHINA
    private val areaPop by lazy {
        AreaCodePopup(this) { code ->
            selectCode = code
            binding.phone.setMinLength(code.length)
            binding.areaCode.setText(code.showText)
        }
    }

    override fun init(bundle: Bundle?) {
        binding.getCaptcha.setOnClickListener(this)
        binding.confirm.setOnClickListener(this)
        binding.areaCode.setOnClickListener(this)
    }

    override fun initPresenter() {
        presenter = ModifyPhonePresenter(this, lifecycleScope)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.areaCode -> {
                areaPop.showAsDropDown(binding.areaCode)
            }
            ResourceIds.getCaptcha -> {
                // This check uses a fixed minimum of 8 characters and ignores the minimum length
                // set from the selected code.
                if (binding.phone.textValue.length < 8) {
                    onShowToast("${getString(StringIds.phone_number) + getString(StringIds.length_not_sure)}")
                } else {
                    (presenter as ModifyPhonePresenter).getSmsVerify(
                        selectCode.areaCode,
                        binding.phone.textValue
                    )
                }
            }
            ResourceIds.confirm -> {
                // Fields are checked in screen order and only the first failure is shown; the SMS
                // code needs at least 6 characters.
                if (binding.oldPhone.textValue.length < 8) {
                    onShowToast("${getString(StringIds.phone_number) + getString(StringIds.length_not_sure)}")
                } else if (binding.phone.textValue.length < 8) {
                    onShowToast("${getString(StringIds.phone_number) + getString(StringIds.length_not_sure)}")
                } else if (binding.verCode.textValue.length < 6) {
                    onShowToast("${getString(StringIds.verification_code) + getString(StringIds.length_not_sure)}")
                } else {
                    KeyboardUtils.hideKeyboard(this)
                    (presenter as ModifyPhonePresenter).submit(
                        binding.oldPhone.textValue,
                        selectCode.areaCode,
                        binding.phone.textValue,
                        binding.verCode.textValue
                    )
                }
            }
        }
    }

    override fun onGetCaptcha() {
        // 59000 ms with 1000 ms ticks gives 59 one-second steps on the captcha button.
        captchaCountdown = CountdownTimer(59000, 1000, binding.getCaptcha).also { it.start() }
    }

    override fun onDestroy() {
        captchaCountdown?.cancel()
        super.onDestroy()
    }

    override fun onSuccess() {
        finish()
    }

    override fun getLayoutId(): Int {
        // Returns 0 because the layout comes from the view binding in getRootView.
        return 0
    }

    override fun getRootView(): View {
        binding = ModifyPhoneBinding.inflate(layoutInflater)
        return binding.root
    }

}

/*
 * Lets the user reset their trading account password by SMS code: it shows the stored account
 * number and masked phone, asks the presenter to send a code, then sends the account, new password
 * and code once local checks pass. The presenter reports back through onGetCaptcha, which starts
 * the resend countdown, and onUpdateSuccess, which closes the screen. The view binding is set in
 * getRootView, and every other method here reads it.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ids.ResourceIds
import app.ids.StringIds
import app.databinding.ResetMt4PasswordBinding
import app.util.CountdownTimer
import app.util.PhoneUtils
import app.util.StringResolver
import com.garvorix.guoxin.app.android.activity.mine.presenter.ResetMT4PasswordPresenter
import com.garvorix.guoxin.app.android.activity.mine.view.ResetMT4PasswordView
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.AreaCode
import com.garvorix.guoxin.app.android.rbase.BasePresenterActivity
import app.util.KeyboardUtils
import popup.AreaCodePopup

class ResetMT4PasswordActivity :
  BasePresenterActivity(),
  ResetMT4PasswordView,
  View.OnClickListener {
  private var selectCode = AreaCode.CHINA
  /**
   * Built on first tap; a pick updates both the dial code sent with the SMS request and the
   * field's text.
   */
  private val areaPop by lazy {
    AreaCodePopup(this) {
      selectCode = it
      binding.areaCode.setText(it.showText)
    }
  }

  private lateinit var binding: ResetMt4PasswordBinding
  private var captchaCountdown: CountdownTimer? = null
  override fun getLayoutId() = 0
  override fun getRootView(): View {
    binding = ResetMt4PasswordBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun init(savedInstanceState: Bundle?) {
    binding.titleBar.setCenterText(StringResolver.getLocalizedString("account_reset_mt4_password"))
    binding.tvAccount.text = StringResolver.getLocalizedString("mine_trade_account")
    binding.areaCode.setOnClickListener(this)
    binding.getCaptcha.setOnClickListener(this)
    binding.confirm.setOnClickListener(this)
    binding.accountNumber.setText(UserBean.getSpNumber())

    // The phone field is filled only for a non-empty mobile; otherwise it is left unchanged.
    UserBean.getMobile()?.let {
      if (it.isNotEmpty()) {
        binding.phone.setText(PhoneUtils.maskPhone(it))
      }
    }
  }

  override fun initPresenter() {
    presenter = ResetMT4PasswordPresenter(this, lifecycleScope)
  }

  override fun onClick(v: View) {
    when (v.id) {
      ResourceIds.areaCode -> areaPop.showAsDropDown(binding.areaCode)
      ResourceIds.getCaptcha -> {
        // The raw number comes from UserBean, since the phone field holds only the masked text.
        val mobile = UserBean.getMobile()
        (presenter as ResetMT4PasswordPresenter).getSmsVerify(selectCode.areaCode, mobile)
      }

      ResourceIds.confirm -> {
        // Checks run in order and stop at the first failure: a code "12345" (length 5) is rejected
        // before the passwords are read.
        if (binding.verCode.textValue.length < 6) {
          onShowToast(getString(StringIds.verification_code) + getString(StringIds.length_not_sure))
        } else {
          val password = binding.password.textValue
          val confirmPassword = binding.password2.textValue

          if (password.length < 6) {
            onShowToast(getString(StringIds.login_password) + getString(StringIds.length_not_sure))
          } else if (password != confirmPassword) {
            onShowToast(getString(StringIds.different_pw))
          } else {
            KeyboardUtils.hideKeyboard(this)
            (presenter as ResetMT4PasswordPresenter).resetPassword(
              binding.accountNumber.text.toString(),
              password,
              binding.verCode.textValue
            )
          }
        }
      }

      else -> {}
    }
  }

  override fun onGetCaptcha() {
    // The countdown runs 59 seconds in one-second ticks on the captcha button; any older timer is
    // cancelled first, so two timers never drive that button.
    val countdown = CountdownTimer(59_000, 1000, binding.getCaptcha)
    captchaCountdown?.cancel()
    captchaCountdown = countdown
    countdown.start()
  }

  override fun onDestroy() {
    // Stops the timer so it no longer ticks against this screen's views.
    captchaCountdown?.cancel()
    captchaCountdown = null
    super.onDestroy()
  }

  override fun onUpdateSuccess() {
    finish()
  }
}

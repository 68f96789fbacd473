/*
 * One fragment serves registration, SMS-code login and password reset, with the mode chosen by the
 * "type" argument that newInstance stores. initView reads that type, and initShow uses it to set
 * titles, hide fields and show the location spinner, which appears only for registration. The
 * selected area code lives in selectCode and is changed by either the popup or the spinner. The
 * captcha button checks the phone length and then asks the presenter for an SMS code, and the
 * presenter's onGetCaptcha callback starts a countdown on that button. The confirm button
 * validates the input and calls the presenter method for the current type, and onSuccess then
 * navigates according to the same type.
 */
package com.garvorix.guoxin.app.android.activity.mine.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsPage
import analytics.AnalyticsTracker
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.ContentActivity
import com.garvorix.guoxin.app.android.activity.mine.LoginActivity
import com.garvorix.guoxin.app.android.activity.mine.presenter.CaptchaPresenter
import com.garvorix.guoxin.app.android.activity.mine.view.CaptchaView
import com.garvorix.guoxin.app.android.activity.mine.view.LoginView
import com.garvorix.guoxin.app.android.activity.mine.view.RegisterView
import com.garvorix.guoxin.app.android.configs.AreaCode
import com.garvorix.guoxin.app.android.rbase.BasePresenterFragment
import com.garvorix.guoxin.app.android.view.SuperEditText
import app.databinding.FragmentCaptchaBinding
import app.dialog.ConfirmDialog
import app.ids.ArrayIds
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.KeyboardUtils
import org.koin.core.component.KoinComponent
import popup.AreaCodePopup
import app.util.CountdownTimer
import app.util.StringResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * 发送验证码的统一页面，用于注册、忘记密码、短信登录
 */
class CaptchaFragment : BasePresenterFragment<CaptchaPresenter, CaptchaView>(), CaptchaView,
        View.OnClickListener, SuperEditText.OnValidChangeListener, KoinComponent {

    companion object {
        const val TYPE_REGISTER = 0
        const val TYPE_CAPTCHA_LOGIN = 1
        const val TYPE_FORGET_PASSWORD = 2

        /**
         * The type is passed as a Bundle argument, so it is restored if the system recreates the
         * fragment. initView reads it back under the same "type" key.
         */
        fun newInstance(type: Int): CaptchaFragment {
            val captchaFragment = CaptchaFragment()
            val bundle = Bundle().also { it.putInt("type", type) }
            captchaFragment.arguments = bundle
            return captchaFragment
        }
    }

    private var _binding: FragmentCaptchaBinding? = null
    private val binding get() = _binding!!

    /**
     * These validity flags are updated only through onValidChanged, one flag for each input view
     * id.
     */
    private var phoneValid = false
    private var captchaValid = false
    private var passwordValid = false
    /**
     * Its areaCode is sent with the SMS, register and reset requests. Its location is sent only
     * with SMS login.
     */
    private var selectCode = AreaCode.CHINA

    /**
     * The popup is created lazily on the first tap, and its callback sends the chosen code through
     * setAreaCode so the minimum phone length is updated as well.
     */
    private val areaPop by lazy {
        AreaCodePopup(requireContext()) { areaCode -> setAreaCode(areaCode) }
    }

    /**
     * Until initView reads the argument, this holds TYPE_REGISTER.
     */
    private var type = 0

    /**
     * It is disposed in onDestroy, which comes after onDestroyView.
     */
    private val disposables = CompositeDisposable()

    /**
     * The timer is kept so that onDestroyView can cancel it before the captcha button it drives
     * goes away.
     */
    private var countdownTimer: CountdownTimer? = null

    /**
     * It is indexed by spinner position, so it needs an entry for every spinner item or
     * onItemSelected will throw. An empty entry is rejected by the registration check in onClick.
     */
    private val locations = arrayOf("", "CN", "HK")

    override fun getLayoutId(): Int = 0

    override fun getRootView(): View {
        _binding = FragmentCaptchaBinding.inflate(LayoutInflater.from(getContext()))
        return binding.root
    }

    override fun initPresenter() {
        presenter = CaptchaPresenter(this, lifecycleScope)
    }

    override fun initView() {
        // initShow has to run after this line because it branches on type.
        type = requireArguments().getInt("type", TYPE_REGISTER)
        initShow()
        with(binding) {
            servicePromptText.text = StringResolver.getLocalizedString("trading_service_prompt")
            protocolText.text = StringResolver.getLocalizedString("register_protocol")
            areaCodeText.setOnClickListener(this@CaptchaFragment) // 选择区域码
            captchaButton.setOnClickListener(this@CaptchaFragment) // 点击获取验证码
            confirmButton.setOnClickListener(this@CaptchaFragment) // 下一步（确认注册）按钮
            phoneInput.setOnValidChangeListener(this@CaptchaFragment)
            verCodeInput.setOnValidChangeListener(this@CaptchaFragment)
            passwordInput.setOnValidChangeListener(this@CaptchaFragment)
            protocolText.setSpannableClickListener { view, text ->
                when (text) {
                    // Clicked spans are matched by their localized text, and text that matches
                    // none of the three titles does nothing.
                    StringResolver.getLocalizedString("gold_agreement") -> ContentActivity.startActivity(requireContext(), 1)
                    StringResolver.getLocalizedString("dangerous_agreement") -> ContentActivity.startActivity(requireContext(), 2)
                    StringResolver.getLocalizedString("copyright") -> ContentActivity.startActivity(requireContext(), 3)
                }
            }
        }
        changeButtonState()
    }

    @SuppressLint("SetTextI18n")
    private fun initShow() {
        // A type that matches no branch leaves the layout as it was inflated. The reset branch
        // keeps hintContentText and the password field at their defaults.
        when (type) {
            TYPE_REGISTER -> {
                binding.hintTitleText.text = StringResolver.getLocalizedString("register_account")
                binding.hintContentText.text = StringResolver.getLocalizedString("appIntroduce")
                binding.confirmButton.setText(StringIds.next_step)
                binding.protocolLayout.visibility = View.VISIBLE
                initSpinner(true)
            }
            TYPE_CAPTCHA_LOGIN -> {
                binding.hintTitleText.setText(StringIds.login_by_phone_captcha)
                binding.hintContentText.setText(StringIds.captcha_login_introduce)
                binding.confirmButton.setText(StringIds.login)
                // SMS-code login needs no password, so its field is hidden.
                binding.passwordInput.visibility = View.GONE
                binding.protocolLayout.visibility = View.VISIBLE
                initSpinner(false)
            }
            TYPE_FORGET_PASSWORD -> {
                binding.hintTitleText.setText(StringIds.reset_login_password)
                binding.confirmButton.setText(StringIds.confirm)
                binding.protocolLayout.visibility = View.GONE
                initSpinner(false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSpinner(visible: Boolean) {
        val spinner = binding.locationSpinner
        // For the other modes the method returns before an adapter or listener is set, so the
        // location is never changed from here.
        if (!visible) {
            spinner.visibility = View.GONE
            return
        } else {
            binding.locationSpinner.visibility = View.VISIBLE
        }
        val adapter = ArrayAdapter.createFromResource(
                requireContext(), ArrayIds.location, LayoutRes.layout_custom_spinner_text)
        adapter.setDropDownViewResource(LayoutRes.item_location_spinner)
        spinner.adapter = adapter
        // Returning false leaves the touch unconsumed, so the spinner still opens. The keyboard is
        // hidden on ACTION_DOWN so it does not cover the dropdown.
        spinner.setOnTouchListener { thisView, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                KeyboardUtils.hideKeyboard(requireActivity())
            false
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A Spinner reports its initial selection as well, so position 0 sets the host's
            // location when the adapter is attached. The host must be a RegisterView for that
            // cast. An entry that matches neither CHINA nor HONG_KONG leaves the area code
            // unchanged.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val location = locations[position]
                (activity as RegisterView).setLocation(location)
                when (location) {
                    AreaCode.CHINA.location -> {
                        setAreaCode(AreaCode.CHINA)
                    }
                    AreaCode.HONG_KONG.location -> {
                        setAreaCode(AreaCode.HONG_KONG)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Changing the code also sets the phone input's minimum length from areaCode.length, which
     * drives that input's validity callback.
     */
    private fun setAreaCode(areaCode: AreaCode) {
        this.selectCode = areaCode
        binding.phoneInput.setMinLength(areaCode.length)
        binding.areaCodeText.text = areaCode.showText
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.areaCode -> {
                areaPop.showAsDropDown(binding.areaCodeText)
                KeyboardUtils.hideKeyboard(requireActivity())
            }
            ResourceIds.getCaptcha -> {
                val phone = binding.phoneInput.textValue
                // This fixed check of 8 characters is separate from the per-area minimum. A
                // 7-digit number shows the toast and sends no request.
                if (phone.length < 8) {
                    onShowToast(getString(StringIds.phone_number) + getString(StringIds.length_not_sure))
                    return
                }
                // A countdown is started only when the presenter calls onGetCaptcha, not at this
                // point.
                presenter?.getSmsVerify(selectCode.areaCode, binding.phoneInput.textValue)
            }
            ResourceIds.confirm -> {
                val phone = binding.phoneInput.textValue
                val captcha = binding.verCodeInput.textValue
                if (phone.length < 8) {
                    onShowToast(getString(StringIds.phone_number) + getString(StringIds.length_not_sure))
                    return
                }
                // The code must be at least 6 characters. The password has no length check in any
                // mode.
                if (captcha.length < 6) {
                    onShowToast(getString(StringIds.verification_code) + getString(StringIds.length_not_sure))
                    return
                }
                KeyboardUtils.hideKeyboard(requireActivity())
                when (type) {
                    TYPE_REGISTER -> {
                        // Registration requires the protocol checkbox to be ticked and the host's
                        // location to be non-empty, and it reads the location from the host
                        // activity.
                        if (!binding.protocolCheckBox.isChecked) {
                            onShowToast(StringIds.user_register_protocol_unread)
                            return
                        }
                        val activity = activity as RegisterView
                        if (activity.getLocation().isEmpty()) {
                            onShowToast(StringResolver.getLocalizedString("please_choose_location"))
                            return
                        }
                        presenter?.register(selectCode.areaCode, activity.getLocation(),
                                binding.phoneInput.textValue, binding.verCodeInput.textValue,
                                binding.passwordInput.textValue)
                    }
                    TYPE_CAPTCHA_LOGIN -> {
                        if (!binding.protocolCheckBox.isChecked) {
                            onShowToast(StringIds.user_register_protocol_unread)
                            return
                        }
                        presenter?.loginByPhone(binding.phoneInput.textValue, binding.verCodeInput.textValue,
                                selectCode.location, selectCode.areaCode)
                    }
                    // Password reset skips the protocol check, because its protocol layout is
                    // hidden.
                    TYPE_FORGET_PASSWORD -> {
                        presenter?.forgetPassword(binding.phoneInput.textValue,
                                binding.verCodeInput.textValue, binding.passwordInput.textValue, selectCode.areaCode)
                    }
                }
            }
        }
    }

    private fun changeButtonState() {
    }

    override fun onCompleted() {
        super.onCompleted()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The timer is cancelled before super.onDestroyView so it stops updating captchaButton
        // before the binding is cleared.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroyView()
        _binding = null
    }

    override fun onGetCaptcha() {
        // Values 59000L and 1000L are passed with the captcha button and the timer is started at
        // once. A second successful request replaces the reference without cancelling the earlier
        // timer.
        countdownTimer = CountdownTimer(59000L, 1000L, binding.captchaButton).also { it.start() }
    }

    override fun onValidChanged(view: SuperEditText, valid: Boolean) {
        // Unknown ids update no flag.
        when (view.id) {
            ResourceIds.phone -> {
                phoneValid = valid
            }
            ResourceIds.verCode -> {
                captchaValid = valid
            }
            ResourceIds.password -> {
                passwordValid = valid
            }
        }
        changeButtonState()
    }

    /**
     * Cancel only closes the dialog. Confirm opens LoginActivity and finishes the current
     * activity.
     */
    override fun onShowFailDialog(msg: String) {
        ConfirmDialog.Builder(requireContext())
                .setTitle(getString(StringIds.hint))
                .setMessage(msg)
                .setNegativeButton(StringIds.cancel, null)
                .setPositiveButton(StringIds.confirm) {
                    LoginActivity.startActivity(activity)
                    activity?.finish()
                }.build().show()
    }

    override fun onRegisterSuccess() {
        LogUtils.dTag("RDTest", "SMS REG onRegisterSuccess")
        // Only analytics is recorded here, and navigation after registration happens in onSuccess.
        AnalyticsTracker.track(AnalyticsPage.CUSTOMER_REGISTER, null)
    }

    override fun onSuccess() {
        // After registration the host moves to its next step, after SMS login the host's
        // loginSuccess is called, and after a reset the user is sent back to LoginActivity. A host
        // that does not implement the expected interface is skipped by the safe casts.
        when (type) {
            TYPE_REGISTER -> {
                val activity = activity as? RegisterView
                activity?.setRegisterSuccess(true)
                activity?.next()
                activity?.hideKeyboard()
            }
            TYPE_CAPTCHA_LOGIN -> (activity as? LoginView)?.loginSuccess()
            TYPE_FORGET_PASSWORD -> {
                LoginActivity.startActivity(context)
                activity?.finish()
            }
        }
    }
}

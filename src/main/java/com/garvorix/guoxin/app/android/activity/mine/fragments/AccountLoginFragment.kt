/*
 * Shows the account-and-password login form and passes its input to an AccountLoginPresenter. The
 * view binding is created in getRootView and cleared in onDestroyView, so binding may only be read
 * between those two calls. initPresenter and initView each resolve DeviceConfig through Koin: the
 * presenter receives it together with the fragment and its lifecycleScope, and the view uses it to
 * prefill the last account. Validity changes from both inputs go to the presenter, while clicks
 * are handled here. A successful login is passed on to the host activity when that activity is a
 * LoginView.
 */
package com.garvorix.guoxin.app.android.activity.mine.fragments

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garvorix.guoxin.app.android.activity.mine.ForgetPasswordActivity
import com.garvorix.guoxin.app.android.activity.mine.presenter.AccountLoginPresenter
import com.garvorix.guoxin.app.android.activity.mine.view.AccountLoginView
import com.garvorix.guoxin.app.android.activity.mine.view.LoginView
import com.garvorix.guoxin.app.android.configs.DeviceConfig
import com.garvorix.guoxin.app.android.rbase.BasePresenterFragment
import app.databinding.FragmentLoginAccountBinding
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.KeyboardUtils
import org.koin.android.ext.android.inject
import app.util.StringResolver

class AccountLoginFragment : BasePresenterFragment<AccountLoginPresenter, AccountLoginView>(), AccountLoginView, View.OnClickListener {

    private var _binding: FragmentLoginAccountBinding? = null
    /**
     * The !! makes this throw if it is read before getRootView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun getLayoutId(): Int = 0

    override fun getRootView(): View {
        _binding = FragmentLoginAccountBinding.inflate(LayoutInflater.from(getContext()))
        return binding.root
    }

    override fun initPresenter() {
        val deviceConfig: DeviceConfig by inject()
        // Passing lifecycleScope ties any coroutines the presenter launches there to the fragment
        // lifecycle, so they are cancelled when the fragment is destroyed.
        presenter = AccountLoginPresenter(this, deviceConfig, lifecycleScope)
    }

    override fun initView() {
        val deviceConfig: DeviceConfig by inject()
        // The prefill is skipped when the stored account is null or empty, because
        // TextUtils.isEmpty treats both as empty.
        val account = deviceConfig.account
        with(binding) {
            servicePromptText.text = StringResolver.getLocalizedString("trading_service_prompt")
            introduceText.text = StringResolver.getLocalizedString("account_login_introduce")
            // Each input reports its own validity to the presenter, which keeps track of both
            // flags.
            phoneInput.setOnValidChangeListener { view, phoneValid -> presenter?.setPhoneValidate(phoneValid) }
            phoneInput.setHintText(StringResolver.getLocalizedString("account_variety"))
            passwordInput.setOnValidChangeListener { view, passValid -> presenter?.setPasswordValidate(passValid) }
            if (!TextUtils.isEmpty(account)) {
                phoneInput.setTextValue(account)
            }
            forgetPasswordText.setOnClickListener(this@AccountLoginFragment)
            loginButton.setOnClickListener(this@AccountLoginFragment)
            captchaLoginButton.setOnClickListener(this@AccountLoginFragment)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.forgetPassword -> {
                ForgetPasswordActivity.starActivity(requireActivity())
            }
            ResourceIds.login -> {
                val account = binding.phoneInput.textValue
                val password = binding.passwordInput.textValue
                // Both fields need at least 6 characters. A 5-character account shows the
                // account-length toast and returns before the presenter is called.
                if (account.length < 6) {
                    onShowToast(getString(StringIds.login_account) + getString(StringIds.length_not_sure))
                    return
                }
                if (password.length < 6) {
                    onShowToast(getString(StringIds.login_password) + getString(StringIds.length_not_sure))
                    return
                }
                // The keyboard is hidden before the request starts, so it does not cover whatever
                // the presenter shows next.
                KeyboardUtils.hideKeyboard(requireActivity())
                presenter?.login(binding.phoneInput.textValue, binding.passwordInput.textValue)
            }
            // Switching to captcha login is delegated to the host. The host must implement
            // LoginView, because this cast is not checked.
            ResourceIds.captchaLogin -> {
                (activity as LoginView).changeLoginType(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed. The fragment itself can outlive its view.
        _binding = null
    }

    override fun onEnableChanged(loginEnable: Boolean) {

    }

    /**
     * The safe cast means nothing happens when the host is not a LoginView.
     */
    override fun onLoginSuccess() {
        (activity as? LoginView)?.loginSuccess()
    }
}

/*
 * Account settings screen that sends each tapped row to another screen, a web page or an
 * authentication flow. The view binding is set only in getRootView, so init and onClick can use it
 * only after that call, or the lateinit property throws. Subscriptions started from taps go into
 * one CompositeDisposable, which onDestroy disposes.
 */
package com.garvorix.guoxin.app.android.activity.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.databinding.AccountManagerBinding
import app.ids.ResourceIds
import app.util.StringResolver

import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.configs.UrlConstants
import com.garvorix.guoxin.app.android.rbase.BaseLayoutActivity

import io.reactivex.rxjava3.disposables.CompositeDisposable

class AccountManagerActivity : BaseLayoutActivity(), View.OnClickListener {
    private lateinit var binding: AccountManagerBinding
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getRootView(): View {
        binding = AccountManagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.info.setOnClickListener(this)
        binding.auth.setOnClickListener(this)
        // Row labels are resolved from localized string keys at runtime, not from the layout.
        binding.auth.setLeftText(StringResolver.getLocalizedString("certification"))
        binding.resetPassword.setOnClickListener(this)
        binding.accountIntroduce.setLeftText(StringResolver.getLocalizedString("account_introduce"))
        binding.accountIntroduce.setOnClickListener(this)
        binding.resetMT4Password.setOnClickListener(this)
        binding.resetMT4Password.setLeftText(StringResolver.getLocalizedString("account_reset_mt4_password"))
    }

    override fun initPresenter() {
    }

    /**
     * Created on the first auth tap, not at construction, and holds a reference to this activity.
     */
    private val userInterceptUtil by lazy { UserInterceptUtil(this) }

    override fun onClick(v: View) {
        // A view id not listed here is ignored.
        when (v.id) {
            ResourceIds.info -> startActivity(Intent(this, PersonalCenterActivity::class.java))
            ResourceIds.auth -> {
                // Keeping the subscription lets onDestroy cancel an auth flow still running when
                // the screen closes.
                userInterceptUtil.gotoAuth().subscribe().also { disposables.add(it) }
            }
            ResourceIds.resetPassword -> startActivity(Intent(this, ModifyPasswordActivity::class.java))
            // The page title reuses the same localized text as the row label.
            ResourceIds.accountIntroduce -> WebViewActivity.startActivityUrl(
                this, StringResolver.getLocalizedString("account_introduce"),
                UrlConstants.getAccountIntroduce()
            )
            ResourceIds.resetMT4Password -> startActivity(Intent(this, ResetMT4PasswordActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Disposing before super means any disposable added afterwards is disposed at once by the
        // CompositeDisposable.
        disposables.dispose()
        super.onDestroy()
    }
}

package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.view.View
import android.widget.TextView
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.util.FingerprintUtil
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.R
import app.util.StringResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * 注册成功
 */
class RegisterSuccessFragment2 : BaseFragment(), View.OnClickListener {

    private var tvToAuth: TextView? = null

    private var tvToHome: TextView? = null

    private val userInterceptUtil by lazy {
        UserInterceptUtil(this)
    }

    private val disposables = CompositeDisposable()

    override fun getContentView(): Int {
        return R.layout.fragment_register_success
    }

    override fun initData() {

    }

    override fun initListener() {
        tvToAuth!!.setOnClickListener(this)
        tvToHome!!.setOnClickListener(this)
    }

    override fun initView() {
        (`$`(R.id.tv_register_success_prepared) as TextView).text = StringResolver.getLocalizedString("register_success_prepared")
        tvToAuth = `$`(R.id.toAuth) as TextView?
        tvToAuth!!.text = StringResolver.getLocalizedString("continue_to_auth")
        tvToHome = `$`(R.id.toHome) as TextView?

        // 检查指纹开启状态，结果暂不处理
        val dispose = FingerprintUtil(this).checkIsOpenFingerprint().subscribe {
        }
        disposables.add(dispose)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toAuth -> {
                val dispose = userInterceptUtil.gotoAuth().subscribe()
                disposables.add(dispose)
            }
            R.id.toHome -> {
                MainActivity.open(requireActivity(), -1)
            }
            else -> return
        }
        requireActivity().onBackPressed()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}

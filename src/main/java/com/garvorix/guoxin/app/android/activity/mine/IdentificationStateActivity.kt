package com.garvorix.guoxin.app.android.activity.mine

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.mine.fragment.AuthInReviewFragment
import com.garvorix.guoxin.app.android.base.BaseActivity
import com.garvorix.guoxin.app.android.bean.KycStatus
import com.garvorix.guoxin.app.android.view.TitleView
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.StringResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable

class IdentificationStateActivity : BaseActivity() {

    private val userInterceptUtil by lazy { UserInterceptUtil(this) }

    private val disposables = CompositeDisposable()

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, IdentificationStateActivity::class.java))
        }
    }

    override fun getContentView(): Int {
        return LayoutRes.activity_identification_state
    }

    override fun initData() {

    }

    override fun initView() {
        (`$`(ResourceIds.titleView) as TitleView?)?.setTitle(StringResolver.getLocalizedString("certification"))

        val disposable = userInterceptUtil
                .checkKYCStatus()
                .subscribe({
                    LogUtils.dTag("RDTest", "status=$it")
                    supportFragmentManager.beginTransaction().let { transaction ->
                        if (it == KycStatus.VERIFYING) {
                            transaction.replace(ResourceIds.container, AuthInReviewFragment())
                        } else {
                            LogUtils.dTag("RDTest", "怎會到這 status=$it")
                        }
                        transaction
                    }.commit()
                }, { error ->
                    LogUtils.eTag("RDTest", error)
                })
        disposables.add(disposable)
    }

    override fun initListener() {
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}

package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.util.StringResolver
import app.util.UrlUtils
import app.util.ViewLayoutUtils
import com.garvorix.guoxin.app.android.activity.home.PrivilegeWebType
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.base.BaseActivity
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.configs.AppConfigProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class WithdrawDepositNewActivity : BaseActivity(), View.OnClickListener {
  private val userInterceptUtil by lazy { UserInterceptUtil(this@WithdrawDepositNewActivity) }
  private val disposables = CompositeDisposable()

  private var ll_deposit: TextView? = null
  private var ll_transfer: TextView? = null
  private var ll_usdt_deposit: TextView? = null
  private var ll_usdt_withdraw: TextView? = null
  private var ll_withdraw: TextView? = null
  private var tv_withdraw_deposit_intro: TextView? = null
  private var viewBack: ImageView? = null

  override fun getContentView(): Int {
    return LayoutRes.activity_withdraw_deposit_new
  }

  override fun initData() {
  }

  override fun initListener() {
    ll_deposit!!.setOnClickListener(this)
    ll_withdraw!!.setOnClickListener(this)
    ll_usdt_deposit!!.setOnClickListener(this)
    ll_usdt_withdraw!!.setOnClickListener(this)
    ll_transfer!!.setOnClickListener(this)
    viewBack!!.setOnClickListener(this)
    tv_withdraw_deposit_intro!!.setOnClickListener(this)
  }

  override fun initView() {
    // 沉浸式换层
    setStatusBarTransparent()
    ViewLayoutUtils.applyScreenHeight(`$`(ResourceIds.statusBarView))

    val tv_deposit_withdraw = `$`<TextView>(ResourceIds.tv_deposit_withdraw)
    tv_deposit_withdraw.text = StringResolver.getLocalizedString("deposit_withdraw")


    val tv_deposit_withdraw_intro = `$`<TextView>(ResourceIds.tv_deposit_withdraw_intro)
    tv_deposit_withdraw_intro.text = StringResolver.getLocalizedString("deposit_withdraw_intro")

    ll_deposit = `$`(ResourceIds.ll_deposit)
    ll_deposit?.setText(StringResolver.getLocalizedString("account_online_deposit"))
    ll_withdraw = `$`(ResourceIds.ll_withdraw)
    ll_withdraw?.setText(StringResolver.getLocalizedString("account_online_withdraw"))
    ll_usdt_deposit = `$`(ResourceIds.ll_usdt_deposit)
    ll_usdt_deposit?.setText(StringResolver.getLocalizedString("usdt_online_deposit"))
    ll_usdt_withdraw = `$`(ResourceIds.ll_usdt_withdraw)
    ll_usdt_withdraw?.setText(StringResolver.getLocalizedString("usdt_online_withdraw"))
    ll_transfer = `$`(ResourceIds.ll_transfer)
    ll_transfer?.setText(StringResolver.getLocalizedString("online_transfer"))
    viewBack = `$`(ResourceIds.viewBack)
    tv_withdraw_deposit_intro = `$`(ResourceIds.tv_withdraw_deposit_intro)

    tv_withdraw_deposit_intro?.text = StringResolver.getLocalizedString("withdraw_deposit_intro")
    if (!UserBean.isHongKong()) {
      tv_withdraw_deposit_intro?.visibility = View.GONE
    }

    val appConfigProvider: AppConfigProvider by inject()
    if (!appConfigProvider.enableUSDT) {
      ll_usdt_deposit?.visibility = View.GONE
      ll_usdt_withdraw?.visibility = View.GONE
      ll_transfer?.visibility = View.GONE
    }
  }


  companion object {
    @JvmStatic
    fun startActivity(activity: Activity) {
      activity.startActivity(Intent(activity, WithdrawDepositNewActivity::class.java))
    }
  }


  override fun onClick(v: View) {
    var dispose = when (v.id) {
      ResourceIds.viewBack -> {
        finish()
        return
      }

      ResourceIds.ll_deposit -> {
        userInterceptUtil.checkPrivilegeDeposit().subscribe {
          if (it) WebViewActivity.startActivityType(
            this@WithdrawDepositNewActivity,
            PrivilegeWebType.DEPOSIT
          )
        }
      }

      ResourceIds.ll_withdraw -> {
        userInterceptUtil.checkPrivilegeWithdraw().subscribe {
          if (it) {
            WebViewActivity.startActivityType(
              this@WithdrawDepositNewActivity,
              PrivilegeWebType.WITHDRAW
            )
          }
        }
      }

      ResourceIds.ll_usdt_deposit -> {
        userInterceptUtil.checkPrivilegeDeposit().subscribe {
          if (it) {
            WebViewActivity.startActivityType(
              this@WithdrawDepositNewActivity,
              PrivilegeWebType.USDT_DEPOSIT
            )
          }
        }
      }

      ResourceIds.ll_usdt_withdraw -> {
        userInterceptUtil.checkPrivilegeDeposit().subscribe {
          if (it) {
            WebViewActivity.startActivityType(
              this@WithdrawDepositNewActivity,
              PrivilegeWebType.USDT_WITHDRAW
            )
          }
        }
      }

      ResourceIds.ll_transfer -> {
        userInterceptUtil.checkPrivilegeDeposit().subscribe {
          if (it) {
            WebViewActivity.startActivityType(
              this@WithdrawDepositNewActivity,
              PrivilegeWebType.USDT_TRANSFER
            )
          }
        }
      }

      ResourceIds.tv_withdraw_deposit_intro -> {
        WebViewActivity.startActivityUrl(
          this@WithdrawDepositNewActivity,
          StringResolver.getLocalizedString("withdraw_deposit_intro"),
          UrlUtils.replaceMobileHost("http://m.trading.example/tc/index/app_methods")
        )
        return
      }

      else -> return
    }
    disposables.add(dispose)
  }


  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }


}

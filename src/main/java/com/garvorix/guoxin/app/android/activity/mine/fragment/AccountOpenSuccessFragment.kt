package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import app.ids.LayoutRes
import app.ids.ResourceIds

import app.util.StringResolver
import app.util.ToastHelper

import com.garvorix.guoxin.app.android.activity.home.PrivilegeWebType
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.main.MainActivity
import com.garvorix.guoxin.app.android.activity.main.util.FingerprintUtil
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.view.RSpannableTextView

import io.reactivex.rxjava3.disposables.CompositeDisposable

class AccountOpenSuccessFragment : BaseFragment(), View.OnClickListener {

    private var spNumber: String? = null
    private var tvSpNumber: TextView? = null
    private var tvCopyNum: TextView? = null
    private var toDeposit: TextView? = null
    private var toMineAccount: TextView? = null

    private val disposables = CompositeDisposable()

    override fun getContentView(): Int {
        return LayoutRes.fragment_account_open_success
    }

    override fun initView() {
        (`$`<View>(ResourceIds.title) as TextView).text =
            StringResolver.getLocalizedString("account_open_success2")
        (`$`<View>(ResourceIds.numberText) as TextView).text =
            StringResolver.getLocalizedString("user_quotation_account")
        (`$`<View>(ResourceIds.prompt) as RSpannableTextView).setText(
            StringResolver.getLocalizedString("have_sent_check_out")
        )
        //个人账户
        tvSpNumber = `$`(ResourceIds.sp_number)

        tvCopyNum = `$`(ResourceIds.copyNumber)
        tvCopyNum?.text = StringResolver.getLocalizedString("copy_login_account")

        //去充值
        toDeposit = `$`(ResourceIds.toDeposit)
        toDeposit?.text = StringResolver.getLocalizedString("begin_deposit2")

        //去我的账户
        toMineAccount = `$`(ResourceIds.toMineAccount)
        tvCopyNum!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        FingerprintUtil(this).checkIsOpenFingerprint().subscribe {
        }.also {
            disposables.add(it)
        }
    }


    override fun initListener() {
        tvCopyNum!!.setOnClickListener(this)
        toDeposit!!.setOnClickListener(this)
        toMineAccount!!.setOnClickListener(this)
    }

    override fun initData() {
    }

    private val userInterceptUtil by lazy { UserInterceptUtil(this) }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.copyNumber -> {
                val cmb =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText(spNumber, spNumber))
                ToastHelper.showToast(StringResolver.getLocalizedString("copy_already_login_account"))
            }
            ResourceIds.toDeposit -> {
                userInterceptUtil.checkPrivilegeDeposit().subscribe {
                    if (it) {
                        WebViewActivity.startActivityType(
                            requireContext(),
                            PrivilegeWebType.DEPOSIT
                        )
                        requireActivity().onBackPressed()
                    }
                }.let {
                    disposables.add(it)
                }
            }
            ResourceIds.toMineAccount -> {
                MainActivity.open(requireContext(), 64)
                requireActivity().onBackPressed()
            }
            else -> {
                //no op
            }
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        spNumber = UserBean.getSpNumber()
        if (!StringResolver.isBlank(spNumber) && tvSpNumber != null) {
            tvSpNumber!!.text = spNumber
        }
    }

}

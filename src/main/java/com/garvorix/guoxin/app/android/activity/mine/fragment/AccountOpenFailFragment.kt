package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import app.ids.LayoutRes
import app.ids.ResourceIds

import app.util.StringResolver

import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.mine.AccountManagerActivity
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycIdReason

class AccountOpenFailFragment : BaseFragment(), View.OnClickListener {

    private var toAccountManager: TextView? = null
    private var toCsCenter: TextView? = null
    private var tvErrorMsg: TextView? = null

    override fun getContentView(): Int {
        return LayoutRes.fragment_account_open_fail
    }

    override fun initData() {
        val activity = requireActivity()
        val kycIdReason = (activity as IdentificationActivity).kycIdReason
        tvErrorMsg?.text = when (kycIdReason) {
            KycIdReason.AGE_NEED_18 -> {
                StringResolver.getLocalizedString("kyc_id_reason_age_need_18")
            }
            KycIdReason.AGE_OVER_70 -> {
                StringResolver.getLocalizedString("kyc_id_reason_age_over_70")
            }
            KycIdReason.ID_ERROR -> {
                StringResolver.getLocalizedString("account_open_fail_hint")
            }
            else -> {
                ""
            }
        }
    }

    override fun initListener() {
        toAccountManager!!.setOnClickListener(this)
        toCsCenter!!.setOnClickListener(this)
    }

    override fun initView() {
        (`$`<View>(ResourceIds.title) as TextView).text =
            StringResolver.getLocalizedString("account_open_fail")
        toAccountManager = `$`(ResourceIds.toAccountManager)
        toCsCenter = `$`(ResourceIds.toCsCenter)
        tvErrorMsg = `$`(ResourceIds.tv_error_msg)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.toAccountManager -> {
                startActivity(Intent(context, AccountManagerActivity::class.java))
            }
            ResourceIds.toCsCenter -> {
                WebViewActivity.startActivityCs(requireContext())
            }
            else -> {
                return
            }
        }
        requireActivity().finish()
    }

}

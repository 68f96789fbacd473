package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.AnalyticsPage
import analytics.AnalyticsTracker
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver
import app.util.ToastHelper
import validation.InputValidator
import validation.RealNameTextCheck
import validation.TextValidationWatcher
import validation.ValidatorFactory
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.home.WebViewActivity
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.isIdEditable
import com.garvorix.guoxin.app.android.view.ClearImageView
import com.garvorix.guoxin.app.android.view.RSpannableTextView

class IdVerificationFragment : BaseFragment(), View.OnClickListener {

    private var tvConfirm: TextView? = null
    private var llConfirmIdInfoPrompt: LinearLayout? = null
    private var ivIdCardClear: ClearImageView? = null
    private var ivRealNameClear: ClearImageView? = null
    private var ivRealNameChecked: ImageView? = null
    private var ivIdCardChecked: ImageView? = null
    private var rsContactCs: RSpannableTextView? = null
    private var activity: IdentificationActivity? = null
    private var type = 0
    private var isRealnameChecked = false
    private var isIdNumberChecked = false
    private var realNameTextCheck: RealNameTextCheck? = null
    private var etIdCard: EditText? = null
    private var etRealName: EditText? = null

    private fun setIdClearVisible() {
        ivIdCardClear!!.visibility =
            if (etIdCard!!.text.isNotEmpty() && etIdCard!!.isEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun updateUiByKyc(info: KycInfo?) {
        LogUtils.dTag("RDTest", "updateUiByKyc")
        if (info == null) {
            LogUtils.dTag("RDTest", "kycInfo NULL")
            return
        }

        etRealName!!.setText(info.realName)
        etIdCard!!.setText(info.idNumber)

        LogUtils.dTag("RDTest", "realName and idNumber filled from kycInfo")

        etRealName!!.isEnabled = info.isIdEditable()
        etIdCard!!.isEnabled = info.isIdEditable()

        LogUtils.dTag("RDTest", "kycInfo.isIdEditable()=${info.isIdEditable()}")

        if (!info.isIdEditable()) {
            llConfirmIdInfoPrompt!!.visibility = View.VISIBLE
            if (etRealName!!.text.isNotEmpty()) ivRealNameChecked!!.visibility = View.VISIBLE
            if (etIdCard!!.text.isNotEmpty()) ivIdCardChecked!!.visibility = View.VISIBLE
            ivRealNameClear!!.visibility = View.GONE
            ivIdCardClear!!.visibility = View.GONE
        } else {
            llConfirmIdInfoPrompt!!.visibility = View.GONE
            ivRealNameChecked!!.visibility = View.GONE
            ivIdCardChecked!!.visibility = View.GONE
            if (etRealName!!.text.isNotEmpty()) ivRealNameClear!!.visibility = View.VISIBLE
            if (etIdCard!!.text.isNotEmpty()) ivIdCardClear!!.visibility = View.VISIBLE
        }
    }

    override fun getContentView(): Int {
        return LayoutRes.fragment_id_verification
    }

    override fun initData() {
        this.etIdCard!!.setText("")
        this.etRealName!!.setText("")
        etRealName!!.isEnabled = true
        etIdCard!!.isEnabled = true
        this.updateUiByKyc(activity?.kycInfoSnap)
        AnalyticsTracker.track(AnalyticsPage.KYC_PAGE, null)
    }

    override fun initListener() {
        rsContactCs!!.setSpannableClickListener { index: Int, value: String? ->
            WebViewActivity.startActivityCs(
                requireContext()
            )
        }
        tvConfirm!!.setOnClickListener(this)
        ivRealNameClear!!.setOnClickListener(this)
        ivIdCardClear!!.setOnClickListener(this)
        ivRealNameClear!!.addEditTextListener(etRealName)
        ivIdCardClear!!.addEditTextListener(etIdCard)

        realNameTextCheck = RealNameTextCheck(
            etRealName,
            "[^\\u4E00-\\u9FA5.·A-Za-z ]",
            StringResolver.getLocalizedString("real_name_withdraw"),
            2,
            30, { s: String ->
                // At most one '.' or '·' separator, never both, and not at either end
                val begin = s[0].toString() + ""
                val end = s[s.length - 1].toString() + ""
                val indexFirstPoint = s.indexOf(".")
                val indexLastPoint = s.lastIndexOf(".")
                val indexFirstMiddle = s.indexOf("·")
                val indexLastMiddle = s.lastIndexOf("·")
                if (indexFirstPoint != indexLastPoint || indexFirstMiddle != indexLastMiddle || indexLastPoint > -1 && indexLastMiddle > -1) {
                    resources.getString(StringIds.only_one_character)
                } else if ("." == begin || "." == end || "·" == begin || "·" == end) {
                    resources.getString(StringIds.start_end_character)
                } else null
            },
            object : RealNameTextCheck.Callback {
                override fun isChecked() {
                    setRealNameClearVisible()
                    if (etRealName!!.text.toString().replace(".", "").length >= 2) {
                        isRealnameChecked = true
                        setTvConfirmSelected()
                    }
                }

                override fun unChecked() {
                    setRealNameClearVisible()
                    isRealnameChecked = false
                    setTvConfirmSelected()
                }
            })

        TextValidationWatcher.watch(
            etIdCard,
            ValidatorFactory.idNumberValidator(1, 18)
        ) { isChecked: Boolean, error: Int ->
            setIdClearVisible()
            isIdNumberChecked = isChecked
            setTvConfirmSelected()
        }
    }

    override fun initView() {
        (`$`(ResourceIds.real_name) as TextView).text =
            StringResolver.getLocalizedString("real_name")
        val arguments = requireArguments()
        type = arguments.getInt("type", TYPE_ALL_STEPS)
        activity = getActivity() as IdentificationActivity?

        llConfirmIdInfoPrompt = `$`(ResourceIds.ll_confirm_id_info_prompt) as LinearLayout?
        rsContactCs = `$`(ResourceIds.rs_contact_cs) as RSpannableTextView?

        (`$`(ResourceIds.tv_id_card) as TextView).text =
            StringResolver.getLocalizedString("IDCard")
        etIdCard = `$`(ResourceIds.et_id_card) as EditText?
        if (UserBean.isHongKong()) {
            etIdCard?.hint = StringResolver.getLocalizedString("input_id_hong_kong")
        } else {
            etIdCard?.hint = StringResolver.getLocalizedString("input_id_card")
        }

        tvConfirm = `$`(ResourceIds.tv_confirm) as TextView?
        if (type == TYPE_ALL_STEPS) {
            tvConfirm?.setText(StringIds.next_step)

        } else {
            tvConfirm?.setText(StringIds.submit)
        }

        etRealName = `$`(ResourceIds.et_real_name) as EditText?
        etRealName?.hint = StringResolver.getLocalizedString("input_real_name")
        ivIdCardClear = `$`(ResourceIds.iv_id_card_clear) as ClearImageView?
        ivRealNameClear = `$`(ResourceIds.iv_branch_clear) as ClearImageView?
        ivRealNameChecked = `$`(ResourceIds.iv_real_name_checked) as ImageView?
        ivIdCardChecked = `$`(ResourceIds.iv_id_card_checked) as ImageView?
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.iv_branch_clear) {
            etRealName!!.setText(null)
            tvConfirm!!.isSelected = false
        } else if (id == ResourceIds.iv_id_card_clear) {
            etIdCard!!.setText(null)
            tvConfirm!!.isSelected = false
        } else if (id == ResourceIds.tv_confirm) {
            var realNameError: String? = realNameTextCheck!!.check()
            val validator: InputValidator = ValidatorFactory.idNumberValidator(1, 18)
            val idCardError = validator.validate(etIdCard!!.text.toString())
            if (realNameError == null) {
                realNameError =
                    if (idCardError == 0) {
                        activity?.let {
                            it.realName = etRealName!!.text.toString().trim { it <= ' ' }
                            it.idNumber = etIdCard!!.text.toString()

                            if (!UserBean.isHongKong()) {
                                if (activity!!.kycInfoSnap != null && !activity!!.kycInfoSnap!!.isIdEditable()) {
                                    activity!!.refreshKyc()
                                } else {
                                    activity!!.verifyKycId()
                                    return
                                }
                            }
                            activity!!.onNext(this)
                        }
                        return
                    } else StringResolver.getLocalizedString("id_number") + getString(
                        idCardError
                    )
            }
            ToastHelper.showToast(realNameError)
        }
    }

    override fun onResume() {
        super.onResume()
        updateUiByKyc(activity?.kycInfoSnap)
    }

    fun setRealNameClearVisible() {
        if (etRealName!!.text.isNotEmpty() && etRealName!!.isEnabled) {
            LogUtils.dTag("RDTest", "ivRealNameClear VISIBLE")
            ivRealNameClear!!.visibility = View.VISIBLE
        } else {
            LogUtils.dTag("RDTest", "ivRealNameClear INVISIBLE")
            ivRealNameClear!!.visibility = View.INVISIBLE
        }
    }

    fun setTvConfirmSelected() {
        tvConfirm!!.isSelected = isRealnameChecked && isIdNumberChecked
    }

    companion object {
        const val TYPE_ID_ONLY = 1
        const val TYPE_ALL_STEPS = 0

        fun newInstance(type: Int): IdVerificationFragment {
            val fragment = IdVerificationFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}

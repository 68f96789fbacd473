package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.activity.mine.contract.BankCardPhoneContract
import com.garvorix.guoxin.app.android.activity.mine.presenter.BankCardPhonePresenter
import com.garvorix.guoxin.app.android.activity.mine.utils.BankCardUtils
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.UserBean
import com.garvorix.guoxin.app.android.bean.isBankPhotoEditable
import com.garvorix.guoxin.app.android.view.ClearImageView
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog
import com.garvorix.guoxin.app.android.R
import app.util.CountdownTimer
import app.util.StringResolver
import app.util.ToastHelper
import validation.RealNameTextCheck
import validation.TextValidationWatcher
import validation.ValidatorFactory

/**
 * 用户银行卡信息
 */
class IdentificationBankFragment : BaseFragment(), BankCardPhoneContract.View, View.OnClickListener {

    private val listCodes = arrayOf("+86", "+852")

    private val countryCodes = arrayOf("86", "852")

    private var mSpinner: Spinner? = null

    private  var progressDialog: PmeLoadingDialog? = null

    private  var mGetVerCodeDialog: PmeLoadingDialog? = null

    //获取验证码错误信息提示
    private var getVercodeFailureMsg: String? = null

    private var registerFailureMsg: String? = null

    private var mTimeCountUtil: CountdownTimer? = null

    private var tv_confirm: TextView? = null

    private var tv_get_verCode: TextView? = null

    private var mPresenter: BankCardPhonePresenter? = null

    private var activity: IdentificationActivity? = null

    private var areaP: Int = 0

    private var etMobile: EditText? = null

    private var et_verification_code: EditText? = null

    private var et_bank_number: EditText? = null

    private var iv_bank_clear: ClearImageView? = null

    private var iv_phone_clear: ClearImageView? = null

    private var iv_vercode_clear: ClearImageView? = null

    private var mTextCheckUtils: RealNameTextCheck? = null

    private fun updateUiByKyc(info: KycInfo?) {
        LogUtils.dTag("RDTest", "updateUiByKyc")
        if (info == null) {
            LogUtils.dTag("RDTest", "kycInfo NULL")
            return
        }
        et_bank_number?.setText(info.bankCardNumber)
        mSpinner?.setSelection(if (info.countryCode == "852") 1 else 0)
        etMobile?.setText(info.mobile)
        val enabled = info.isBankPhotoEditable()
        et_bank_number?.isEnabled = enabled
        mSpinner?.isEnabled = enabled
        etMobile?.isEnabled = enabled
    }

    override fun showToast(msg: String) {
        ToastHelper.showToast(msg)
    }

    override fun networkError() {

    }

    override fun getContentView(): Int {
        return R.layout.fragment_certification_bankcard
    }

    override fun initData() {
        mPresenter = BankCardPhonePresenter(this, lifecycleScope)
        areaP = if (UserBean.getAppLocation() == 0) 0 else 1
        mSpinner!!.setSelection(areaP)
        updateUiByKyc(activity?.kycInfoSnap)
    }

    override fun initListener() {
        tv_confirm!!.setOnClickListener(this)
        tv_get_verCode!!.setOnClickListener(this)
        iv_bank_clear!!.setOnClickListener(this)
        iv_phone_clear!!.setOnClickListener(this)
        iv_vercode_clear!!.setOnClickListener(this)

        iv_bank_clear!!.addEditTextListener(et_bank_number)
        iv_phone_clear!!.addEditTextListener(etMobile)
        iv_vercode_clear!!.addEditTextListener(et_verification_code)

        mTextCheckUtils = RealNameTextCheck(et_bank_number, "[^0-9]", StringResolver.getLocalizedString("bankcard_id"), 1, 30, {
            null
        },object : RealNameTextCheck.Callback{
            override fun isChecked() {
                setBankNumberClearVisible()
            }
            override fun unChecked() {
                setBankNumberClearVisible()
            }
        })

        //手机号码
        TextValidationWatcher.watch(
            etMobile,
            ValidatorFactory.lengthRange(8, 11)
        ) { _, _ ->
            val mobile = etMobile!!.text.toString()
            iv_phone_clear!!.visibility = if (mobile.isNotEmpty())  View.VISIBLE else View.INVISIBLE
        }
        //验证码
        TextValidationWatcher.watch(
            et_verification_code,
            ValidatorFactory.lengthRange(6, 6)
        ) { _, _ ->
            val vCode = et_verification_code!!.text.toString()
            iv_vercode_clear!!.visibility = if (vCode.isNotEmpty())  View.VISIBLE else View.INVISIBLE
        }

        mSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                areaP = position
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun initView() {
        activity = getActivity() as IdentificationActivity?
        (`$`(R.id.tv_mobile_number) as TextView).text = StringResolver.getLocalizedString("bankcard_phone_number_with_colon")
        (`$`(R.id.tv_bank_card) as TextView).text = StringResolver.getLocalizedString("bankcard_number")
        (`$`(R.id.tv_bind_bankcard_prompt) as TextView).text = StringResolver.getLocalizedString("bind_bankcard_prompt")
        tv_confirm = `$`(R.id.tv_confirm) as TextView?
        tv_get_verCode = `$`(R.id.tv_get_verCode) as TextView?
        et_bank_number = `$`(R.id.et_bank_number) as EditText?
        et_bank_number?.hint = StringResolver.getLocalizedString("input_withdraw_bankcard_number_cn")
        val tvBankCardNumberPrompt = `$`(R.id.tv_card_number_prompt) as TextView
        tvBankCardNumberPrompt.text = StringResolver.getLocalizedString("input_withdraw_bankcard_hint_hk")


        etMobile = `$`(R.id.et_mobile) as EditText?
        et_verification_code = `$`(R.id.et_verification_code) as EditText?
        iv_bank_clear = `$`(R.id.iv_bank_clear) as ClearImageView?
        iv_phone_clear = `$`(R.id.iv_phone_clear) as ClearImageView?
        iv_vercode_clear = `$`(R.id.iv_vercode_clear) as ClearImageView?
        mSpinner = `$`(R.id.spinner) as Spinner?

        val adapter = ArrayAdapter(requireContext(), R.layout.item_spinner, listCodes)
        adapter.setDropDownViewResource(R.layout.item_spinner_item)
        mSpinner?.let {
            it.adapter = adapter
        }

        mGetVerCodeDialog = PmeLoadingDialog(
            getActivity(),
            resources.getString(R.string.getting_verification_code),
            object : PmeLoadingDialog.OnFinishListener {
                override fun onSuccess() {
                    mTimeCountUtil!!.start()
                    showToast(
                        resources.getString(R.string.send_vercode_success)
                    )
                }

                override fun onFailure() {
                    showToast(getVercodeFailureMsg!!)
                }
            })

        progressDialog = PmeLoadingDialog(
            getActivity(),
            resources.getString(R.string.waiting),
            object : PmeLoadingDialog.OnFinishListener {
                override fun onSuccess() {
                    activity!!.onNext(this@IdentificationBankFragment)
                }

                override fun onFailure() {
                    showToast(registerFailureMsg!!)
                }
            })
        mTimeCountUtil = CountdownTimer(59000L, 1000L, tv_get_verCode)

        BankCardUtils.adjustUiByIsHongKongCode(et_bank_number!!, tvBankCardNumberPrompt, UserBean.isHongKong())
    }

    /**
     * 根据银行卡号是否为空显示清除按钮
     */
    fun setBankNumberClearVisible() {
        val bankNumber = et_bank_number?.text?.toString() ?: ""
        iv_bank_clear!!.visibility =  if (bankNumber.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_bank_clear -> {
                et_bank_number?.text  = null
            }
            R.id.iv_phone_clear -> {
                etMobile?.text = null
                iv_phone_clear!!.visibility = View.INVISIBLE
            }
            R.id.iv_vercode_clear -> {
                et_verification_code?.text = null
                iv_vercode_clear!!.visibility = View.INVISIBLE
            }
            R.id.tv_get_verCode -> {
                val mobile = etMobile!!.text.toString()
                val valid = ValidatorFactory.lengthRange(8, 11).validate(mobile)
                if (valid != 0) {
                    showToast(getString(R.string.phone_number) + getString(valid))
                    return
                }

                if (mGetVerCodeDialog != null) {
                    mGetVerCodeDialog!!.show()
                    mPresenter!!.getSmsVerify(countryCodes[areaP], mobile.replace(" ", ""))
                }
            }
            R.id.tv_confirm -> {
                val vCode = et_verification_code!!.text.toString()
                val mobile = etMobile!!.text.toString()
                val bankNumber = et_bank_number!!.text.toString()
                val bankNumberErrorTip = mTextCheckUtils!!.check()

                // 验证码
                val validVCode = ValidatorFactory.lengthRange(6, 6).validate(vCode)

                //手机号码
                val validMobile = ValidatorFactory.lengthRange(8, 11).validate(mobile)

                if (bankNumberErrorTip != null) {
                    ToastHelper.showToast(bankNumberErrorTip)
                    return
                }
                if (validMobile != 0) {
                    showToast(getString(R.string.phone_number) + getString(validMobile))
                    return
                }
                if (validVCode != 0) {
                    showToast(resources.getString(R.string.verification_code) + getString(validVCode))
                    return
                }

                if (StringResolver.isBlank(bankNumber)) {
                    showToast(StringResolver.getLocalizedString("edit_bank_number_again"))
                    return
                }

                activity!!.submitUserKyc(
                    vCode,
                    countryCodes[areaP],
                    mobile.replace(" ", ""),
                    bankNumber
                )
            }
            else -> {

            }
        }
    }

    override fun onGetVerCodeSuccess() {
        mGetVerCodeDialog?.let {
            if (it.isShowing) {
                mGetVerCodeDialog?.dismiss(true)
            }
        }
    }

    override fun onGetVerCodeFail(msg: String) {
        getVercodeFailureMsg = msg
        mGetVerCodeDialog?.let {
            if (it.isShowing) {
                mGetVerCodeDialog?.dismiss(false)
            }
        }
    }

    override fun onDestroyView() {
        mTimeCountUtil?.cancel()
        super.onDestroyView()
    }
}

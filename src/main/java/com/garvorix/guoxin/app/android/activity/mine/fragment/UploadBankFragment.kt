package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.ImageUtils
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.util.GetPhotos
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.activity.mine.contract.UploadBankCardContract
import com.garvorix.guoxin.app.android.activity.mine.presenter.UploadBankCardPresenter
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.isBankPhotoEditable
import com.garvorix.guoxin.app.android.view.ClearImageView
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog
import java.io.File
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UploadBankFragment : BaseFragment(), UploadBankCardContract.View, View.OnClickListener {
    private var ivAddrClear: ClearImageView? = null
    private var ivBranchClear: ClearImageView? = null
    private var etBankAddress: EditText? = null
    private var mUploadBankCardDialog: PmeLoadingDialog? = null
    private val disposables = CompositeDisposable()
    private var mPresenter: UploadBankCardPresenter? = null

    private var activity: IdentificationActivity? = null

    private var uploadBankFailed: String? = null
    private var tv_confirm: TextView? = null

    override fun getContentView(): Int {
        return LayoutRes.fragment_upload_bankcard_front
    }

    private var etBankBranch: EditText? = null
    private var sd_bank: ImageView? = null
    private var rl_upload_back: RelativeLayout? = null


    var isBankPhotoChecked: Boolean = false
    private var isBankBranchChecked: Boolean = false
    var isBankAddressChecked: Boolean = false
    private var bankPath: String? = null
    private var getPhotos: GetPhotos? = null

    override fun initData() {
        mPresenter = UploadBankCardPresenter(this, lifecycleScope)
        updateUiByKyc((requireActivity() as IdentificationActivity).kycInfoSnap)
    }

    override fun initListener() {
        tv_confirm!!.setOnClickListener(this)
        rl_upload_back!!.setOnClickListener(this)
        ivBranchClear!!.setOnClickListener(this)
        ivBranchClear!!.addEditTextListener(etBankBranch)

        ivAddrClear!!.setOnClickListener(this)
        ivAddrClear!!.addEditTextListener(etBankAddress)

        etBankAddress!!.setOnClickListener(this)


        etBankBranch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isBankBranchChecked = true
                updateNextState()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        etBankAddress!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                isBankAddressChecked = true
                updateNextState()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

    }

    override fun initView() {
        activity = getActivity() as IdentificationActivity?

        `$`<TextView>(ResourceIds.tv_prompt_fill_in_bank)
            .setText(StringResolver.getLocalizedString("prompt_fill_in_bank"))
        `$`<TextView>(ResourceIds.tv_bind_bankcard_prompt)
            .setText(StringResolver.getLocalizedString("bind_bankcard_prompt"))
        `$`<TextView>(ResourceIds.tv_deposit_bank)
            .setText(StringResolver.getLocalizedString("deposit_bank"))
        `$`<TextView>(ResourceIds.tv_update_bankcard_front)
            .setText(StringResolver.getLocalizedString("update_bankcard_forward"))

        sd_bank = `$`(ResourceIds.sd_bank)
        tv_confirm = `$`(ResourceIds.tv_confirm)

        //开户行地址
        val tv_deposit_bank_address: TextView =
            `$`(ResourceIds.tv_deposit_bank_address)
        tv_deposit_bank_address.setText(StringResolver.getLocalizedString("deposit_bank_address"))
        etBankAddress = `$`(ResourceIds.et_deposit_bank_address)
        etBankAddress?.hint = StringResolver.getLocalizedString("deposit_bank_address_prompt")

        rl_upload_back = `$`(ResourceIds.rl_upload_back)
        etBankBranch = `$`(ResourceIds.et_bank_branch)

        etBankBranch?.hint =
            StringResolver.getLocalizedString("deposit_bank_prompt")
        ivBranchClear = `$`(ResourceIds.iv_branch_clear)
        ivAddrClear = `$`(ResourceIds.iv_addr_clear)

        mUploadBankCardDialog = PmeLoadingDialog(
            getActivity(),
            resources.getString(StringIds.uploading),
            object : PmeLoadingDialog.OnFinishListener {
                override fun onSuccess() {
                    val resources = resources
                    val uploadingSuccess = resources.getString(StringIds.uploading_success)
                    showToast(uploadingSuccess)
                    sd_bank?.let { with(ImageUtils) { it.loadCenterCrop(bankPath, 0) } }
                    isBankPhotoChecked = true
                    updateNextState()
                }

                override fun onFailure() {
                    isBankPhotoChecked = false
                    showToast(uploadBankFailed!!)
                    updateNextState()
                }
            }
        )
    }

    override fun networkError() {
    }


    @SuppressLint("UseRequireInsteadOfGet")
    override fun onClick(v: View) {
        val id = v.id
        if (id == ResourceIds.rl_upload_back) {
            selectPhoto()
        } else if (id == ResourceIds.tv_confirm) {
            val activity = this.activity ?: return
            val branch = etBankBranch!!.text.toString()
            val address = etBankAddress!!.text.toString().trim { it <= ' ' }
            val msgKey = when {
                StringResolver.isBlank(branch) -> "edit_open_bank"
                StringResolver.isBlank(address) -> "deposit_bank_address_prompt"
                StringResolver.isBlank(activity.bankCardImgId) -> "upload_front_bank_again"
                else -> {
                    activity.setBankInfo(
                        branch,
                        address
                    )
                    activity.onNext(this)
                    return
                }
            }
            ToastHelper.showToast(StringResolver.getLocalizedString(msgKey))
        } else if (id == ResourceIds.iv_branch_clear) {
            etBankBranch?.text = null
        } else if (id == ResourceIds.iv_addr_clear) {
            etBankAddress?.text = null
        }
    }

    private fun selectPhoto() {
        if (getPhotos == null) {
            getPhotos = GetPhotos(this)
        }
        val photos = getPhotos!!.photos
        val disposable = photos.subscribe { strings: List<String> ->
            bankPath = strings[0]
            if (mUploadBankCardDialog != null && !mUploadBankCardDialog!!.isShowing) {
                mUploadBankCardDialog!!.show()
                mPresenter!!.upLoadBank(
                    File(bankPath!!),
                    etBankBranch!!.text.toString()
                )
            }
        }
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onUploadSuccess(id: String) {
        activity!!.bankCardImgId = id
        if (mUploadBankCardDialog != null && mUploadBankCardDialog!!.isShowing) {
            mUploadBankCardDialog!!.dismiss(true)
        }
    }

    override fun onUploadFailed(msg: String) {
        uploadBankFailed = msg
        if (mUploadBankCardDialog != null && mUploadBankCardDialog!!.isShowing) {
            mUploadBankCardDialog!!.dismiss(false)
        }
    }

    private fun updateUiByKyc(info: KycInfo?) {
        LogUtils.dTag("RDTest", "updateUiByKyc")
        val okCaches = info ?: run {
            LogUtils.dTag("RDTest", "kycInfo NULL")
            return
        }

        okCaches.bankBranch?.let { if (it.isNotEmpty()) etBankBranch?.setText(okCaches.bankBranch) }

        okCaches.bankAddress?.let {
            if (it.isNotEmpty()) etBankAddress?.setText(
                okCaches.bankAddress
            )
        }

        val enableEdit = okCaches.isBankPhotoEditable()
        rl_upload_back?.isEnabled = enableEdit
        etBankBranch?.isEnabled = enableEdit
        etBankAddress?.isEnabled = enableEdit
    }


    override fun showToast(msg: String) {
        ToastHelper.showToast(msg)
    }

    fun updateNextState() {
        tv_confirm!!.isSelected = isBankBranchChecked && isBankAddressChecked && isBankPhotoChecked
    }


}

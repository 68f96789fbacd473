package com.garvorix.guoxin.app.android.activity.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.mine.contract.IdentificationContract
import com.garvorix.guoxin.app.android.activity.mine.fragment.AccountOpenFailFragment
import com.garvorix.guoxin.app.android.activity.mine.fragment.AccountOpenSuccessFragment
import com.garvorix.guoxin.app.android.activity.mine.fragment.IdVerificationFragment
import com.garvorix.guoxin.app.android.activity.mine.fragment.IdentificationBankFragment
import com.garvorix.guoxin.app.android.activity.mine.fragment.UploadBankFragment
import com.garvorix.guoxin.app.android.activity.mine.fragment.UploadIDCardFragment
import com.garvorix.guoxin.app.android.activity.mine.interfaces.SwitchFragmentInterface
import com.garvorix.guoxin.app.android.activity.mine.presenter.IdentificationPresenter
import com.garvorix.guoxin.app.android.base.BaseActivity
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycIdInfo
import com.garvorix.guoxin.app.android.bean.KycIdReason
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.isIdPhotoEditable
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean
import com.garvorix.guoxin.app.android.view.TitleView
import com.garvorix.guoxin.app.android.view.dialog.PmeLoadingDialog
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class IdentificationActivity : BaseActivity(), View.OnClickListener, SwitchFragmentInterface,
    IdentificationContract.View {
    private var titleView: TitleView? = null

    //存放fragment页的引用
    private val fragmentList = java.util.ArrayList<BaseFragment>()

    private var currentFragmentIndex = 0
    private var currentFragment: BaseFragment? = null
    private var type = 0 // 开户方式
    var submitKycFailMsg = ""
    private var upFrontComplete = false
    private var upBackComplete = false
    private var upFrontSuccess = false
    private var upBackSuccess = false
    private var processSubmitKycDialog: PmeLoadingDialog? = null
    var mUploadIdcardDialog: PmeLoadingDialog? = null
    private var mLoadingDialog: PmeLoadingDialog? = null
    private var progressDialog: PmeLoadingDialog? = null

    // for KYC verification commitment
    var realName = ""
    var idNumber = ""
    private var bankBranch = ""
    private var bankAddress = ""
    fun setBankInfo(bankBranch: String, bankAddress: String) {
        this.bankBranch = bankBranch
        this.bankAddress = bankAddress
    }

    private var idcardFrontImgId = ""
    private var idcardBackImgId = ""
    var bankCardImgId = ""

    var mPresenter: IdentificationContract.Presenter? = null

    var kycInfoSnap: KycInfo? = null
        private set

    /**
     * @return presenter中的kycIdReason，为空时返回[com.garvorix.guoxin.app.android.bean.KycIdReason.NONE]
     */
    val kycIdReason: KycIdReason
        get() = mPresenter?.kycIdReason?:KycIdReason.NONE

    private fun setTitleText(titleText: Int){
        titleView?.setTitle(getString(titleText))
    }

    private fun setTitleText(titleText: String){
        titleView?.setTitle(titleText)
    }

    override fun getContentView(): Int = LayoutRes.activity_identification

    override fun onClick(v: View) {
    }

    override fun initListener() {
        titleView!!.setLeftClick(
            View.OnClickListener { onBackPressed() })
    }

    override fun initData() {
        intent?.let {
            type = it.getIntExtra(TYPE, 0)
        }
        mPresenter =
            IdentificationPresenter(this, lifecycleScope)
        mPresenter!!.getUserKYC()
        progressDialog!!.show()

        //初始化fragment页
        addFragments()
    }

    private fun addFragments(){
        LogUtils.dTag("RDTest", "addFragments type=$type")
//        选择权限
        val idVerificationFragment = IdVerificationFragment.newInstance(type)
//        开户成功
        val accountOpenSuccessFragment = AccountOpenSuccessFragment()
//        开户失败
        val accountOpenFailFragment = AccountOpenFailFragment()
//        上传身份证
        val uploadIDCardFragment = UploadIDCardFragment()
//        上传银行卡
        val uploadBankFragment = UploadBankFragment()
        val identificationBankFragment = IdentificationBankFragment()

        if (type == TYPE_ALL_STEPS) {
            fragmentList.add(idVerificationFragment)
            fragmentList.add(uploadIDCardFragment) //add上传身份证页
            fragmentList.add(uploadBankFragment) //add上传银行卡页
            fragmentList.add(identificationBankFragment) //add开户信息页
        } else if (type == TYPE_ID_VERIFY) {
            fragmentList.add(idVerificationFragment)
            fragmentList.add(accountOpenSuccessFragment)
            fragmentList.add(accountOpenFailFragment)
        }
        switchFragment(currentFragmentIndex)
        currentFragment = fragmentList.get(currentFragmentIndex)
    }

    override fun initView() {
        LogUtils.dTag("RDTest", "initView")
        titleView = `$`(ResourceIds.titleView)
        titleView?.setTitle(StringResolver.getLocalizedString("certification"))

        // 初始化submit kyc 弹框
        processSubmitKycDialog = PmeLoadingDialog(
            activity, resources
                .getString(StringIds.committing),
            object : PmeLoadingDialog.OnFinishListener { //弹框结束时处理回调
                override fun onSuccess() {
                    showToast(
                        StringResolver.getLocalizedString("identification_success")
                    )
                    val intent = Intent(this@IdentificationActivity, AccountManagerActivity::class.java)
                    startActivity(intent)
                    finish()
                }

                override fun onFailure() {
                    showToast(submitKycFailMsg)
                }
            })

        // 上传身份证中。。。。
        mUploadIdcardDialog =
            PmeLoadingDialog(activity, resources.getString(StringIds.uploading), object : PmeLoadingDialog.OnFinishListener {
                override fun onSuccess() {
                    onNext(currentFragment!!)
                }

                override fun onFailure() {}
            })

        // KYC verification loading
        mLoadingDialog = PmeLoadingDialog(this, resources.getString(StringIds.committing), 1500L, null)
        // 提交身份信息中。。。。。
        mLoadingDialog = PmeLoadingDialog(
            this,
            resources.getString(StringIds.committing),
            1500L,
            null
        )
        progressDialog = PmeLoadingDialog(this, getString(StringIds.waiting))
    }

    override fun onBackPressed() {
        onBack(currentFragment!!)
    }

    override fun networkError() {}
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mPresenter!!.onDestroy()
    }

    /**
     * 开启事务
     */
    private val ft: FragmentTransaction
        private get() = supportFragmentManager.beginTransaction()

    /**
     * 切换Fragment
     *
     * @param index frament对应的index值
     */
    private fun switchFragment(index: Int) {
        val dstIndex = if ((index >= fragmentList.size)) fragmentList.size - 1 else index
        //取出index对应的Fragment
        val targetFragment: BaseFragment = fragmentList[dstIndex]
        val transaction: FragmentTransaction =
            if (targetFragment!!.isAdded()) {
                //肯定可以显示fragment了
                //只需要显示Fragment即可
                targetFragment!!.onResume()
                ft.show(targetFragment)
            } else {
                //targetFragment还没有add到事务管理器中，所以需要add
                ft.add(ResourceIds.flContent, targetFragment)
            }
        transaction.commit()
        val lastFragment = currentFragment
        if (null != lastFragment && lastFragment != targetFragment) {
            //不是第一次进到这个方法
            if (lastFragment.isAdded()) {
                //隐藏之前显示的fragment
                lastFragment.onPause()
                ft.hide(lastFragment).commit()
            }
        }
        //重新赋值给currentFragment，以便下次切换使用
        currentFragment = targetFragment
        currentFragmentIndex = index

        when (targetFragment) {
            is IdVerificationFragment -> setTitleText(StringResolver.getLocalizedString("certification"))
            is UploadIDCardFragment -> setTitleText(StringResolver.getLocalizedString("id_verify"))
            is UploadBankFragment -> setTitleText(StringResolver.getLocalizedString("bank_verify"))
            is IdentificationBankFragment ->setTitleText(StringResolver.getLocalizedString("bank_verify"))
            is AccountOpenSuccessFragment -> {
                setTitleText("")
            }
            is AccountOpenFailFragment -> {
                setTitleText("")
            }
        }
    }

    /**
     * 收起键盘
     */
    private fun hintKbTwo() {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        //判断当前Activity是否已经弹出了虚拟键盘
        if (manager.isActive && currentFocus != null) {

            //已经弹出了虚拟键盘，就把他隐藏掉
            if (currentFocus?.windowToken != null) {
                manager.hideSoftInputFromWindow(
                    currentFocus?.windowToken, 2
                )
            }
        }
    }

    /**
     * 下一步
     */
    override fun onNext(fragment: Fragment) {
        if (currentFragmentIndex != fragmentList.size - 1) {
            currentFragmentIndex++
            switchFragment(currentFragmentIndex)
            hintKbTwo()
        } else {
            finish()
        }
    }

    /**
     * 返回
     */
    override fun onBack(fragment: Fragment) {
        if (type == TYPE_ALL_STEPS && (currentFragmentIndex == 0 || currentFragmentIndex == 2) || type == TYPE_ID_VERIFY) {
            super.onBackPressed()
            return
        }
        if (type != TYPE_ALL_STEPS) return
        currentFragmentIndex--
        switchFragment(currentFragmentIndex)
    }

    override fun swiftStep(index: Int) {
        switchFragment(index)
    }

    override fun showToast(msg: String) {
        ToastHelper.showToast(msg)
    }

    override fun onGetKycSuccess(info: KycInfo) {
        LogUtils.dTag("RDTest", "onGetKycSuccess")
        // snapshot of KycInfo
        kycInfoSnap = info
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss(true)
        }
        if (currentFragment != null) {
            currentFragment!!.onResume()
        }
    }

    override fun onGetKycFail(msg: String) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss(true)
        }
        if (currentFragment != null) {
            currentFragment!!.onResume()
        }
        showToast(msg)
    }

    override fun onVerifyKycIdSuccess(info: KycIdInfo) {
        if (mLoadingDialog?.isShowing == true) mLoadingDialog!!.dismiss(true)

        val openType = type
        val result = info.result

        if (openType == 1) {
            // 证件审核
            if (result != 1) swiftStep(2)
            else swiftStep(1)
        } else {
            if (result != 1)
                // 姓名和身份证不匹配，提示开户失败
                showToast(
                    "${StringResolver.getLocalizedString("account_open_fail")}, ${StringResolver.getLocalizedString(
                        "account_open_fail_hint")}")
            else  // 姓名和身份证匹配成功，进入下一步
                swiftStep(1)
        }
    }

    override fun onVerifyKycIdFail(msg: String) {
        if (mLoadingDialog?.isShowing == true) mLoadingDialog!!.dismiss(true)
        showToast(msg)
    }

    override fun onUploadIdComplete(msg: String, id: String, IdType: Int, upFrontSuccess: Boolean) {
        if (IdType == 1) {
            upFrontComplete = true
            this.upFrontSuccess = upFrontSuccess
            idcardFrontImgId = id
        }
        if (IdType == 2) {
            upBackComplete = true
            upBackSuccess = upFrontSuccess
            idcardBackImgId = id
            showToast(msg)
        }

        if (mUploadIdcardDialog != null) {
            if (mUploadIdcardDialog!!.isShowing && upFrontComplete && upBackComplete) {
                // 完成所有流程
                if (this.upFrontSuccess && upBackSuccess) {
                    mUploadIdcardDialog!!.dismiss(true)
                } else {
                    mUploadIdcardDialog!!.dismiss()
                }
            }
        }
    }

    fun refreshKyc() {
        progressDialog!!.show()
        if (mPresenter != null){
            mPresenter!!.getUserKYC()
        }
    }

    /**
     * 更新用户身份信息
     * @param countryCode 国家代码
     * @param mobile     手机号码
     */
    fun submitUserKyc(verCode:String, countryCode:String, mobile:String, bankCardNum: String) {
        if (processSubmitKycDialog == null || processSubmitKycDialog!!.isShowing) return
        if (mPresenter != null) {
            if (StringResolver.isBlank(realName)) {
                showToast(
                    StringResolver.getLocalizedString("edit_name_again")
                )
                return
            }

            if (StringResolver.isBlank(idNumber)) {
                showToast(
                    StringResolver.getLocalizedString("edit_idcard_again")
                )
                return
            }

            if (StringResolver.isBlank(idcardFrontImgId) && (kycInfoSnap != null && kycInfoSnap!!.isIdPhotoEditable())) {
                showToast(
                    StringResolver.getLocalizedString("upload_front_idcard_again")
                )
                return
            }

            if (StringResolver.isBlank(idcardBackImgId) && (kycInfoSnap != null && kycInfoSnap!!.isIdPhotoEditable())) {
                showToast(
                    StringResolver.getLocalizedString("upload_back_idcard_again")
                )
                return
            }

            processSubmitKycDialog!!.show()
            mPresenter!!.submitUserKyc(
                verCode, countryCode, mobile, realName, idNumber, idcardFrontImgId, idcardBackImgId,
                bankCardNum, bankBranch, bankAddress, bankCardImgId
            )
        }
    }

    fun verifyKycId(){
        mLoadingDialog!!.show()
        if (mPresenter != null) {
            mPresenter!!.verifyKycId(realName, idNumber)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEventBus(bean: EventBusLogOutBean) {
        finish()
    }

    override fun onSubmitKycSuccess() {
        if (processSubmitKycDialog != null) if (processSubmitKycDialog!!.isShowing) processSubmitKycDialog!!.dismiss(
            true
        )
    }

    override fun onSubmitKycFailure(msg: String) {
        submitKycFailMsg = msg
        if (processSubmitKycDialog != null) if (processSubmitKycDialog!!.isShowing) processSubmitKycDialog!!.dismiss(
            false
        )
    }

    companion object {
        //给TYPE定义类型并给一个默认值
        private const val TYPE = "type"
        const val TYPE_ALL_STEPS = 0
        const val TYPE_ID_VERIFY = 1
        fun startActivityForAllSteps(activity: Activity) {
            startActivity(activity, TYPE_ALL_STEPS)
        }

        fun startActivityForIdVerify(activity: Activity) {
            startActivity(activity, TYPE_ID_VERIFY)
        }

        /**
         * 开户模式
         *
         * @param activity
         * @param type
         */
        private fun startActivity(activity: Activity, type: Int) {
            LogUtils.dTag("RDTest", "startActivity, type=$type")
            activity.startActivity(
                Intent(activity, IdentificationActivity::class.java).putExtra(
                    TYPE,
                    type
                )
            )
        }
    }
}

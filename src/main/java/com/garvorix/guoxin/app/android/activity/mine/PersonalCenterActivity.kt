package com.garvorix.guoxin.app.android.activity.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import app.ids.DrawableRes
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds

import com.garvorix.guoxin.app.android.activity.main.util.GetPhotos
import com.garvorix.guoxin.app.android.activity.main.util.UserInterceptUtil
import com.garvorix.guoxin.app.android.activity.mine.contract.PersonalCenterContract
import com.garvorix.guoxin.app.android.activity.mine.presenter.PersonalCenterPresenter
import com.garvorix.guoxin.app.android.base.BaseActivity
import com.garvorix.guoxin.app.android.configs.UrlConfig
import com.garvorix.guoxin.app.android.eventbus.EventBusLogOutBean

import app.util.ImageUtils
import app.util.PhoneUtils
import app.util.StringResolver
import app.util.ToastHelper

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

class PersonalCenterActivity : BaseActivity(), PersonalCenterContract.View, View.OnClickListener {
    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, PersonalCenterActivity::class.java)
            context.startActivity(intent)

        }
    }

    override fun getContentView(): Int = LayoutRes.activity_personal_center
    override fun showNickName(nickName: String) {
        tv_nick_name!!.text = nickName
    }

    override fun showAvatar(avatar: String) {
        val urlConfig: UrlConfig by inject()
        val url = if (avatar.lowercase(Locale.getDefault())
                .startsWith("http")
        ) avatar else urlConfig.getHost("IMAGES") + avatar
        icon_head_portrait?.let {
            with(ImageUtils) { it.loadTransformed(url, DrawableRes.icon_head_portrait) }
        }
    }

    override fun showMobile(mobile: String) {
        tv_phone_num!!.text = PhoneUtils.maskPhone(mobile)
    }


    override fun networkError() {
        ToastHelper.showToast(resources.getString(StringIds.error_no_net))
    }

    private var tv_nick_name: TextView? = null
    private var tv_phone_num: TextView? = null
    private var tv_real_name: TextView? = null
    private var tv_real_name_click: TextView? = null
    private var getPhotos: GetPhotos? = null
    private var rl_real_name: RelativeLayout? = null
    private var rl_head_portrait: RelativeLayout? = null
    private var rl_phone_num: RelativeLayout? = null
    private var icon_head_portrait: ImageView? = null
    private var iv_real_name_forward: ImageView? = null
    private val userInterceptUtil: UserInterceptUtil by lazy { UserInterceptUtil(this) }
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun showBankCard(bindCardStep: String, cardNo: String?, bankName: String?) {
    }

    private var isIdentifyStep: String? = null
    override fun showRealName(identifyStep: String, realName: String?) {
        isIdentifyStep = identifyStep
        if (StringResolver.allNonBlankAndEqual(identifyStep, "2")) {                 //审核中
            rl_real_name!!.isClickable = false
            iv_real_name_forward!!.visibility = View.INVISIBLE
            tv_real_name_click!!.visibility = View.VISIBLE
            tv_real_name!!.visibility = View.GONE
            tv_real_name_click?.text =
                StringResolver.getLocalizedString("examining")
        } else if (StringResolver.allNonBlankAndEqual(identifyStep, "1")) {       //审核通过
            rl_real_name!!.isClickable = false
            iv_real_name_forward!!.visibility = View.INVISIBLE
            tv_real_name_click!!.visibility = View.GONE
            tv_real_name!!.visibility = View.VISIBLE
            tv_real_name!!.text = String.format("%s", realName ?: "")
        } else if (StringResolver.allNonBlankAndEqual(identifyStep, "-1")) {      //认证失败
            rl_real_name!!.isClickable = true
            iv_real_name_forward!!.visibility = View.VISIBLE
            tv_real_name_click!!.visibility = View.VISIBLE
            tv_real_name!!.visibility = View.GONE
            tv_real_name_click!!.text =
                StringResolver.getLocalizedString("approve_fail")
        } else {                          //去认证
            rl_real_name!!.isClickable = true
            iv_real_name_forward!!.visibility = View.VISIBLE
            tv_real_name_click!!.visibility = View.VISIBLE
            tv_real_name!!.visibility = View.GONE
            tv_real_name_click!!.text =
                StringResolver.getLocalizedString("click_to_certification")
        }
    }


    private var mPresenter: PersonalCenterContract.Presenter? = null
    override fun initData() {
        mPresenter =
            PersonalCenterPresenter(this, lifecycleScope)
    }

    override fun initListener() {
        rl_real_name!!.setOnClickListener(this)
        rl_head_portrait!!.setOnClickListener(this)
        rl_phone_num!!.setOnClickListener(this)
    }

    override fun initView() {
        rl_real_name = `$`(ResourceIds.rl_real_name) as RelativeLayout? //实名认证
        tv_phone_num = `$`(ResourceIds.tv_phone_num) as TextView?
        tv_nick_name = `$`(ResourceIds.tv_nick_name) as TextView?
        tv_real_name = `$`(ResourceIds.tv_real_name) as TextView?
        (`$`(ResourceIds.tv_real_name_label) as TextView).text =
            StringResolver.getLocalizedString(
                "real_name_withdraw"
            )
        rl_head_portrait = `$`(ResourceIds.rl_head_portrait) as RelativeLayout? //头像
        rl_phone_num = `$`(ResourceIds.rl_phone_num) as RelativeLayout? //手机号码
        icon_head_portrait = `$`(ResourceIds.icon_head_portrait) as ImageView?
        tv_real_name_click = `$`(ResourceIds.tv_real_name_click) as TextView?
        iv_real_name_forward = `$`(ResourceIds.iv_real_name_forward) as ImageView?
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View) {
        when {
            v.id == ResourceIds.rl_head_portrait -> selectPhoto()
            v.id == ResourceIds.rl_real_name -> {
                //实名认证
                disposables.add(userInterceptUtil.gotoAuth().subscribe())
            }
            v.id == ResourceIds.rl_phone_num -> {
                //手机号
                startActivity(Intent(this, ModifyPhoneActivity::class.java))
            }

        }
    }

    private fun selectPhoto() {
        if (getPhotos == null) {
            getPhotos = GetPhotos(this)
        }
        val photos = getPhotos!!.photos
        val d = photos.subscribe { strings ->
            val presenter = mPresenter!!
            val path: String? = strings[0]
            path?.let {
                presenter.uploadAvatar(File(it))
            }
        }

        disposables.add(d)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        mPresenter!!.initData()
    }

    override fun onUpLoadAvatarSuccess() {
        ToastHelper.showToast(getString(StringIds.upload_avatar_check))
        mPresenter!!.getDataFromNetwork()
    }

    override fun showToast(msg: String) {
        ToastHelper.showToast(msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostEventBus(bean: EventBusLogOutBean) {
        finish()
    }
}

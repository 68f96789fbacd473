package com.garvorix.guoxin.app.android.activity.mine.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.LayoutRes
import app.ids.ResourceIds
import app.ids.StringIds
import app.util.ImageUtils
import app.util.StringResolver
import app.util.ToastHelper
import com.blankj.utilcode.util.LogUtils
import com.garvorix.guoxin.app.android.activity.main.util.GetPhotos
import com.garvorix.guoxin.app.android.activity.mine.IdentificationActivity
import com.garvorix.guoxin.app.android.base.BaseFragment
import com.garvorix.guoxin.app.android.bean.KycInfo
import com.garvorix.guoxin.app.android.bean.isIdPhotoEditable
import com.garvorix.guoxin.app.android.configs.UrlConfig
import java.io.File
import org.koin.android.ext.android.inject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UploadIDCardFragment : BaseFragment(), View.OnClickListener {
    private var tv_confirm: TextView? = null
    private var sd_id_front: ImageView? = null
    private var sd_id_back: ImageView? = null
    private var rl_upload_front: RelativeLayout? = null
    private var rl_upload_back: RelativeLayout? = null
    private var iv_certification_id_front_watermark: ImageView? = null
    private var iv_certification_id_back_watermark: ImageView? = null

    private val disposables = CompositeDisposable()

    private var isFrontUploaded=false;
    private var isBackUploaded=false;
    private var frontPath: String? = null
    private var backPath: String? = null
    private var front: File? = null
    private var back: File? = null
    private var frontUrl: String? = null
    private var backUrl: String? = null

    private var getPhotos: GetPhotos? = null

    private fun checkImages() {
        if (front == null || !front!!.exists()) {
            if (!TextUtils.isEmpty(frontUrl)) {
                // Download the already uploaded front image, then check again
                val frontD = ImageUtils.downloadImageRx(requireContext(), frontUrl!!)
                    .subscribe({ f ->
                        front = f
                        LogUtils.dTag("RDTest", front?.absolutePath.toString())
                        checkImages()
                    }, { t ->
                        LogUtils.dTag("RDTest", t)
                    })
                disposables.add(frontD)
                return
            } else {
                ToastHelper.showToast(StringResolver.getLocalizedString("add_front_idcard"))
                return
            }
        }
        if (back == null || !back!!.exists()) {
            if (!TextUtils.isEmpty(backUrl)) {
                val backD = ImageUtils.downloadImageRx(requireContext(), backUrl!!)
                    .subscribe({ b ->
                        back = b
                        LogUtils.dTag("RDTest", back?.absolutePath.toString())
                        checkImages()
                    }, { t ->
                        LogUtils.dTag("RDTest", t)
                    })
                disposables.add(backD)
                return
            } else {
                ToastHelper.showToast(StringResolver.getLocalizedString("add_back_idcard"))
                return
            }
        }

        val activity = requireActivity() as IdentificationActivity
        val dialog = activity.mUploadIdcardDialog
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
            activity.mPresenter!!.upLoadIdCard(front!!, back!!)
        }
    }

    private fun selectPhoto(isFront: Boolean) {
        // Guard: ensure getPhotos is initialised
        if (getPhotos == null) {
            getPhotos = GetPhotos(this)
        }

        val d = getPhotos!!.getPhotos()
            .subscribe { strings ->
                if (isFront) {
                    frontPath = strings[0] as String?
                    front = File(frontPath)
                    with(ImageUtils) { sd_id_front!!.loadCenterCrop(frontPath, 0) }
                    iv_certification_id_front_watermark!!.visibility = View.VISIBLE
                    isFrontUploaded = true
                } else {
                    backPath = strings[0] as String?
                    back = File(backPath)
                    with(ImageUtils) { sd_id_back!!.loadCenterCrop(backPath, 0) }
                    iv_certification_id_back_watermark!!.visibility = View.VISIBLE
                    isBackUploaded = true
                }
                updateStatus()
            }
        disposables.add(d)
    }

    private fun updateStatus() {
        tv_confirm!!.setSelected(isFrontUploaded && isBackUploaded)
    }

    override fun getContentView(): Int = LayoutRes.fragment_upload_id_card

    override fun initData() {
        // Sync UI with the current KYC info of the activity
        val activity = requireActivity() as IdentificationActivity
        updateUiByKyc(activity.kycInfoSnap)
    }

    override fun initListener() {
        tv_confirm!!.setOnClickListener(this)
        rl_upload_front!!.setOnClickListener(this)
        rl_upload_back!!.setOnClickListener(this)
    }

    override fun initView() {
        (`$`(
            ResourceIds.tv_upload_idcard_pic_prompt
        ) as TextView).text = StringResolver.getLocalizedString("upload_idcard_pic_prompt")

        (`$`(
            ResourceIds.tv_id_card_front
        ) as TextView).text = StringResolver.getLocalizedString("hand_id_front_photo")

        (`$`(
            ResourceIds.tv_id_card_back
        ) as TextView).text = StringResolver.getLocalizedString("id_back_photo")


        tv_confirm = `$`(ResourceIds.tv_confirm) as TextView?
        sd_id_front = `$`(ResourceIds.sd_id_front) as ImageView?
        sd_id_back = `$`(ResourceIds.sd_id_back) as ImageView?
        rl_upload_front = `$`(ResourceIds.rl_upload_front) as RelativeLayout?
        rl_upload_back = `$`(ResourceIds.rl_upload_back) as RelativeLayout?
        iv_certification_id_front_watermark = `$`(
            ResourceIds.iv_certification_id_front_watermark
        ) as ImageView?
        iv_certification_id_back_watermark = `$`(
            ResourceIds.iv_certification_id_back_watermark
        ) as ImageView?
    }

    override fun onClick(v: View) {
        val id = v.id
        when {
            id == ResourceIds.rl_upload_front -> selectPhoto(isFront = true)
            id == ResourceIds.rl_upload_back -> selectPhoto(isFront = false)
            id == ResourceIds.tv_confirm -> {
                val activity = activity as IdentificationActivity
                val kycInfo = activity.kycInfoSnap
                if (kycInfo != null && !kycInfo.isIdPhotoEditable()) {
                    // Photos are not editable — advance without uploading
                    activity.refreshKyc()
                    activity.onNext(this)
                } else {
                    checkImages()   // upload the selected photos
                }
            }
        }
    }

    /**
     * Pre-fill front and back photo previews from KYC info.
     * Also update editability of photo areas based on KYC status.
     */
    private fun updateUiByKyc(kycInfo: KycInfo?) {
        LogUtils.dTag("RDTest", "updateUiByKyc")
        if (kycInfo == null) {
            LogUtils.dTag("RDTest", "kycInfo NULL")
            return
        }

        val urlConfig: UrlConfig by inject()

        // Pre-fill front photo preview
        if (!kycInfo.idFrontImg.isNullOrEmpty() && !kycInfo.isIdPhotoEditable()) {
            frontUrl = urlConfig.getHost("IMAGES") + kycInfo.idFrontImg
            sd_id_front?.let { imageView ->
                with(ImageUtils) { imageView.loadCenterCrop(frontUrl, 0) }
            }
        }

        // Pre-fill back photo preview
        if (!kycInfo.idBackImg.isNullOrEmpty() && !kycInfo.isIdPhotoEditable()) {
            backUrl = urlConfig.getHost("IMAGES") + kycInfo.idBackImg
            sd_id_back?.let { imageView ->
                with(ImageUtils) { imageView.loadCenterCrop(backUrl, 0) }
            }
        }

        val isEditable = kycInfo.isIdPhotoEditable()

        rl_upload_front?.isEnabled = isEditable
        sd_id_front?.isEnabled = isEditable
        rl_upload_back?.isEnabled = isEditable
        sd_id_back?.isEnabled = isEditable

        tv_confirm?.setText(
            if (isEditable) StringIds.confirm_commit else
            StringIds.next_step)
    }

    override fun onDestroy() {
        // Release photo references and dispose pending subscriptions
        frontPath = null
        backPath = null
        front = null
        back = null
        disposables.dispose()
        super.onDestroy()
    }
}

/*
 * Shows an image ad in a centered dialog that appears only after Glide has loaded the picture.
 * initView finds the views, hides the close controls and wires the clicks. setAd stores the title
 * and target URL, then starts the load. The Glide listener reveals the close controls when loading
 * ends. On success it also sizes the image to the dialog width and calls show. setAd dereferences
 * ivAd with !!, so initView must already have found it.
 */
package com.garvorix.guoxin.app.android.activity.home.popups

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garvorix.guoxin.app.android.dialog.base.CenterDialog
import kotlin.math.roundToInt
import app.ids.LayoutRes
import app.ids.ResourceIds
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class AdDialog(context: Context, private val callback: OnAdDialogClickListener?) :
    CenterDialog(context) {

  /**
   * These view references are assigned in initView and stay null before it runs.
   */
  private var ivAd: ImageView? = null
  private var ivClose: ImageView? = null
  private var vClose: View? = null

  private var title: String? = null
  private var targetUrl: String? = null

  override fun getContentViewId(savedInstanceState: Bundle?) = LayoutRes.dialog_ad

  override fun getWidthScale() = 0.6f

  override fun initView(savedInstanceState: Bundle?, rootView: View) {

    setCanceledOnTouchOutside(false)
    ivAd = rootView.findViewById(ResourceIds.iv)
    ivClose = rootView.findViewById(ResourceIds.iv_close)
    ivClose?.visibility = View.GONE
    vClose = rootView.findViewById(ResourceIds.v_close)
    vClose?.visibility = View.GONE

    // A click does nothing while targetUrl is null; otherwise it passes title and URL to the
    // callback and dismisses.
    ivAd?.setOnClickListener {
      if (targetUrl != null) {
        callback?.onAdClick(title, targetUrl!!)
        dismiss()
      }
    }

    ivClose?.setOnClickListener {
      callback?.onCloseClick()
      dismiss()
    }
  }

  /**
   * Hiding the close controls again resets them when the dialog is reused for another ad.
   */
  fun setAd(title: String?, ad: String?, targetUrl: String?) {
    ivClose?.visibility = View.GONE
    vClose?.visibility = View.GONE

    this.title = title
    this.targetUrl = targetUrl

    // Nothing is loaded unless both the image URL and the target URL are present, and show is not
    // called on that path.
    if (null != ad && targetUrl != null) {
      // RoundedCorners takes its radius in pixels, so corners stay 15 px at any screen density.
      val options = RequestOptions()
          .transform(RoundedCorners(15))
      Glide.with(context)
          .load(ad)
          .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
              // The close button only appears once loading has finished
              ivClose?.visibility = View.VISIBLE
              vClose?.visibility = View.VISIBLE
              // Returning false lets Glide carry on with its default failure handling on the
              // target.
              return false
            }

            override fun onResourceReady(
                drawable: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
              ivClose?.visibility = View.VISIBLE
              vClose?.visibility = View.VISIBLE

              // The guard prevents a crash if the dialog's views were never found.
              if (ivAd == null) return false

              // Fit the image to the dialog width and keep its aspect ratio
              val width = context.resources.displayMetrics.widthPixels
              // Example: a 1080 px wide screen times the 0.6 width scale gives 648 px; for a
              // 500×250 image the scale is 1.296 and the height rounds to 324.
              val scaleWidth = (width.toFloat() * widthScale / drawable.intrinsicWidth.toFloat())
              val tempPicHeight = (scaleWidth * drawable.intrinsicHeight.toFloat()).roundToInt()
              ivAd!!.layoutParams.height = tempPicHeight
              ivAd!!.requestLayout()
              // Only this success path shows the dialog.
              this@AdDialog.show()
              return false
            }
          })
          .apply(options)
          .into(ivAd!!)
    }
  }
}

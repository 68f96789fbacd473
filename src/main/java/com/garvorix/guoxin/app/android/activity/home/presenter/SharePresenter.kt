/*
 * Provides a share entry point on top of BasePresenter2 for subclasses to inherit. In this class,
 * share returns without using its arguments and onActivityResult does nothing.
 */
package com.garvorix.guoxin.app.android.activity.home.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.garvorix.guoxin.app.android.rbase.BasePresenter2
import com.garvorix.guoxin.app.android.rbase.BaseView2

open class SharePresenter<V : BaseView2>(v: V?) : BasePresenter2<V>(v) {

    fun share(
        activity: Activity,
        title: String,
        text: String,
        url: String,
        imageUrl: String? = null
    ) {
        return
    }

    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}

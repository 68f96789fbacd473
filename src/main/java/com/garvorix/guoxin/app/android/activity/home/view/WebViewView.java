/*
 * Callbacks for a web page screen: an uploaded image URL result, service data as a string, loading
 * and toast messages given by resource id or text, and completion.
 */
package com.garvorix.guoxin.app.android.activity.home.view;

import com.garvorix.guoxin.app.android.bean.UserImageUrlInfo;
import com.garvorix.guoxin.app.android.rbase.BaseView2;

public interface WebViewView extends BaseView2 {

    void uploadImgSuccess(UserImageUrlInfo info);

    void onGetService(String data);

    void onShowLoading(int rid);

    void onShowLoading(String text);

    void onShowToast(int rid);

    @Override
    void onShowToast(String text);

    void onCompleted();
}

/*
 * Callbacks through which article detail loading reports its result, network and update errors,
 * loading and toast messages given by resource id or text, and completion.
 */
package com.garvorix.guoxin.app.android.activity.home.view;

import com.garvorix.guoxin.app.android.bean.InforNewsDetailInfo;
import com.garvorix.guoxin.app.android.rbase.BaseView2;

public interface ArticleDetailView extends BaseView2 {

    void onGetArticleDetail(InforNewsDetailInfo info);

    void networkError();

    void updateInfoError();

    void onShowLoading(int rid);

    void onShowLoading(String text);

    void onShowToast(int rid);

    @Override
    void onShowToast(String text);

    void onCompleted();
}

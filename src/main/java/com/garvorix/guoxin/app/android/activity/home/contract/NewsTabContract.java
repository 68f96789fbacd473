/*
 * Declares the two sides of an article type tab bar: the presenter exposes getNewsTab with no
 * arguments, and the view receives an ArticleTypeInfo list through updateTab.
 */
package com.garvorix.guoxin.app.android.activity.home.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.ArticleTypeInfo;

import java.util.List;

public class NewsTabContract {

    public interface View extends BaseView<Presenter> {

        void updateTab(List<ArticleTypeInfo> typeList);

    }

    public interface Presenter extends BasePresenter {

        void getNewsTab();

    }

}

/*
 * Declares the two sides of a news list: the view accepts a list of InfoNewsInfo items through
 * updateNews, and the presenter exposes getNews, which takes a type string and a page number.
 */
package com.garvorix.guoxin.app.android.activity.home.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.rbase.BaseViewMarker;

import java.util.List;

public class NewsListContract {

    public interface View extends BaseView<Presenter>, BaseViewMarker {

        void updateNews(List<InfoNewsInfo> newsInfoList);

    }

    public interface Presenter extends BasePresenter {

        void getNews(String type, int currentPage);

    }

}

/*
 * Declares the view and presenter pair for the news tab. getNewsBanner takes no arguments, and
 * getNews takes a String lang and a page. The view has separate callbacks for banner lists, a
 * banner failure and news lists.
 */
package com.garvorix.guoxin.app.android.activity.information.contract;

import com.garvorix.guoxin.app.android.base.BasePresenter;
import com.garvorix.guoxin.app.android.base.BaseView;
import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo;
import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;
import com.garvorix.guoxin.app.android.rbase.BaseViewMarker;

import java.util.List;

public class TabNewsContract {
    public interface View extends BaseView<Presenter>, BaseViewMarker {
        void updateBanner(List<InfoNewsBannerInfo> list);

        void updateErrorBanner();

        void updateNews(List<InfoNewsInfo> list);
    }

    public interface Presenter extends BasePresenter {

        void getNewsBanner();

        void getNews(String lang, int page);
    }
}

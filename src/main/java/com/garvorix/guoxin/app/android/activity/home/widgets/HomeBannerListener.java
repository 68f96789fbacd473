/*
 * Callback that receives banner entries as a list of InfoNewsBannerInfo or any subtype.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.InfoNewsBannerInfo;

import java.util.List;

public interface HomeBannerListener {

    void onGetBanner(List<? extends InfoNewsBannerInfo> bannerInfoList);

}

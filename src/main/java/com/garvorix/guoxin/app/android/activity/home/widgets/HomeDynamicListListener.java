/*
 * Callbacks for a dynamic list of InfoNewsInfo items and for a change in deposit status.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;

import java.util.List;

public interface HomeDynamicListListener {

    void onGetDynamicList(List<? extends InfoNewsInfo> infoNewsList);

    void onDepositChanged();

}

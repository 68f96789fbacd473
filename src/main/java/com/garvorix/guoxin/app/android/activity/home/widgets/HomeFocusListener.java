/*
 * Callback that receives focus items as a list of InfoNewsInfo or any subtype.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.InfoNewsInfo;

import java.util.List;

public interface HomeFocusListener {

    void onGetData(List<? extends InfoNewsInfo> infoNewsInfoList);

}

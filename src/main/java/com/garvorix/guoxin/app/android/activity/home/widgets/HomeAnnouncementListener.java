/*
 * Callback that receives a list of HomeAnnouncementVO announcement entries.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

import com.garvorix.guoxin.app.android.bean.HomeAnnouncementVO;

import java.util.List;

public interface HomeAnnouncementListener {

    void onGetAnnouncement(List<HomeAnnouncementVO> list);

}

/*
 * Exposes an announcement request and an onDestroy teardown hook.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeAnnouncementPresenter {

    void getAnnouncement();

    void onDestroy();

}

/*
 * Callbacks for closing an ad dialog, or for tapping its ad with a URL and post id.
 */
package com.garvorix.guoxin.app.android.activity.home.popups;

public interface OnAdDialogClickListener {

    void onCloseClick();

    void onAdClick(String url, String postid);

}

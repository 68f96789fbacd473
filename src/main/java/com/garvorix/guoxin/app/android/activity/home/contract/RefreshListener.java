/*
 * Callback that receives the type string of a refresh that succeeded.
 */
package com.garvorix.guoxin.app.android.activity.home.contract;

public interface RefreshListener {
    void onRefreshSuccess(String type);
}

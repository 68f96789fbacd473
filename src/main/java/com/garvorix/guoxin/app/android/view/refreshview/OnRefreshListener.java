/*
 * Callback run when a pull-down refresh begins.
 */
package com.garvorix.guoxin.app.android.view.refreshview;

public interface OnRefreshListener {

    void onRefresh();
}

/*
 * Exposes a dynamic list fetch that takes a getCache flag, deposit checking and querying, and
 * onDestroy.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeDynamicListPresenter {

    void fetchDynamicList(boolean getCache);

    void checkDeposit();

    boolean isDeposited();

    void onDestroy();

}

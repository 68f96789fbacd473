/*
 * Exposes a hold flag with a setter and getter, a data fetch, and onDestroy.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeRatioPresenter {

    void setIsHold(boolean isHold);

    void fetchData();

    boolean isHold();

    void onDestroy();

}

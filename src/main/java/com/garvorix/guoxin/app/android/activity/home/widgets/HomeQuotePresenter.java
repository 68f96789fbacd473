/*
 * Exposes a quote request with no arguments, plus an onDestroy hook.
 */
package com.garvorix.guoxin.app.android.activity.home.widgets;

public interface HomeQuotePresenter {

    void getQuote();

    void onDestroy();

}

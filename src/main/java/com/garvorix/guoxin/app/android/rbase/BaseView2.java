/*
 * View contract that adds toast display to BaseViewMarker.
 */
package com.garvorix.guoxin.app.android.rbase;

public interface BaseView2 extends BaseViewMarker {

    void onShowToast(String message);

}

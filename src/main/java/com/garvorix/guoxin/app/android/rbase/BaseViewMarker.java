/*
 * Empty marker interface that BaseView2 extends; it declares no methods.
 */
package com.garvorix.guoxin.app.android.rbase;

public interface BaseViewMarker {
}

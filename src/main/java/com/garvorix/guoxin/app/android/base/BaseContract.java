/*
 * Groups MVP contract types; its Presenter adds nothing beyond BasePresenter's start and destroy
 * methods.
 */
package com.garvorix.guoxin.app.android.base;

public class BaseContract {
    public interface Presenter extends BasePresenter {

    }

}

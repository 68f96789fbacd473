package com.garvorix.guoxin.app.android.base;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {
    /**
     * 开始
     */
    void start();

    /**
     * Paired with start() as the end of the presenter's lifecycle.
     */
    void onDestroy();
}

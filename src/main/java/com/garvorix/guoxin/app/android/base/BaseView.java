package com.garvorix.guoxin.app.android.base;

/**
 * Base interface that any class that wants to act as a View in the MVP pattern should implement.
 * Generally this should be implemented by an {@link Activity} or {@link Fragment} and associated
 * with a {@link BasePresenter} implementation.
 *
 * @param <T> the presenter for this view. Ex: HomePageContract.Presenter
 */
public interface BaseView<T> {

    void showToast(String msg);

    void networkError();

}

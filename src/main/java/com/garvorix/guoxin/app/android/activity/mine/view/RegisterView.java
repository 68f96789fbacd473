/*
 * Registration hooks: a next step, location get and set, keyboard hiding and a success flag.
 */
package com.garvorix.guoxin.app.android.activity.mine.view;

public interface RegisterView {

    void next();

    String getLocation();

    void setLocation(String location);

    void hideKeyboard();

    void setRegisterSuccess(boolean b);

    boolean isRegisterSuccess();
}

/*
 * Lets a screen switch login type by a phone flag and report login success.
 */
package com.garvorix.guoxin.app.android.activity.mine.view;

public interface LoginView {

    void changeLoginType(boolean isPhone);

    void loginSuccess();

}

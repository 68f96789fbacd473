/*
 * Event object carrying a user name string in a public field.
 */
package com.garvorix.guoxin.app.android.eventbus;

public class EventBusLoginBean {
    public String userName;

    public EventBusLoginBean(String userName) {
        this.userName = userName;
    }
}

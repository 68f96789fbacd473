/*
 * Event object carrying a single public int p, set by its constructor.
 */
package com.garvorix.guoxin.app.android.eventbus;

public class EventBusCheckPosition {

    public int p;

    public EventBusCheckPosition(int p) {
        this.p = p;
    }
}

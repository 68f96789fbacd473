/*
 * Event object wrapping one ActivityState value in a public field.
 */
package com.garvorix.guoxin.app.android.eventbus;

public class EventBusHomeHq {

    public ActivityState state;

    public EventBusHomeHq(ActivityState activityState) {
        this.state = activityState;
    }

}

/*
 * Names lifecycle phases; EventBusHomeHq carries one as its state.
 */
package com.garvorix.guoxin.app.android.eventbus;

public enum ActivityState {
    start,
    resume,
    stop,
    pause,
    destroy
}

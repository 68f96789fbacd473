/*
 * Holds one private delay constant of 2000 for this package's start code.
 */
package com.garvorix.guoxin.app.android.activity.start.viewmodel;

public final class StartViewModelKt {
    private static final int DELAY_TIME = 2000;
}

// Stand-in for the com.othershe CalendarView library, not the real library: the members this app calls.
package com.othershe.calendarview.listener;

import android.view.View;

import app.res.FormData;

public interface OnSingleChooseListener {
    /** date.getSizes() holds {year, month (1-12), day}; view is the tapped day, or null. */
    void onSingleChoose(View view, FormData date);
}

// Stand-in for the com.othershe CalendarView library, not the real library: the members this app calls.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** date holds {year, month (1-12), 1} of the month now shown. */
    void onPagerChanged(int[] date);
}

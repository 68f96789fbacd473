package com.garvorix.guoxin.app.android.view.picker;

import java.util.Date;

/**
 * A wheel whose choices are limited to a date range.
 */
public interface IWheelRange {

    /**
     * Limits the choices to startDate..endDate. Unless forceFixEnd is set, an end after today is
     * cut to today.
     */
    void setDataRange(Date startDate, Date endDate, boolean forceFixEnd);
}

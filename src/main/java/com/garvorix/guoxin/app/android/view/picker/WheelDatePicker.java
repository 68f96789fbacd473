/*
 * Lays out a year wheel, a WheelMonthPicker and a day wheel in equal thirds, and keeps the day
 * wheel valid for the year and month shown. Until setDataRange is called, the years run ten either
 * side of the current year. setDataRange replaces them with the range's years and selects the
 * range end. Any wheel change runs onWheelChanged, which refills the days, keeping the chosen day
 * where it fits, and then reports getCurrentDate to the listener.
 */
package com.garvorix.guoxin.app.android.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Three wheels side by side, year, month and day, inside an optional date range. Each change of
 * a wheel is reported as the date the wheels now show (clamped into the range).
 */
public class WheelDatePicker extends LinearLayout implements IWheelRange {
    private final WheelPicker yearPicker;
    private final WheelMonthPicker monthPicker;
    private final WheelPicker dayPicker;
    /**
     * Range bounds, null until setDataRange; while they are null, the day wheel offers the whole
     * month.
     */
    private Date minDate;
    private Date maxDate;
    /**
     * Stored for the getter; the constructor does not pass 7 to the wheels, only
     * setVisibleItemCount does.
     */
    private int visibleItemCount = 7;
    /**
     * Kept only for the getter, and 0 until setSelectedItemTextColor is called.
     */
    private int selectedItemTextColor;
    private boolean atmospheric;
    private OnDateSelectedListener onDateSelectedListener;

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new WheelPicker(context);
        monthPicker = new WheelMonthPicker(context);
        dayPicker = new WheelPicker(context);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(yearPicker, params);
        // Each wheel gets its own copy of the params, with the same zero width and weight 1.
        addView(monthPicker, new LayoutParams(params));
        addView(dayPicker, new LayoutParams(params));
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        // Default years: for a current year Y, Y-10 through Y+10, 21 entries, with Y selected.
        for (int y = year - 10; y <= year + 10; y++) {
            years.add(y);
        }
        yearPicker.setData(years);
        yearPicker.setSelectedItemPosition(years.indexOf(year));
        // Fills the day wheel for the shown month, aiming at today's day of the month.
        updateDays(now.get(Calendar.DAY_OF_MONTH));
        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
            // The month wheel learns the new year before the day wheel is refilled.
            monthPicker.setYear((Integer) data);
            onWheelChanged();
        });
        monthPicker.setOnItemSelectedListener((picker, data, position) -> onWheelChanged());
        dayPicker.setOnItemSelectedListener((picker, data, position) -> onWheelChanged());
    }

    private int selectedYear() {
        // Requires the year wheel's data to be Integers, read at a valid position.
        return (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
    }

    private int selectedDay() {
        List data = dayPicker.getData();
        // An empty day list reads as day 1.
        return data.isEmpty() ? 1 : (Integer) data.get(dayPicker.getCurrentItemPosition());
    }

    /** Refills the day wheel for the shown year and month, keeping the given day if it fits. */
    private void updateDays(int keepDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // getCurrentMonth is 1-based while Calendar months count from 0, hence the -1.
        c.set(selectedYear(), monthPicker.getCurrentMonth() - 1, 1);
        int first = 1;
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In a month holding a range bound, the days are trimmed to it. A minDate on the 10th,
        // with maxDate in another month, gives days 10 to 30 in a 30-day month.
        if (minDate != null && sameMonth(c, minDate)) {
            first = dayOf(minDate);
        }
        if (maxDate != null && sameMonth(c, maxDate)) {
            last = dayOf(maxDate);
        }
        List<Integer> days = new ArrayList<>();
        for (int d = first; d <= last; d++) {
            days.add(d);
        }
        dayPicker.setData(days);
        // Maps the day to keep onto a list position. With days 10..30, keeping 31 gives position
        // 20 (day 30), and keeping 5 gives position 0 (day 10).
        dayPicker.setSelectedItemPosition(Math.max(0, Math.min(keepDay, last) - first));
    }

    private static boolean sameMonth(Calendar c, Date date) {
        Calendar d = Calendar.getInstance();
        d.setTime(date);
        // Both calendars come from Calendar.getInstance, so both use the default time zone.
        return d.get(Calendar.YEAR) == c.get(Calendar.YEAR) && d.get(Calendar.MONTH) == c.get(Calendar.MONTH);
    }

    private static int dayOf(Date date) {
        Calendar d = Calendar.getInstance();
        d.setTime(date);
        return d.get(Calendar.DAY_OF_MONTH);
    }

    private void onWheelChanged() {
        // Days are refilled before reporting, so the reported date uses a day the month has; day
        // 31, after moving to a 30-day month, is reported as 30.
        updateDays(selectedDay());
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, getCurrentDate());
        }
    }

    /** The date the wheels show, at midnight. */
    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the date lands at midnight in the default time zone.
        c.clear();
        c.set(selectedYear(), monthPicker.getCurrentMonth() - 1, selectedDay());
        return c.getTime();
    }

    @Override
    public void setDataRange(Date startDate, Date endDate, boolean forceFixEnd) {
        minDate = startDate;
        maxDate = endDate;
        if (!forceFixEnd && endDate.after(new Date())) {
            // The cut end is the current instant, time of day included.
            maxDate = new Date();
        }
        Calendar min = Calendar.getInstance();
        min.setTime(minDate);
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        List<Integer> years = new ArrayList<>();
        // One year entry per calendar year, from the start's year to the end's year, using the cut
        // end if there is one.
        for (int y = min.get(Calendar.YEAR); y <= max.get(Calendar.YEAR); y++) {
            years.add(y);
        }
        yearPicker.setData(years);
        // Selects the last entry, the year of the end bound.
        yearPicker.setSelectedItemPosition(years.size() - 1);
        monthPicker.setYear(selectedYear());
        // The month wheel receives the original endDate and flag, not the cut maxDate.
        monthPicker.setDataRange(startDate, endDate, forceFixEnd);
        // Calendar months are 0-based and the month wheel's are 1-based, hence +1; together with
        // the day below, the wheels open on the end date.
        monthPicker.setSelectedMonth(max.get(Calendar.MONTH) + 1);
        updateDays(max.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    /**
     * Each setter from here on passes its value to all three wheels. setCurved, setItemSpace and
     * setItemTextSize keep no copy, so they have no getters.
     */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        yearPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        dayPicker.setVisibleItemCount(count);
    }

    public void setCurved(boolean curved) {
        yearPicker.setCurved(curved);
        monthPicker.setCurved(curved);
        dayPicker.setCurved(curved);
    }

    public boolean isAtmospheric() {
        return atmospheric;
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        yearPicker.setAtmospheric(atmospheric);
        monthPicker.setAtmospheric(atmospheric);
        dayPicker.setAtmospheric(atmospheric);
    }

    public void setItemSpace(int space) {
        yearPicker.setItemSpace(space);
        monthPicker.setItemSpace(space);
        dayPicker.setItemSpace(space);
    }

    public void setItemTextSize(int size) {
        yearPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        dayPicker.setItemTextSize(size);
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }
}

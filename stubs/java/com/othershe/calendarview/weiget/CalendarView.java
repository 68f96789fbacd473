// Stand-in for the com.othershe CalendarView library, not the real library: the members this app calls.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

import app.res.FormData;

/**
 * A month grid (weeks start on Sunday). init() opens the current month; lastMonth/nextMonth and
 * toSpecifyDate/toToday change the month shown and report it to the pager listener. Tapping a day
 * selects it and reports it to the item click listener.
 */
public class CalendarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar shown = Calendar.getInstance();
    private int[] selected;
    private FormData dateInit;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener itemClickListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void init() {
        Calendar today = Calendar.getInstance();
        dateInit = new FormData();
        dateInit.setSizes(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        selected = dateInit.getSizes().clone();
        showMonth(selected[0], selected[1], false);
    }

    public FormData getDateInit() {
        return dateInit;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnItemClickListener(OnSingleChooseListener listener) {
        itemClickListener = listener;
    }

    public OnSingleChooseListener getItemClickListener() {
        return itemClickListener;
    }

    public void lastMonth() {
        showMonth(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), true);
    }

    public void nextMonth() {
        showMonth(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 2, true);
    }

    public void toSpecifyDate(int year, int month, int day) {
        selected = new int[]{year, month, day};
        showMonth(year, month, true);
    }

    public void toToday() {
        Calendar today = Calendar.getInstance();
        toSpecifyDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** month is 1-12; 0 and 13 roll into the neighbouring year. */
    private void showMonth(int year, int month, boolean notify) {
        shown.clear();
        shown.set(year, month - 1, 1);
        invalidate();
        if (notify && pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, 1});
        }
    }

    private int firstCellOffset() {
        return shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (paint.getTextSize() * 2.5f * 6);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = firstCellOffset();
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            boolean isSelected = selected != null && selected[0] == shown.get(Calendar.YEAR)
                    && selected[1] == shown.get(Calendar.MONTH) + 1 && selected[2] == day;
            paint.setColor(isSelected ? Color.RED : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), (cell % 7 + 0.5f) * cellW, (cell / 7 + 0.5f) * cellH + paint.getTextSize() / 3, paint);
        }
    }

    /**
     * Handles taps only. The real CalendarView is a ViewPager, where a sideways swipe pages to the
     * neighbouring month and fires the pager listener; here the month changes only through
     * lastMonth, nextMonth, toSpecifyDate and toToday.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int cell = (int) (event.getY() / (getHeight() / 6f)) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int day = cell - firstCellOffset() + 1;
            if (day >= 1 && day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selected = new int[]{shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, day};
                invalidate();
                if (itemClickListener != null) {
                    FormData date = new FormData();
                    date.setSizes(selected[0], selected[1], selected[2]);
                    itemClickListener.onSingleChoose(this, date);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

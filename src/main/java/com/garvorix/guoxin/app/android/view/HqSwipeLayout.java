/*
 * Lets the pull-to-refresh take only gestures that are not sideways drags. The constructor reads
 * the platform touch slop. On each move, a gesture whose sideways travel passes the slop and beats
 * its vertical travel is marked horizontal and left to the child until the next down.
 */
package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for the quote screens that leaves sideways drags to its content, so a chart
 * inside can be dragged horizontally without starting a refresh.
 */
public class HqSwipeLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontal;

    public HqSwipeLayout(Context context) {
        this(context, null);
    }

    public HqSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once marked horizontal, the gesture stays with the child even if it later turns
                // vertical.
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // For example, with a slop of 16, a move of dx 20 and dy 5 is horizontal, while dx
                // 20 and dy 25 is not.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

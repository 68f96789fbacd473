/*
 * Lets the first child fold away before the inner content scrolls, by scrolling this whole layout.
 * onMeasure makes the content taller than the view by exactly the header's height, and that height
 * is the scroll range. onInterceptTouchEvent takes over a vertical drag only when wantsDrag says
 * the header should move, asking ScrollableHelper whether the inner list is at its top.
 * onTouchEvent then moves scrollY within that range.
 */
package com.garvorix.guoxin.app.android.view.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away before the inner list does.
 * Dragging up first folds the header; once it is gone the drag goes to the list. Dragging down
 * goes to the list until it is at its top (ScrollableHelper.isTop), then unfolds the header. The
 * last child is given the height left when the header is folded.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    /**
     * Y of the last event applied to scrollY; the intercept sets it so the first move after
     * takeover starts there, not at the down point.
     */
    private float lastY;
    private float downX;
    private float downY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // How far a finger must travel before a move counts as a drag, scaled for screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    private int maxScrollY() {
        View header = getChildAt(0);
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // With fewer than two children there is nothing to stretch, so the default measure stands.
        if (count < 2) return;
        int fixed = 0;
        for (int i = 1; i < count - 1; i++) {
            fixed += getChildAt(i).getMeasuredHeight();
        }
        // The last child gets the full height minus the middle children, leaving the header out.
        // For example, with height 1000, a 300 header and one 100 bar, the last child gets 900 and
        // the total is 1300, so scrolling by 300 leaves the bar and the list filling the view.
        int lastHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - fixed);
        View last = getChildAt(count - 1);
        last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.EXACTLY));
        int total = getPaddingTop() + getPaddingBottom() + lastHeight + fixed + getChildAt(0).getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), total);
    }

    private boolean wantsDrag(float dy) {
        int scrollY = getScrollY();
        if (dy < 0) {
            return scrollY < maxScrollY();
        }
        return scrollY > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, so the slop counts the whole travel; a move
                // more horizontal than vertical is left to the children.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX) && wantsDrag(dy)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving up gives a negative dy and a larger scrollY. From 100, moving up
                // 30 pixels gives 130, clamped to between 0 and the header height.
                int target = Math.max(0, Math.min(maxScrollY(), getScrollY() - (int) dy));
                scrollTo(0, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * Frame layout that lets the user drag any child tagged "drag" within its padding. On release the
 * child slides to the nearer of the left and right edges. A ViewDragHelper receives both
 * intercepted and direct touch events. Its callback clamps each move to the padded bounds and
 * remembers the last clamped position. On release it starts a settle animation, which
 * computeScroll advances one frame at a time.
 */
package com.garvorix.guoxin.app.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class DragLayout extends FrameLayout {
    private final ViewDragHelper viewDragHelper= ViewDragHelper.create(this, 1.0F, new ViewDragHelper.Callback() {
        // These hold the most recent clamped positions, which onViewReleased reads. Both stay 0
        // until the first clamp call.
        private int lastTop;
        private int lastLeft;
        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
        }
        /**
         * 获取目标View的唯一标识，只有标识一致的情况才进行拖拽
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return "drag".equals(child.getTag());
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper start a drag on this axis even when the child
            // consumes clicks.
            return getMeasuredWidth() - child.getMeasuredWidth();

        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // For example, with paddingLeft 16, width 1000, child width 200 and paddingRight 16,
            // left stays between 16 and 784.
            int finalLeft = Math.max(getPaddingLeft(), Math.min(left, getWidth() - child.getWidth()- getPaddingRight()));
            lastLeft = finalLeft;
            return finalLeft;

        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int finalTop =  Math.max(getPaddingTop(), Math.min(top, getHeight() - child.getHeight() -getPaddingBottom()));
            lastTop =finalTop;
            return finalTop;
        }

        // The threshold is the left position that would centre the child. With width 1000 and
        // child width 200 it is 400, so a lastLeft of 450 settles at the right edge and 300
        // settles at paddingLeft.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // snap to the nearer side edge, keeping the vertical position
            if(lastLeft>(getWidth()/2-releasedChild.getWidth()/2)) {
                viewDragHelper.settleCapturedViewAt(getWidth() - releasedChild.getWidth() - getPaddingRight(), lastTop);
            }else{
                viewDragHelper.settleCapturedViewAt(getPaddingLeft(), lastTop);
            }
            invalidate();
        }
    });

    public DragLayout(Context context) {
        this(context,null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // every move and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the child one step and returns true while the animation is
        // unfinished, so invalidate schedules the next frame.
        if (viewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }
}

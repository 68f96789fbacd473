package com.garvorix.guoxin.app.android.view.scrollablelayoutlib;

import android.view.View;

/**
 * Tells ScrollableLayout which inner view scrolls now and whether it is scrolled to its top.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        /** The vertically scrolling view of the page now shown. */
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when there is no inner view or it cannot scroll further up. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}

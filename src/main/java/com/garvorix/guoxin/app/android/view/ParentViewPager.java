package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Outer ViewPager of the information tab. Its pages hold pagers of their own; ViewPager leaves a
 * horizontal drag to a child that can still scroll that way, so the inner pager turns first.
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

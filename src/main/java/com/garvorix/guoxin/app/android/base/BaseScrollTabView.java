/*
 * Abstract tab view that also implements ScrollableHelper.ScrollableContainer. The container
 * methods are left to subclasses, so a ScrollableLayout can query the tab.
 */
package com.garvorix.guoxin.app.android.base;

import android.content.Context;

import com.garvorix.guoxin.app.android.view.scrollablelayoutlib.ScrollableHelper;

/**
 * 滑动ScrollableLayout需要在代码块中允许滑动
 */
public abstract class BaseScrollTabView extends BaseTabView implements ScrollableHelper.ScrollableContainer {

    public BaseScrollTabView(Context context) {
        super(context);
    }
}

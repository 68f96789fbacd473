/*
 * Popup base that takes its content from createContentView and closes on outside touches over a
 * transparent background. getWidth and getHeight measure the content the first time they are used
 * and cache both sizes together. setWidth and setHeight only store WRAP_CONTENT in the parent
 * class.
 */
package com.garvorix.guoxin.app.android.dialog.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 基础PopupWindow封装
 */
abstract public class BasePopupWindow extends PopupWindow {

    protected Context context;
    private int cachedWidth;
    private int cachedHeight;

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        setContentView(createContentView(context, bundle));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    abstract public View createContentView(Context context, Bundle bundle);


    @Override
    public int getHeight() {
        if (cachedHeight == 0) {
            // measure(0, 0) passes UNSPECIFIED specs, so the view takes its natural size. A
            // measured size of 0 is not kept and is measured again on the next call. The cache is
            // never cleared, so later changes to the content do not change the reported size.
            getContentView().measure(0, 0);
            cachedWidth = getContentView().getMeasuredWidth();
            cachedHeight = getContentView().getMeasuredHeight();
        }
        return cachedHeight;
    }

    @Override
    public int getWidth() {
        if (cachedWidth == 0) {
            getContentView().measure(0, 0);
            cachedWidth = getContentView().getMeasuredWidth();
            cachedHeight = getContentView().getMeasuredHeight();
        }
        return cachedWidth;
    }
}

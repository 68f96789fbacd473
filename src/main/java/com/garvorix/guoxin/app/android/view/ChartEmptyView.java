package com.garvorix.guoxin.app.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The empty view laid over a chart. It takes the taps itself, so a chart under a loading or
 * error state cannot be dragged or clicked.
 */
public class ChartEmptyView extends EmptyView {

    public ChartEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}

package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int view_chart_index = R.layout.view_chart_index;
}

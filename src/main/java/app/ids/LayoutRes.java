package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int activity_tutorial = com.garvorix.guoxin.app.android.R.layout.activity_tutorial;
    public static final int chart_fiveday = R.layout.chart_fiveday;
    public static final int chart_kline = R.layout.chart_kline;
    public static final int chart_kline_top = R.layout.chart_kline_top;
    public static final int chart_minutes = R.layout.chart_minutes;
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexitem = R.layout.indexitem;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int indexview = R.layout.indexview;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int mamarkerview = R.layout.mamarkerview;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int view_chart_index = R.layout.view_chart_index;
    public static final int view_kline_top_tab = R.layout.view_kline_top_tab;
    public static final int yj_activity_phote = com.garvorix.guoxin.app.android.R.layout.yj_activity_phote;
    public static final int yj_pop_photo = com.garvorix.guoxin.app.android.R.layout.yj_pop_photo;
}

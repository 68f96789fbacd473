package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int acitivity_indexdetail = com.garvorix.guoxin.app.android.R.layout.acitivity_indexdetail;
    public static final int activity_chart = com.garvorix.guoxin.app.android.R.layout.activity_chart;
    public static final int activity_current_pending_detail = com.garvorix.guoxin.app.android.R.layout.activity_current_pending_detail;
    public static final int activity_current_position_detail = com.garvorix.guoxin.app.android.R.layout.activity_current_position_detail;
    public static final int activity_finance_history_list = com.garvorix.guoxin.app.android.R.layout.activity_finance_history_list;
    public static final int activity_history_list_new = com.garvorix.guoxin.app.android.R.layout.activity_history_list_new;
    public static final int activity_hq_detail = com.garvorix.guoxin.app.android.R.layout.activity_hq_detail;
    public static final int activity_index = com.garvorix.guoxin.app.android.R.layout.activity_index;
    public static final int activity_order_detail = com.garvorix.guoxin.app.android.R.layout.activity_order_detail;
    public static final int activity_setting_stop = com.garvorix.guoxin.app.android.R.layout.activity_setting_stop;
    public static final int activity_to_choose_position = com.garvorix.guoxin.app.android.R.layout.activity_to_choose_position;
    public static final int chart_fiveday = R.layout.chart_fiveday;
    public static final int chart_kline = R.layout.chart_kline;
    public static final int chart_kline_top = R.layout.chart_kline_top;
    public static final int chart_minutes = R.layout.chart_minutes;
    public static final int dialog_hq_klines_time = com.garvorix.guoxin.app.android.R.layout.dialog_hq_klines_time;
    public static final int fragment_quotation = com.garvorix.guoxin.app.android.R.layout.fragment_quotation;
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexitem = R.layout.indexitem;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int indexview = R.layout.indexview;
    public static final int item_assetflow_new_list = com.garvorix.guoxin.app.android.R.layout.item_assetflow_new_list;
    public static final int item_current_pending_new = com.garvorix.guoxin.app.android.R.layout.item_current_pending_new;
    public static final int item_current_position = com.garvorix.guoxin.app.android.R.layout.item_current_position;
    public static final int item_finance_history_list = com.garvorix.guoxin.app.android.R.layout.item_finance_history_list;
    public static final int item_fragment_hq_new = com.garvorix.guoxin.app.android.R.layout.item_fragment_hq_new;
    public static final int item_history_new_list = com.garvorix.guoxin.app.android.R.layout.item_history_new_list;
    public static final int item_product = com.garvorix.guoxin.app.android.R.layout.item_product;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int mamarkerview = R.layout.mamarkerview;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int tab_current_position_news = com.garvorix.guoxin.app.android.R.layout.tab_current_position_news;
    public static final int tab_current_price_position_new = com.garvorix.guoxin.app.android.R.layout.tab_current_price_position_new;
    public static final int tab_limit_price_position_new = com.garvorix.guoxin.app.android.R.layout.tab_limit_price_position_new;
    public static final int tab_main = com.garvorix.guoxin.app.android.R.layout.tab_main;
    public static final int view_chart_index = R.layout.view_chart_index;
    public static final int view_kline_top_tab = R.layout.view_kline_top_tab;
}

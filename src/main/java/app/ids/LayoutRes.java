package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int activity_about_us = com.garvorix.guoxin.app.android.R.layout.activity_about_us;
    public static final int activity_announcement = com.garvorix.guoxin.app.android.R.layout.activity_announcement;
    public static final int activity_web = com.garvorix.guoxin.app.android.R.layout.activity_web;
    public static final int activity_web_article = com.garvorix.guoxin.app.android.R.layout.activity_web_article;
    public static final int chart_fiveday = R.layout.chart_fiveday;
    public static final int chart_kline = R.layout.chart_kline;
    public static final int chart_kline_top = R.layout.chart_kline_top;
    public static final int chart_minutes = R.layout.chart_minutes;
    public static final int dialog_ad = com.garvorix.guoxin.app.android.R.layout.dialog_ad;
    public static final int dialog_deposit_tip = com.garvorix.guoxin.app.android.R.layout.dialog_deposit_tip;
    public static final int fragment_news = com.garvorix.guoxin.app.android.R.layout.fragment_news;
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexitem = R.layout.indexitem;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int indexview = R.layout.indexview;
    public static final int item_dynamic = com.garvorix.guoxin.app.android.R.layout.item_dynamic;
    public static final int item_home_menu = com.garvorix.guoxin.app.android.R.layout.item_home_menu;
    public static final int item_information_calender = com.garvorix.guoxin.app.android.R.layout.item_information_calender;
    public static final int item_information_data_cftc = com.garvorix.guoxin.app.android.R.layout.item_information_data_cftc;
    public static final int item_information_data_list = com.garvorix.guoxin.app.android.R.layout.item_information_data_list;
    public static final int item_information_hour = com.garvorix.guoxin.app.android.R.layout.item_information_hour;
    public static final int item_information_news = com.garvorix.guoxin.app.android.R.layout.item_information_news;
    public static final int item_main_quotation = com.garvorix.guoxin.app.android.R.layout.item_main_quotation;
    public static final int item_ratio_linear = com.garvorix.guoxin.app.android.R.layout.item_ratio_linear;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int layout_information_news_header = com.garvorix.guoxin.app.android.R.layout.layout_information_news_header;
    public static final int layout_web_header = com.garvorix.guoxin.app.android.R.layout.layout_web_header;
    public static final int mamarkerview = R.layout.mamarkerview;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int tab_news_calendar = com.garvorix.guoxin.app.android.R.layout.tab_news_calendar;
    public static final int tab_news_dailycomment = com.garvorix.guoxin.app.android.R.layout.tab_news_dailycomment;
    public static final int tab_news_data = com.garvorix.guoxin.app.android.R.layout.tab_news_data;
    public static final int tab_news_hour = com.garvorix.guoxin.app.android.R.layout.tab_news_hour;
    public static final int tab_news_news = com.garvorix.guoxin.app.android.R.layout.tab_news_news;
    public static final int view_chart_index = R.layout.view_chart_index;
    public static final int view_home_deposit_tip = com.garvorix.guoxin.app.android.R.layout.view_home_deposit_tip;
    public static final int view_home_register_tip = com.garvorix.guoxin.app.android.R.layout.view_home_register_tip;
    public static final int view_kline_top_tab = R.layout.view_kline_top_tab;
}

package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int activity_account_manager = R.layout.activity_account_manager;
    public static final int activity_base_main = R.layout.activity_base_main;
    public static final int activity_content = R.layout.activity_content;
    public static final int activity_fingerprint_validate = R.layout.activity_fingerprint_validate;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_make_order_sucess = R.layout.activity_make_order_sucess;
    public static final int activity_modify_phone = R.layout.activity_modify_phone;
    public static final int activity_reset_mt4_password = R.layout.activity_reset_mt4_password;
    public static final int activity_tutorial = com.garvorix.guoxin.app.android.R.layout.activity_tutorial;
    public static final int base_dialog = R.layout.base_dialog;
    public static final int chart_fiveday = R.layout.chart_fiveday;
    public static final int chart_kline = R.layout.chart_kline;
    public static final int chart_kline_top = R.layout.chart_kline_top;
    public static final int chart_minutes = R.layout.chart_minutes;
    public static final int dialog_activity_service = R.layout.dialog_activity_service;
    public static final int dialog_common_alert = R.layout.dialog_common_alert;
    public static final int dialog_common_date = R.layout.dialog_common_date;
    public static final int dialog_common_protocol = R.layout.dialog_common_protocol;
    public static final int dialog_fingerprint_open = R.layout.dialog_fingerprint_open;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int fragment_captcha = R.layout.fragment_captcha;
    public static final int fragment_home = R.layout.fragment_home;
    public static final int fragment_login_account = R.layout.fragment_login_account;
    public static final int head_view = R.layout.head_view;
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexitem = R.layout.indexitem;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int indexview = R.layout.indexview;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int layout_empty_view = R.layout.layout_empty_view;
    public static final int layout_title_view = R.layout.layout_title_view;
    public static final int load_more_view = R.layout.load_more_view;
    public static final int mamarkerview = R.layout.mamarkerview;
    public static final int pop_calendertwo = R.layout.pop_calendertwo;
    public static final int pop_filter = R.layout.pop_filter;
    public static final int pop_hq_trade = R.layout.pop_hq_trade;
    public static final int pop_trade_history_filter = R.layout.pop_trade_history_filter;
    public static final int pop_user_area_code = R.layout.pop_user_area_code;
    public static final int refreshlistview = R.layout.refreshlistview;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int tab_web_view = R.layout.tab_web_view;
    public static final int tv_infor_filter = R.layout.tv_infor_filter;
    public static final int view_chart_index = R.layout.view_chart_index;
    public static final int view_home_dynamic_list = R.layout.view_home_dynamic_list;
    public static final int view_home_menu = R.layout.view_home_menu;
    public static final int view_home_ratio = R.layout.view_home_ratio;
    public static final int view_input_unit = R.layout.view_input_unit;
    public static final int view_kline_top_tab = R.layout.view_kline_top_tab;
    public static final int view_list_header = R.layout.view_list_header;
    public static final int yj_activity_phote = com.garvorix.guoxin.app.android.R.layout.yj_activity_phote;
    public static final int yj_pop_photo = com.garvorix.guoxin.app.android.R.layout.yj_pop_photo;
}

package app.ids;

/**
 * Layout resource ids, as constants equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int activity_account_manager = com.garvorix.guoxin.app.android.R.layout.activity_account_manager;
    public static final int activity_base_main = com.garvorix.guoxin.app.android.R.layout.activity_base_main;
    public static final int activity_content = com.garvorix.guoxin.app.android.R.layout.activity_content;
    public static final int activity_fingerprint_validate = com.garvorix.guoxin.app.android.R.layout.activity_fingerprint_validate;
    public static final int activity_main = com.garvorix.guoxin.app.android.R.layout.activity_main;
    public static final int activity_make_order_sucess = com.garvorix.guoxin.app.android.R.layout.activity_make_order_sucess;
    public static final int activity_modify_phone = com.garvorix.guoxin.app.android.R.layout.activity_modify_phone;
    public static final int activity_reset_mt4_password = com.garvorix.guoxin.app.android.R.layout.activity_reset_mt4_password;
    public static final int base_dialog = com.garvorix.guoxin.app.android.R.layout.base_dialog;
    public static final int dialog_activity_service = com.garvorix.guoxin.app.android.R.layout.dialog_activity_service;
    public static final int dialog_common_alert = com.garvorix.guoxin.app.android.R.layout.dialog_common_alert;
    public static final int dialog_common_date = com.garvorix.guoxin.app.android.R.layout.dialog_common_date;
    public static final int dialog_common_protocol = com.garvorix.guoxin.app.android.R.layout.dialog_common_protocol;
    public static final int dialog_fingerprint_open = com.garvorix.guoxin.app.android.R.layout.dialog_fingerprint_open;
    public static final int dialog_loading = com.garvorix.guoxin.app.android.R.layout.dialog_loading;
    public static final int fragment_captcha = com.garvorix.guoxin.app.android.R.layout.fragment_captcha;
    public static final int fragment_home = com.garvorix.guoxin.app.android.R.layout.fragment_home;
    public static final int fragment_login_account = com.garvorix.guoxin.app.android.R.layout.fragment_login_account;
    public static final int head_view = com.garvorix.guoxin.app.android.R.layout.head_view;
    public static final int layout_empty_view = com.garvorix.guoxin.app.android.R.layout.layout_empty_view;
    public static final int layout_title_view = com.garvorix.guoxin.app.android.R.layout.layout_title_view;
    public static final int load_more_view = com.garvorix.guoxin.app.android.R.layout.load_more_view;
    public static final int pop_calendertwo = com.garvorix.guoxin.app.android.R.layout.pop_calendertwo;
    public static final int pop_filter = com.garvorix.guoxin.app.android.R.layout.pop_filter;
    public static final int pop_hq_trade = com.garvorix.guoxin.app.android.R.layout.pop_hq_trade;
    public static final int pop_trade_history_filter = com.garvorix.guoxin.app.android.R.layout.pop_trade_history_filter;
    public static final int pop_user_area_code = com.garvorix.guoxin.app.android.R.layout.pop_user_area_code;
    public static final int refreshlistview = com.garvorix.guoxin.app.android.R.layout.refreshlistview;
    public static final int tab_web_view = com.garvorix.guoxin.app.android.R.layout.tab_web_view;
    public static final int tv_infor_filter = com.garvorix.guoxin.app.android.R.layout.tv_infor_filter;
    public static final int view_home_dynamic_list = com.garvorix.guoxin.app.android.R.layout.view_home_dynamic_list;
    public static final int view_home_menu = com.garvorix.guoxin.app.android.R.layout.view_home_menu;
    public static final int view_home_ratio = com.garvorix.guoxin.app.android.R.layout.view_home_ratio;
    public static final int view_input_unit = com.garvorix.guoxin.app.android.R.layout.view_input_unit;
    public static final int view_list_header = com.garvorix.guoxin.app.android.R.layout.view_list_header;
}

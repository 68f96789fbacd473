package app.ids;

import com.garvorix.guoxin.app.android.R;

/**
 * Layout resource ids, equal to R.layout.
 */
public abstract class LayoutRes {
    public static final int acitivity_preferencesetting = com.garvorix.guoxin.app.android.R.layout.acitivity_preferencesetting;
    public static final int activity_about = com.garvorix.guoxin.app.android.R.layout.activity_about;
    public static final int activity_feedback = com.garvorix.guoxin.app.android.R.layout.activity_feedback;
    public static final int activity_forget_password = com.garvorix.guoxin.app.android.R.layout.activity_forget_password;
    public static final int activity_identification = com.garvorix.guoxin.app.android.R.layout.activity_identification;
    public static final int activity_identification_state = com.garvorix.guoxin.app.android.R.layout.activity_identification_state;
    public static final int activity_login = com.garvorix.guoxin.app.android.R.layout.activity_login;
    public static final int activity_modify_password = com.garvorix.guoxin.app.android.R.layout.activity_modify_password;
    public static final int activity_node_config = com.garvorix.guoxin.app.android.R.layout.activity_node_config;
    public static final int activity_personal_center = com.garvorix.guoxin.app.android.R.layout.activity_personal_center;
    public static final int activity_register = com.garvorix.guoxin.app.android.R.layout.activity_register;
    public static final int activity_setting = com.garvorix.guoxin.app.android.R.layout.activity_setting;
    public static final int activity_theme = com.garvorix.guoxin.app.android.R.layout.activity_theme;
    public static final int activity_withdraw_deposit_new = com.garvorix.guoxin.app.android.R.layout.activity_withdraw_deposit_new;
    public static final int chart_fiveday = R.layout.chart_fiveday;
    public static final int chart_kline = R.layout.chart_kline;
    public static final int chart_kline_top = R.layout.chart_kline_top;
    public static final int chart_minutes = R.layout.chart_minutes;
    public static final int dialog_bottom_sheet = com.garvorix.guoxin.app.android.R.layout.dialog_bottom_sheet;
    public static final int fragment_account_open_fail = com.garvorix.guoxin.app.android.R.layout.fragment_account_open_fail;
    public static final int fragment_account_open_success = com.garvorix.guoxin.app.android.R.layout.fragment_account_open_success;
    public static final int fragment_auth_state_in_review = com.garvorix.guoxin.app.android.R.layout.fragment_auth_state_in_review;
    public static final int fragment_certification_bankcard = com.garvorix.guoxin.app.android.R.layout.fragment_certification_bankcard;
    public static final int fragment_id_verification = com.garvorix.guoxin.app.android.R.layout.fragment_id_verification;
    public static final int fragment_register_success = com.garvorix.guoxin.app.android.R.layout.fragment_register_success;
    public static final int fragment_upload_bankcard_front = com.garvorix.guoxin.app.android.R.layout.fragment_upload_bankcard_front;
    public static final int fragment_upload_id_card = com.garvorix.guoxin.app.android.R.layout.fragment_upload_id_card;
    public static final int highlow_marker_view = R.layout.highlow_marker_view;
    public static final int indexitem = R.layout.indexitem;
    public static final int indexmarkerview = R.layout.indexmarkerview;
    public static final int indexview = R.layout.indexview;
    public static final int item_announcement = com.garvorix.guoxin.app.android.R.layout.item_announcement;
    public static final int item_location_spinner = com.garvorix.guoxin.app.android.R.layout.item_location_spinner;
    public static final int item_other_node_config = com.garvorix.guoxin.app.android.R.layout.item_other_node_config;
    public static final int item_preferencesetting = com.garvorix.guoxin.app.android.R.layout.item_preferencesetting;
    public static final int item_spinner = com.garvorix.guoxin.app.android.R.layout.item_spinner;
    public static final int item_spinner_item = com.garvorix.guoxin.app.android.R.layout.item_spinner_item;
    public static final int last_marker_view = R.layout.last_marker_view;
    public static final int layout_custom_spinner_text = com.garvorix.guoxin.app.android.R.layout.layout_custom_spinner_text;
    public static final int mamarkerview = R.layout.mamarkerview;
    public static final int share_marker_view = R.layout.share_marker_view;
    public static final int utils_emptyview = com.garvorix.guoxin.app.android.R.layout.utils_emptyview;
    public static final int view_chart_index = R.layout.view_chart_index;
    public static final int view_kline_top_tab = R.layout.view_kline_top_tab;
}

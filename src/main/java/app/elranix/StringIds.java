/*
 * Mirrors entries of R.string from the com.garvorix.guoxin.app.android package as static int
 * fields under app.elranix. Each field is set once, at class initialization, to the id of the
 * string with the same name. The abstract class has only static members and is used by qualified
 * name.
 */
package app.elranix;

import com.garvorix.guoxin.app.android.R;

/**
 * String resource ids.
 */
public abstract class StringIds {
    /**
     * These are ids, not text: Context.getString or Resources.getString turns one into the string
     * for the current locale and configuration, so the same id can yield different text on
     * different devices.
     */
    public static final int app_name = R.string.app_name;

    /**
     * Ids are fixed only within one build; if a selection has to survive an update, persist the
     * field name, never the number.
     */
    public static final int call_notification_answer_action = R.string.call_notification_answer_action;
    public static final int call_notification_answer_video_action = R.string.call_notification_answer_video_action;
    public static final int call_notification_decline_action = R.string.call_notification_decline_action;
    public static final int call_notification_hang_up_action = R.string.call_notification_hang_up_action;
    public static final int call_notification_incoming_text = R.string.call_notification_incoming_text;
    public static final int call_notification_ongoing_text = R.string.call_notification_ongoing_text;
    public static final int call_notification_screening_text = R.string.call_notification_screening_text;
    /**
     * Each field name must equal its R.string name; removing or renaming that string resource
     * drops the R field and breaks compilation here.
     */
    public static final int close_drawer = R.string.close_drawer;
    public static final int close_sheet = R.string.close_sheet;
    public static final int default_error_message = R.string.default_error_message;
    public static final int default_popup_window_title = R.string.default_popup_window_title;
    public static final int dropdown_menu = R.string.dropdown_menu;
    public static final int in_progress = R.string.in_progress;
    public static final int indeterminate = R.string.indeterminate;
    /**
     * The m3c_ names are copied unchanged, so searching for a resource name finds its constant
     * here; nothing in this class treats the prefix specially.
     */
    public static final int m3c_bottom_sheet_collapse_description = R.string.m3c_bottom_sheet_collapse_description;
    public static final int m3c_bottom_sheet_dismiss_description = R.string.m3c_bottom_sheet_dismiss_description;
    public static final int m3c_bottom_sheet_drag_handle_description = R.string.m3c_bottom_sheet_drag_handle_description;
    public static final int m3c_bottom_sheet_expand_description = R.string.m3c_bottom_sheet_expand_description;
    public static final int m3c_bottom_sheet_pane_title = R.string.m3c_bottom_sheet_pane_title;
    public static final int m3c_date_input_headline = R.string.m3c_date_input_headline;
    public static final int m3c_date_input_headline_description = R.string.m3c_date_input_headline_description;
    public static final int m3c_date_input_invalid_for_pattern = R.string.m3c_date_input_invalid_for_pattern;
    public static final int m3c_date_input_invalid_not_allowed = R.string.m3c_date_input_invalid_not_allowed;
    public static final int m3c_date_input_invalid_year_range = R.string.m3c_date_input_invalid_year_range;
    public static final int m3c_date_input_label = R.string.m3c_date_input_label;
    public static final int m3c_date_input_no_input_description = R.string.m3c_date_input_no_input_description;
    public static final int m3c_date_input_title = R.string.m3c_date_input_title;
    public static final int m3c_date_picker_headline = R.string.m3c_date_picker_headline;
    public static final int m3c_date_picker_headline_description = R.string.m3c_date_picker_headline_description;
    public static final int m3c_date_picker_navigate_to_year_description = R.string.m3c_date_picker_navigate_to_year_description;
    public static final int m3c_date_picker_no_selection_description = R.string.m3c_date_picker_no_selection_description;
    public static final int m3c_date_picker_scroll_to_earlier_years = R.string.m3c_date_picker_scroll_to_earlier_years;
    public static final int m3c_date_picker_scroll_to_later_years = R.string.m3c_date_picker_scroll_to_later_years;
    public static final int m3c_date_picker_switch_to_calendar_mode = R.string.m3c_date_picker_switch_to_calendar_mode;
    public static final int m3c_date_picker_switch_to_day_selection = R.string.m3c_date_picker_switch_to_day_selection;
    public static final int m3c_date_picker_switch_to_input_mode = R.string.m3c_date_picker_switch_to_input_mode;
    public static final int m3c_date_picker_switch_to_next_month = R.string.m3c_date_picker_switch_to_next_month;
    public static final int m3c_date_picker_switch_to_previous_month = R.string.m3c_date_picker_switch_to_previous_month;
    public static final int m3c_date_picker_switch_to_year_selection = R.string.m3c_date_picker_switch_to_year_selection;
    public static final int m3c_date_picker_title = R.string.m3c_date_picker_title;
    public static final int m3c_date_picker_today_description = R.string.m3c_date_picker_today_description;
    public static final int m3c_date_picker_year_picker_pane_title = R.string.m3c_date_picker_year_picker_pane_title;
    public static final int m3c_date_range_input_invalid_range_input = R.string.m3c_date_range_input_invalid_range_input;
    public static final int m3c_date_range_input_title = R.string.m3c_date_range_input_title;
    public static final int m3c_date_range_picker_day_in_range = R.string.m3c_date_range_picker_day_in_range;
    public static final int m3c_date_range_picker_end_headline = R.string.m3c_date_range_picker_end_headline;
    public static final int m3c_date_range_picker_scroll_to_next_month = R.string.m3c_date_range_picker_scroll_to_next_month;
    public static final int m3c_date_range_picker_scroll_to_previous_month = R.string.m3c_date_range_picker_scroll_to_previous_month;
    public static final int m3c_date_range_picker_start_headline = R.string.m3c_date_range_picker_start_headline;
    public static final int m3c_date_range_picker_title = R.string.m3c_date_range_picker_title;
    public static final int m3c_dialog = R.string.m3c_dialog;
    public static final int m3c_dropdown_menu_collapsed = R.string.m3c_dropdown_menu_collapsed;
    public static final int m3c_dropdown_menu_expanded = R.string.m3c_dropdown_menu_expanded;
    public static final int m3c_dropdown_menu_toggle = R.string.m3c_dropdown_menu_toggle;
    public static final int m3c_search_bar_search = R.string.m3c_search_bar_search;
    public static final int m3c_snackbar_dismiss = R.string.m3c_snackbar_dismiss;
    public static final int m3c_suggestions_available = R.string.m3c_suggestions_available;
    /**
     * Fields never refer to each other, so order and grouping are free; adding an entry needs only
     * a string resource of the same name in the build.
     */
    public static final int m3c_time_picker_am = R.string.m3c_time_picker_am;
    public static final int m3c_time_picker_hour = R.string.m3c_time_picker_hour;
    public static final int m3c_time_picker_hour_24h_suffix = R.string.m3c_time_picker_hour_24h_suffix;
    public static final int m3c_time_picker_hour_selection = R.string.m3c_time_picker_hour_selection;
    public static final int m3c_time_picker_hour_suffix = R.string.m3c_time_picker_hour_suffix;
    public static final int m3c_time_picker_hour_text_field = R.string.m3c_time_picker_hour_text_field;
    public static final int m3c_time_picker_minute = R.string.m3c_time_picker_minute;
    public static final int m3c_time_picker_minute_selection = R.string.m3c_time_picker_minute_selection;
    public static final int m3c_time_picker_minute_suffix = R.string.m3c_time_picker_minute_suffix;
    public static final int m3c_time_picker_minute_text_field = R.string.m3c_time_picker_minute_text_field;
    public static final int m3c_time_picker_period_toggle_description = R.string.m3c_time_picker_period_toggle_description;
    public static final int m3c_time_picker_pm = R.string.m3c_time_picker_pm;
    public static final int m3c_tooltip_long_press_label = R.string.m3c_tooltip_long_press_label;
    public static final int m3c_tooltip_pane_description = R.string.m3c_tooltip_pane_description;
    /**
     * When several merged resource sources define the same string name, the build keeps one of
     * them, and the id here points at that one.
     */
    public static final int navigation_menu = R.string.navigation_menu;
    public static final int not_selected = R.string.not_selected;
    public static final int range_end = R.string.range_end;
    public static final int range_start = R.string.range_start;
    public static final int selected = R.string.selected;
    public static final int state_empty = R.string.state_empty;
    public static final int state_off = R.string.state_off;
    public static final int state_on = R.string.state_on;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    public static final int switch_role = R.string.switch_role;
    public static final int tab = R.string.tab;
    /**
     * Whether a string takes format arguments is set in its resource, not here. Check the resource
     * before calling getString with arguments, because a placeholder with no matching argument
     * makes formatting throw at run time.
     */
    public static final int template_percent = R.string.template_percent;
    public static final int tooltip_description = R.string.tooltip_description;
    public static final int tooltip_label = R.string.tooltip_label;
}

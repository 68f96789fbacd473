/*
 * Maps each name to a fixed int identifier, held as public static final int fields of one abstract
 * class and read by other code as DrawableIds.name. The values rise strictly from the first field
 * to the last, so no two names share a number and a lookup by value cannot match two fields.
 * Fields sit in runs that share a name prefix. Inside a run the numbers usually step by one, while
 * between runs they jump by varying amounts. There is no changing state and no call order to
 * respect, since every member is a constant.
 */
package app.resources;

/**
 * Declaring the class abstract stops code from creating instances with new, and an instance would
 * hold no data anyway because every field is static. The class is not final, so a subclass could
 * still be written and would see these constants by their simple names. Each field has a constant
 * initializer, so javac copies the number into every class that uses it. Editing a value here
 * takes effect elsewhere only after those classes are recompiled too.
 */
public abstract class DrawableIds {
	/**
	 * The abc_ run starts here at 2131230763 and ends at 2131230841 on abc_vector_test. It has 79
	 * names over 79 consecutive numbers, so each step in this run is exactly one. Inserting a name
	 * mid-run would mean renumbering every field after it to keep that pattern.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;
	public static final int abc_action_bar_item_background_material = 2131230764;
	public static final int abc_btn_borderless_material = 2131230765;
	public static final int abc_btn_check_material = 2131230766;
	public static final int abc_btn_check_material_anim = 2131230767;
	/**
	 * Suffixes such as _000 and _015 are part of the name, not a numeric parameter. These two
	 * fields still differ by one (2131230768 and 2131230769), like their neighbours.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230768;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230769;
	public static final int abc_btn_colored_material = 2131230770;
	public static final int abc_btn_default_mtrl_shape = 2131230771;
	public static final int abc_btn_radio_material = 2131230772;
	public static final int abc_btn_radio_material_anim = 2131230773;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230774;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230775;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230776;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230777;
	public static final int abc_cab_background_internal_bg = 2131230778;
	public static final int abc_cab_background_top_material = 2131230779;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230780;
	public static final int abc_control_background_material = 2131230781;
	public static final int abc_dialog_material_background = 2131230782;
	public static final int abc_edit_text_material = 2131230783;
	public static final int abc_ic_ab_back_material = 2131230784;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230785;
	public static final int abc_ic_clear_material = 2131230786;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230787;
	public static final int abc_ic_go_search_api_material = 2131230788;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230789;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230790;
	public static final int abc_ic_menu_overflow_material = 2131230791;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230792;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230793;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230794;
	public static final int abc_ic_search_api_material = 2131230795;
	public static final int abc_ic_voice_search_api_material = 2131230796;
	public static final int abc_item_background_holo_dark = 2131230797;
	public static final int abc_item_background_holo_light = 2131230798;
	public static final int abc_list_divider_material = 2131230799;
	public static final int abc_list_divider_mtrl_alpha = 2131230800;
	public static final int abc_list_focused_holo = 2131230801;
	public static final int abc_list_longpressed_holo = 2131230802;
	public static final int abc_list_pressed_holo_dark = 2131230803;
	public static final int abc_list_pressed_holo_light = 2131230804;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230805;
	public static final int abc_list_selector_background_transition_holo_light = 2131230806;
	public static final int abc_list_selector_disabled_holo_dark = 2131230807;
	public static final int abc_list_selector_disabled_holo_light = 2131230808;
	public static final int abc_list_selector_holo_dark = 2131230809;
	public static final int abc_list_selector_holo_light = 2131230810;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230811;
	public static final int abc_popup_background_mtrl_mult = 2131230812;
	public static final int abc_ratingbar_indicator_material = 2131230813;
	public static final int abc_ratingbar_material = 2131230814;
	public static final int abc_ratingbar_small_material = 2131230815;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230816;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230817;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230818;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230819;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230820;
	public static final int abc_seekbar_thumb_material = 2131230821;
	public static final int abc_seekbar_tick_mark_material = 2131230822;
	public static final int abc_seekbar_track_material = 2131230823;
	public static final int abc_spinner_mtrl_am_alpha = 2131230824;
	public static final int abc_spinner_textfield_background_material = 2131230825;
	public static final int abc_star_black_48dp = 2131230826;
	public static final int abc_star_half_black_48dp = 2131230827;
	public static final int abc_switch_thumb_material = 2131230828;
	public static final int abc_switch_track_mtrl_alpha = 2131230829;
	public static final int abc_tab_indicator_material = 2131230830;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230831;
	public static final int abc_text_cursor_material = 2131230832;
	public static final int abc_text_select_handle_left_mtrl = 2131230833;
	public static final int abc_text_select_handle_middle_mtrl = 2131230834;
	public static final int abc_text_select_handle_right_mtrl = 2131230835;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230836;
	public static final int abc_textfield_default_mtrl_alpha = 2131230837;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230838;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230839;
	public static final int abc_textfield_search_material = 2131230840;
	public static final int abc_vector_test = 2131230841;

	/**
	 * The numbering jumps from 2131230841 to 2131230854 here, a step of 13, so consecutive source
	 * lines do not imply consecutive values. Code should compare against named fields rather than
	 * derive one id from another by adding an offset.
	 */
	public static final int avd_hide_password = 2131230854;
	public static final int avd_show_password = 2131230855;

	/**
	 * A jump of 113, from 2131230855 to 2131230968, begins the btn_checkbox run, which then climbs
	 * by one through 2131230971.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230968;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230969;
	public static final int btn_checkbox_unchecked_mtrl = 2131230970;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230971;

	/**
	 * Between the checkbox and radio runs the step is 3 (2131230971 to 2131230974), so even runs
	 * with matching naming are not packed back to back.
	 */
	public static final int btn_radio_off_mtrl = 2131230974;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230975;
	public static final int btn_radio_on_mtrl = 2131230976;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230977;

    /**
     * The design_ run occupies 2131231002 through 2131231006, five names on five consecutive
     * numbers.
     */
    public static final int design_fab_background = 2131231002;
    public static final int design_ic_visibility = 2131231003;
    public static final int design_ic_visibility_off = 2131231004;
    public static final int design_password_eye = 2131231005;
    public static final int design_snackbar_background = 2131231006;

    /**
     * From 2131231183 the next field is 2131231187, a step of 4 inside what reads as one ic_
     * group. The six ic_call_ fields after it then climb by one to 2131231192.
     */
    public static final int ic_arrow_back_black_24 = 2131231183;
    public static final int ic_call_answer = 2131231187;
    public static final int ic_call_answer_low = 2131231188;
    public static final int ic_call_answer_video = 2131231189;
    public static final int ic_call_answer_video_low = 2131231190;
    public static final int ic_call_decline = 2131231191;
    public static final int ic_call_decline_low = 2131231192;

    public static final int ic_clear_black_24 = 2131231196;
    public static final int ic_clock_black_24dp = 2131231197;

    public static final int ic_keyboard_black_24dp = 2131231224;
    /**
     * Steps here are 3 (2131231224 to 2131231227) and then, at ic_mtrl_checked_circle, 8
     * (2131231229 to 2131231237). The blank-line layout and the numeric gaps do not line up.
     */
    public static final int ic_m3_chip_check = 2131231227;
    public static final int ic_m3_chip_checked_circle = 2131231228;
    public static final int ic_m3_chip_close = 2131231229;
    public static final int ic_mtrl_checked_circle = 2131231237;
    public static final int ic_mtrl_chip_checked_black = 2131231238;
    public static final int ic_mtrl_chip_checked_circle = 2131231239;
    public static final int ic_mtrl_chip_close_circle = 2131231240;

    public static final int ic_search_black_24 = 2131231256;

    /**
     * indeterminate_static at 2131231347 follows a jump of 91 from ic_search_black_24, and
     * m3_avd_hide_password follows it after a further jump of 21. From there the m3_ and material_
     * names run by one up to 2131231388.
     */
    public static final int indeterminate_static = 2131231347;
    public static final int m3_avd_hide_password = 2131231368;
    public static final int m3_avd_show_password = 2131231369;
    public static final int m3_bottom_sheet_drag_handle = 2131231370;
    public static final int m3_password_eye = 2131231371;
    public static final int m3_popupmenu_background_overlay = 2131231372;
    public static final int m3_radiobutton_ripple = 2131231373;
    public static final int m3_selection_control_ripple = 2131231374;
    public static final int m3_tabs_background = 2131231375;
    public static final int m3_tabs_line_indicator = 2131231376;
    public static final int m3_tabs_rounded_line_indicator = 2131231377;
    public static final int m3_tabs_transparent_background = 2131231378;
    public static final int material_cursor_drawable = 2131231379;
    public static final int material_ic_calendar_black_24dp = 2131231380;
    public static final int material_ic_clear_black_24dp = 2131231381;
    public static final int material_ic_edit_black_24dp = 2131231382;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231383;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231384;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231385;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231386;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231387;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231388;

    /**
     * The mtrl_ block runs from 2131231407 to 2131231444 on navigation_empty_icon: 38 fields on 38
     * consecutive numbers, straight across the blank lines. Those blank lines are layout only and
     * do not mark gaps in the values.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231407;
    public static final int mtrl_checkbox_button = 2131231408;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231409;
    public static final int mtrl_checkbox_button_icon = 2131231410;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231411;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231412;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231413;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231414;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231415;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231416;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231417;

    public static final int mtrl_dialog_background = 2131231418;
    public static final int mtrl_dropdown_arrow = 2131231419;
    public static final int mtrl_ic_arrow_drop_down = 2131231420;
    public static final int mtrl_ic_arrow_drop_up = 2131231421;
    public static final int mtrl_ic_cancel = 2131231422;
    public static final int mtrl_ic_check_mark = 2131231423;
    public static final int mtrl_ic_checkbox_checked = 2131231424;
    public static final int mtrl_ic_checkbox_unchecked = 2131231425;
    public static final int mtrl_ic_error = 2131231426;
    public static final int mtrl_ic_indeterminate = 2131231427;
    public static final int mtrl_navigation_bar_item_background = 2131231428;
    public static final int mtrl_popupmenu_background = 2131231429;
    public static final int mtrl_popupmenu_background_overlay = 2131231430;
    public static final int mtrl_switch_thumb = 2131231431;
    public static final int mtrl_switch_thumb_checked = 2131231432;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231433;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231434;

    public static final int mtrl_switch_thumb_pressed = 2131231435;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231436;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231437;
    public static final int mtrl_switch_thumb_unchecked = 2131231438;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231439;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231440;

    public static final int mtrl_switch_track = 2131231441;
    public static final int mtrl_switch_track_decoration = 2131231442;
    public static final int mtrl_tabs_default_indicator = 2131231443;
    public static final int navigation_empty_icon = 2131231444;
    /**
     * notification_action_background jumps from 2131231444 to 2131231527, a step of 83. The
     * notification_ and notify_ fields then rise by one through 2131231539, which gives 13 fields
     * on 13 numbers.
     */
    public static final int notification_action_background = 2131231527;

    public static final int notification_bg = 2131231528;
    public static final int notification_bg_low = 2131231529;
    public static final int notification_bg_low_normal = 2131231530;
    public static final int notification_bg_low_pressed = 2131231531;
    public static final int notification_bg_normal = 2131231532;
    public static final int notification_bg_normal_pressed = 2131231533;
    public static final int notification_icon_background = 2131231534;

    public static final int notification_oversize_large_icon_bg = 2131231535;
    public static final int notification_template_icon_bg = 2131231536;
    public static final int notification_template_icon_low_bg = 2131231537;
    public static final int notification_tile_bg = 2131231538;
    public static final int notify_panel_notification_icon_bg = 2131231539;

    /**
     * test_level_drawable at 2131231582 follows a jump of 43 from 2131231539. The step of 2 before
     * tooltip_frame_dark is one more place where neighbouring fields are not consecutive.
     */
    public static final int test_level_drawable = 2131231582;

    public static final int tooltip_frame_dark = 2131231584;
    /**
     * The largest value, 2131231585, is 16,252,062 below Integer.MAX_VALUE (2147483647), so every
     * id here fits in an int. Arithmetic that adds large offsets to these ids can still overflow
     * and wrap negative.
     */
    public static final int tooltip_frame_light = 2131231585;
}

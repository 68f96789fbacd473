/*
 * Gathers int identifiers for drawables as public static final fields, listed alphabetically with
 * values rising strictly, so no two fields share a value. All but bg_select_circle are
 * compile-time constants that the Java compiler copies into the code that reads them.
 * bg_select_circle is instead set in the static initializer and read from the field at run time.
 * The abstract modifier stops direct instantiation while the fields stay reachable as
 * DrawableIds.name.
 */
package app.res;

/**
 * Holds no instance state or methods. Reading a constant field does not load this class, but
 * reading bg_select_circle triggers its initialization.
 */
public abstract class DrawableIds {
  /**
   * From here through abc_vector_test the values run without gaps, one per line: 0x7f08002b plus
   * the field's position in this block, ending at 0x7f080079 after 79 entries.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08002b;
  public static final int abc_action_bar_item_background_material = 0x7f08002c;
  public static final int abc_btn_borderless_material = 0x7f08002d;
  public static final int abc_btn_check_material = 0x7f08002e;
  public static final int abc_btn_check_material_anim = 0x7f08002f;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080030;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080031;
  public static final int abc_btn_colored_material = 0x7f080032;
  public static final int abc_btn_default_mtrl_shape = 0x7f080033;
  public static final int abc_btn_radio_material = 0x7f080034;
  public static final int abc_btn_radio_material_anim = 0x7f080035;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080036;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080037;
  /**
   * Because these values are constant expressions, they may appear as switch case labels or
   * annotation elements; editing one leaves classes compiled earlier holding the old number until
   * they are rebuilt.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080038;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080039;
  public static final int abc_cab_background_internal_bg = 0x7f08003a;
  public static final int abc_cab_background_top_material = 0x7f08003b;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08003c;
  public static final int abc_control_background_material = 0x7f08003d;
  public static final int abc_dialog_material_background = 0x7f08003e;
  public static final int abc_edit_text_material = 0x7f08003f;
  public static final int abc_ic_ab_back_material = 0x7f080040;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080041;
  public static final int abc_ic_clear_material = 0x7f080042;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080043;
  public static final int abc_ic_go_search_api_material = 0x7f080044;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080045;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080046;
  public static final int abc_ic_menu_overflow_material = 0x7f080047;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080048;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080049;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004a;
  public static final int abc_ic_search_api_material = 0x7f08004b;
  public static final int abc_ic_voice_search_api_material = 0x7f08004c;
  public static final int abc_item_background_holo_dark = 0x7f08004d;
  public static final int abc_item_background_holo_light = 0x7f08004e;
  public static final int abc_list_divider_material = 0x7f08004f;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080050;
  public static final int abc_list_focused_holo = 0x7f080051;
  public static final int abc_list_longpressed_holo = 0x7f080052;
  public static final int abc_list_pressed_holo_dark = 0x7f080053;
  public static final int abc_list_pressed_holo_light = 0x7f080054;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080055;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080056;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080057;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080058;
  public static final int abc_list_selector_holo_dark = 0x7f080059;
  public static final int abc_list_selector_holo_light = 0x7f08005a;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005b;
  public static final int abc_popup_background_mtrl_mult = 0x7f08005c;
  public static final int abc_ratingbar_indicator_material = 0x7f08005d;
  public static final int abc_ratingbar_material = 0x7f08005e;
  public static final int abc_ratingbar_small_material = 0x7f08005f;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080060;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080061;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080062;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080063;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080064;
  public static final int abc_seekbar_thumb_material = 0x7f080065;
  public static final int abc_seekbar_tick_mark_material = 0x7f080066;
  public static final int abc_seekbar_track_material = 0x7f080067;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080068;
  public static final int abc_spinner_textfield_background_material = 0x7f080069;
  public static final int abc_star_black_48dp = 0x7f08006a;
  public static final int abc_star_half_black_48dp = 0x7f08006b;
  public static final int abc_switch_thumb_material = 0x7f08006c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08006d;
  public static final int abc_tab_indicator_material = 0x7f08006e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08006f;
  public static final int abc_text_cursor_material = 0x7f080070;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080071;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080072;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080073;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080074;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080075;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080076;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080077;
  public static final int abc_textfield_search_material = 0x7f080078;
  /**
   * This ends the unbroken run; the next value, 0x7f0800b5, skips the 59 numbers between
   * 0x7f080079 and it.
   */
  public static final int abc_vector_test = 0x7f080079;
  /**
   * This is a blank final with no initializer, so it is not a constant expression: it cannot be
   * used as a switch case label, and each read goes through the field after class initialization.
   */
  public static final int bg_select_circle;
  /**
   * This is exactly one above bg_select_circle (0x7f0800b5 + 1 = 0x7f0800b6), so the two
   * neighbours stay distinct even though they are set in different ways.
   */
  public static final int bg_selector_circle = 0x7f0800b6;
  /**
   * The value jumps to 0x7f0800d4, 30 above bg_selector_circle.
   */
  public static final int blue_circle = 0x7f0800d4;
  /**
   * Four consecutive values run from 0x7f0800f8 to 0x7f0800fb, then two numbers are skipped before
   * the btn_radio group at 0x7f0800fe.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800f8;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f9;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800fa;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800fb;
  /**
   * Four consecutive values run from 0x7f0800fe to 0x7f080101; the step from 0x7f0800ff to
   * 0x7f080100 is plain addition by one.
   */
  public static final int btn_radio_off_mtrl = 0x7f0800fe;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800ff;
  public static final int btn_radio_on_mtrl = 0x7f080100;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080101;
  /**
   * Six consecutive values run from 0x7f0801d3 to 0x7f0801d8, each plain name followed directly by
   * its _low variant.
   */
  public static final int ic_call_answer = 0x7f0801d3;
  public static final int ic_call_answer_low = 0x7f0801d4;
  public static final int ic_call_answer_video = 0x7f0801d5;
  public static final int ic_call_answer_video_low = 0x7f0801d6;
  public static final int ic_call_decline = 0x7f0801d7;
  public static final int ic_call_decline_low = 0x7f0801d8;
  /**
   * Twelve consecutive values run from 0x7f080327 through 0x7f080332, and
   * notify_panel_notification_icon_bg continues the run at 0x7f080333.
   */
  public static final int notification_action_background = 0x7f080327;
  public static final int notification_bg = 0x7f080328;
  public static final int notification_bg_low = 0x7f080329;
  public static final int notification_bg_low_normal = 0x7f08032a;
  public static final int notification_bg_low_pressed = 0x7f08032b;
  public static final int notification_bg_normal = 0x7f08032c;
  public static final int notification_bg_normal_pressed = 0x7f08032d;
  public static final int notification_icon_background = 0x7f08032e;
  public static final int notification_oversize_large_icon_bg = 0x7f08032f;
  public static final int notification_template_icon_bg = 0x7f080330;
  public static final int notification_template_icon_low_bg = 0x7f080331;
  public static final int notification_tile_bg = 0x7f080332;
  public static final int notify_panel_notification_icon_bg = 0x7f080333;
  /**
   * This sits at 0x7f08035e; tooltip_frame_dark at 0x7f080360 leaves 0x7f08035f assigned to no
   * field here.
   */
  public static final int test_level_drawable = 0x7f08035e;
  public static final int tooltip_frame_dark = 0x7f080360;
  /**
   * This is the highest value in the class, 0x7f080361.
   */
  public static final int tooltip_frame_light = 0x7f080361;

  static {
    // This runs once during class initialization, which a read of bg_select_circle triggers first,
    // so such a read sees 0x7f0800b5 rather than the field's default 0.
    bg_select_circle = 0x7f0800b5;
  }
}

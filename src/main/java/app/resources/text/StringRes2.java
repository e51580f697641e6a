/*
 * Maps names to fixed int identifiers, one public static final int per name, with no methods and
 * no state beyond these values. Most fields carry their value in the declaration and so are
 * compile-time constants, while the fields declared from bar_string_placeholder onward are blank
 * finals that get their values only when the static initializer runs. The two groups interleave in
 * one numeric sequence: every value lies between 2131886081 and 2131886539, no value repeats, and
 * the static-block values fill gaps left between the inline ones. Callers only read these fields,
 * and nothing changes after class initialization.
 */
package app.resources.text;

/**
 * Declares only static fields and no constructor, so the implicit public constructor still exists,
 * but an instance exposes nothing beyond the statics; being final, the class cannot be subclassed.
 */
public final class StringRes2 {
    /**
     * Each inline value is a constant expression, so a class compiled against it copies the number
     * into its own bytecode; editing a value here reaches such callers only when they are
     * recompiled too. These constants may also serve as switch case labels, and reading them from
     * another class does not trigger initialization of this one.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * The abc_ entries fill 2131886081 to 2131886107 with no gap, and
     * appbar_scrolling_view_behavior then jumps to 2131886165; no field in this class holds a
     * value from 2131886108 to 2131886164.
     */
    public static final int appbar_scrolling_view_behavior = 2131886165;
    /**
     * These four obtenia_action entries sit at 2131886208 to 2131886211. Their sibling
     * obtenia_action_install takes the next value, 2131886212, but it is assigned in the static
     * block. Both groups share one numbering, so a new value must be checked against both.
     */
    public static final int obtenia_action_browse = 2131886208;
    public static final int obtenia_action_download = 2131886209;
    public static final int obtenia_action_download_cancel = 2131886210;
    public static final int obtenia_action_exit = 2131886211;
    /**
     * bottom_sheet_behavior, at 2131886247, is one past the last obtenia_track_event value from
     * the static block (2131886246), so the two groups meet here without a gap.
     */
    public static final int bottom_sheet_behavior = 2131886247;
    public static final int bottomsheet_action_expand_halfway = 2131886248;
    public static final int character_counter_content_description = 2131886252;
    public static final int character_counter_overflowed_content_description = 2131886253;
    public static final int character_counter_pattern = 2131886254;
    public static final int chip_text = 2131886255;
    public static final int clear_text_end_icon_content_description = 2131886256;
    /**
     * The common_ names are split between the two groups: common_cancel through
     * common_network_hint (2131886261 to 2131886279) are inline, the common_permission and
     * common_web_call_phone/location values (2131886281 to 2131886310) come from the static block,
     * and the common_web_ssl_error trio resumes inline at 2131886311. Sorted by value, the whole
     * common_ family is also sorted by name across both groups.
     */
    public static final int common_cancel = 2131886261;
    public static final int common_confirm = 2131886262;
    public static final int common_loading = 2131886278;
    public static final int common_network_hint = 2131886279;
    public static final int common_web_ssl_error_allow = 2131886311;
    public static final int common_web_ssl_error_reject = 2131886312;
    public static final int common_web_ssl_error_title = 2131886313;
    /**
     * error_icon_content_description at 2131886337 and exposed_dropdown_menu_content_description
     * at 2131886391 have no field between them; the 53 values in that span are held by nothing in
     * this class.
     */
    public static final int error_icon_content_description = 2131886337;
    public static final int exposed_dropdown_menu_content_description = 2131886391;
    public static final int fab_transformation_scrim_behavior = 2131886392;
    public static final int fab_transformation_sheet_behavior = 2131886393;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886404;
    /**
     * http_data_explain_error (2131886405) and http_token_error (2131886413) bracket the seven
     * http_ values set in the static block, so the http_ names run unbroken from 2131886405 to
     * 2131886413 in name order.
     */
    public static final int http_data_explain_error = 2131886405;
    public static final int http_token_error = 2131886413;
    public static final int icon_content_description = 2131886414;
    public static final int item_view_role_description = 2131886417;
    public static final int label = 2131886418;
    /**
     * The m3_ entries run without a gap from 2131886419 to 2131886433, directly after label at
     * 2131886418.
     */
    public static final int m3_ref_typeface_brand_medium = 2131886419;
    public static final int m3_ref_typeface_brand_regular = 2131886420;
    public static final int m3_ref_typeface_plain_medium = 2131886421;
    public static final int m3_ref_typeface_plain_regular = 2131886422;
    public static final int m3_sys_motion_easing_emphasized = 2131886423;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886424;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886425;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886426;
    public static final int m3_sys_motion_easing_legacy = 2131886427;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886428;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886429;
    public static final int m3_sys_motion_easing_linear = 2131886430;
    public static final int m3_sys_motion_easing_standard = 2131886431;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886432;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886433;
    /**
     * No field holds 2131886434 to 2131886439; the material_ entries then run unbroken from
     * 2131886440 to 2131886459.
     */
    public static final int material_clock_display_divider = 2131886440;
    public static final int material_clock_toggle_content_description = 2131886441;
    public static final int material_hour_selection = 2131886442;
    public static final int material_hour_suffix = 2131886443;
    public static final int material_minute_selection = 2131886444;
    public static final int material_minute_suffix = 2131886445;
    public static final int material_motion_easing_accelerated = 2131886446;
    public static final int material_motion_easing_decelerated = 2131886447;
    public static final int material_motion_easing_emphasized = 2131886448;
    public static final int material_motion_easing_linear = 2131886449;
    public static final int material_motion_easing_standard = 2131886450;
    public static final int material_slider_range_end = 2131886451;
    public static final int material_slider_range_start = 2131886452;
    public static final int material_timepicker_am = 2131886453;
    public static final int material_timepicker_clock_mode_description = 2131886454;
    public static final int material_timepicker_hour = 2131886455;
    public static final int material_timepicker_minute = 2131886456;
    public static final int material_timepicker_pm = 2131886457;
    public static final int material_timepicker_select_time = 2131886458;
    public static final int material_timepicker_text_input_mode_description = 2131886459;
    /**
     * The mtrl_ entries run without a gap from 2131886487 to 2131886522; the 27 values from
     * 2131886460 to 2131886486 belong to no field in this class.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886487;
    public static final int mtrl_chip_close_icon_content_description = 2131886488;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886489;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886490;
    public static final int mtrl_picker_a11y_next_month = 2131886491;
    public static final int mtrl_picker_a11y_prev_month = 2131886492;
    public static final int mtrl_picker_announce_current_selection = 2131886493;
    public static final int mtrl_picker_cancel = 2131886494;
    public static final int mtrl_picker_confirm = 2131886495;
    public static final int mtrl_picker_date_header_selected = 2131886496;
    public static final int mtrl_picker_date_header_title = 2131886497;
    public static final int mtrl_picker_date_header_unselected = 2131886498;
    public static final int mtrl_picker_day_of_week_column_header = 2131886499;
    public static final int mtrl_picker_invalid_format = 2131886500;
    public static final int mtrl_picker_invalid_format_example = 2131886501;
    public static final int mtrl_picker_invalid_format_use = 2131886502;
    public static final int mtrl_picker_invalid_range = 2131886503;
    public static final int mtrl_picker_navigate_to_year_description = 2131886504;
    public static final int mtrl_picker_out_of_range = 2131886505;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886506;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886507;
    public static final int mtrl_picker_range_header_selected = 2131886508;
    public static final int mtrl_picker_range_header_title = 2131886509;
    public static final int mtrl_picker_range_header_unselected = 2131886510;
    public static final int mtrl_picker_save = 2131886511;
    public static final int mtrl_picker_text_input_date_hint = 2131886512;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886513;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886514;
    public static final int mtrl_picker_text_input_day_abbr = 2131886515;
    public static final int mtrl_picker_text_input_month_abbr = 2131886516;
    public static final int mtrl_picker_text_input_year_abbr = 2131886517;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886518;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886519;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886520;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886521;
    public static final int mtrl_timepicker_confirm = 2131886522;
    /**
     * password_toggle_content_description and the four path_password entries take 2131886528 to
     * 2131886532 in a row.
     */
    public static final int password_toggle_content_description = 2131886528;
    public static final int path_password_eye = 2131886529;
    public static final int path_password_eye_mask_strike_through = 2131886530;
    public static final int path_password_eye_mask_visible = 2131886531;
    public static final int path_password_strike_through = 2131886532;
    public static final int search_menu_title = 2131886536;
    /**
     * status_bar_notification_info_overflow holds the largest value in the class, 2131886539,
     * which is 15,597,108 below Integer.MAX_VALUE, so every value here is a positive int; an entry
     * appended after it needs a larger value to keep the ascending order.
     */
    public static final int status_bar_notification_info_overflow = 2131886539;
    /**
     * From here on each field is a blank final: the compiler demands that the static block assign
     * it exactly once, so a declaration added to this group without an assignment, or one assigned
     * twice, fails to compile.
     */
    public static final int bar_string_placeholder;
    /**
     * Because these are not constant expressions, other classes read them at run time and the
     * first such read triggers initialization of this class; they also cannot be used as switch
     * case labels.
     */
    public static final int obtenia_action_install;
    /**
     * The two obtenia_reward_video entries take 2131886221 and 2131886222; no field holds
     * 2131886213 to 2131886220, between obtenia_action_install and these.
     */
    public static final int obtenia_reward_video_countdown_reminder;
    public static final int obtenia_reward_video_earn_rewards;
    public static final int obtenia_track_event_ad_close;
    public static final int obtenia_track_event_ad_pause;
    public static final int obtenia_track_event_ad_resume;
    public static final int obtenia_track_event_ad_skip;
    public static final int obtenia_track_event_autoplay;
    public static final int obtenia_track_event_click;
    public static final int obtenia_track_event_completed;
    public static final int obtenia_track_event_deeplink_failed;
    public static final int obtenia_track_event_deeplink_succeed;
    public static final int obtenia_track_event_deeplink_try;
    public static final int obtenia_track_event_download_completed;
    public static final int obtenia_track_event_download_start;
    public static final int obtenia_track_event_fallback;
    public static final int obtenia_track_event_first_quartile;
    public static final int obtenia_track_event_impression;
    public static final int obtenia_track_event_install_completed;
    public static final int obtenia_track_event_install_start;
    public static final int obtenia_track_event_link_is_empty;
    public static final int obtenia_track_event_midpoint;
    public static final int obtenia_track_event_pause;
    public static final int obtenia_track_event_resume;
    public static final int obtenia_track_event_start;
    public static final int obtenia_track_event_third_quartile;
    public static final int obtenia_track_event_web_start_loading;
    /**
     * The common_permission values start at 2131886281, leaving 2131886280 unheld after
     * common_network_hint (2131886279); the declarations here follow the same order as their
     * assignments below, though the compiler requires neither order.
     */
    public static final int common_permission_activity_recognition;
    public static final int common_permission_alert;
    public static final int common_permission_calendar;
    public static final int common_permission_call_log;
    public static final int common_permission_camera;
    public static final int common_permission_contacts;
    public static final int common_permission_fail_1;
    public static final int common_permission_fail_2;
    public static final int common_permission_fail_3;
    public static final int common_permission_fail_4;
    public static final int common_permission_goto;
    public static final int common_permission_install;
    public static final int common_permission_location;
    public static final int common_permission_location_background;
    public static final int common_permission_microphone;
    public static final int common_permission_notification;
    public static final int common_permission_phone;
    public static final int common_permission_sensors;
    public static final int common_permission_setting;
    public static final int common_permission_sms;
    public static final int common_permission_storage;
    public static final int common_permission_window;
    public static final int common_web_call_phone_allow;
    public static final int common_web_call_phone_reject;
    public static final int common_web_call_phone_title;
    public static final int common_web_location_permission_allow;
    public static final int common_web_location_permission_reject;
    public static final int common_web_location_permission_title;
    public static final int http_network_error;
    public static final int http_request_cancel;
    public static final int http_response_error;
    public static final int http_response_md5_error;
    public static final int http_response_null_body;
    public static final int http_server_error;
    public static final int http_server_out_time;

    // Assigned in the static initializer, so these are not compile-time constants.
    static {
        // bar_string_placeholder takes a value lower than every other entry in this block. It sits
        // in the gap between appbar_scrolling_view_behavior (2131886165) and the obtenia_action
        // entries (2131886208).
        bar_string_placeholder = 2131886177;
        // Assignments in this block ascend in the same order as the declarations, from 2131886177
        // up to 2131886412, so a new value can be checked against its neighbours here and against
        // the nearest inline values above.
        obtenia_action_install = 2131886212;
        obtenia_reward_video_countdown_reminder = 2131886221;
        obtenia_reward_video_earn_rewards = 2131886222;
        // The obtenia_track_event values run without a gap from 2131886223 to 2131886246, one per
        // name in alphabetical order. Inserting a name in the middle would clash with a value
        // already in use.
        obtenia_track_event_ad_close = 2131886223;
        obtenia_track_event_ad_pause = 2131886224;
        obtenia_track_event_ad_resume = 2131886225;
        obtenia_track_event_ad_skip = 2131886226;
        obtenia_track_event_autoplay = 2131886227;
        obtenia_track_event_click = 2131886228;
        obtenia_track_event_completed = 2131886229;
        obtenia_track_event_deeplink_failed = 2131886230;
        obtenia_track_event_deeplink_succeed = 2131886231;
        obtenia_track_event_deeplink_try = 2131886232;
        obtenia_track_event_download_completed = 2131886233;
        obtenia_track_event_download_start = 2131886234;
        obtenia_track_event_fallback = 2131886235;
        obtenia_track_event_first_quartile = 2131886236;
        obtenia_track_event_impression = 2131886237;
        obtenia_track_event_install_completed = 2131886238;
        obtenia_track_event_install_start = 2131886239;
        obtenia_track_event_link_is_empty = 2131886240;
        obtenia_track_event_midpoint = 2131886241;
        obtenia_track_event_pause = 2131886242;
        obtenia_track_event_resume = 2131886243;
        obtenia_track_event_start = 2131886244;
        obtenia_track_event_third_quartile = 2131886245;
        obtenia_track_event_web_start_loading = 2131886246;
        // The common_permission run from 2131886281 to 2131886302 has no gaps, 22 values for 22
        // names, each following the previous one in alphabetical order.
        common_permission_activity_recognition = 2131886281;
        common_permission_alert = 2131886282;
        common_permission_calendar = 2131886283;
        common_permission_call_log = 2131886284;
        common_permission_camera = 2131886285;
        common_permission_contacts = 2131886286;
        common_permission_fail_1 = 2131886287;
        common_permission_fail_2 = 2131886288;
        common_permission_fail_3 = 2131886289;
        common_permission_fail_4 = 2131886290;
        common_permission_goto = 2131886291;
        common_permission_install = 2131886292;
        common_permission_location = 2131886293;
        common_permission_location_background = 2131886294;
        common_permission_microphone = 2131886295;
        common_permission_notification = 2131886296;
        common_permission_phone = 2131886297;
        common_permission_sensors = 2131886298;
        common_permission_setting = 2131886299;
        common_permission_sms = 2131886300;
        common_permission_storage = 2131886301;
        common_permission_window = 2131886302;
        // common_web_call_phone and common_web_location_permission take 2131886305 to 2131886310,
        // leaving 2131886303 and 2131886304 unheld after common_permission_window, and end one
        // below the inline common_web_ssl_error_allow.
        common_web_call_phone_allow = 2131886305;
        common_web_call_phone_reject = 2131886306;
        common_web_call_phone_title = 2131886307;
        common_web_location_permission_allow = 2131886308;
        common_web_location_permission_reject = 2131886309;
        common_web_location_permission_title = 2131886310;
        // These seven fill 2131886406 to 2131886412 exactly, with inline neighbours on both sides,
        // so an extra http_ name sorting among them would find no free value without renumbering.
        http_network_error = 2131886406;
        http_request_cancel = 2131886407;
        http_response_error = 2131886408;
        http_response_md5_error = 2131886409;
        http_response_null_body = 2131886410;
        http_server_error = 2131886411;
        // After this last assignment every field in the class holds a nonzero value; only a read
        // made while initialization is still running, such as through a circular
        // class-initialization chain, could still see the default 0.
        http_server_out_time = 2131886412;
    }
}

/*
 * Maps drawable resource names to integer IDs for Android resource lookups. The fields are public
 * static and non-final, so reads happen at run time and none can act as a constant case label.
 * Values run from 2131230861, ad_header_shape, up to 2131231704, push_report_wind, but are not
 * sorted with the names. A few names match entries in R$color that have other values.
 */
package com.weather.forecast.news;

/**
 * Final and never instantiated; callers read entries as R$drawable.name, which keeps them apart
 * from same-named entries in other R$ tables.
 */
public final class R$drawable {
    public static int ad_header_shape = 2131230861;
    public static int anim_state_list_m01 = 2131230910;
    public static int app_ad_tag = 2131230911;
    public static int app_push_icon = 2131230912;
    public static int bg_ad_cta = 2131231031;
    public static int bg_ad_cta_nor = 2131231032;
    public static int bg_ad_cta_press = 2131231033;
    /**
     * bg_bottom_dialog through bg_btn_voice_blue sit at 2131231679 to 2131231683, between
     * bg_ad_cta_press at 2131231033 and bg_checkbox at 2131231047, so alphabetical position gives
     * no clue to a value and IDs must be taken from their named fields.
     */
    public static int bg_bottom_dialog = 2131231679;
    public static int bg_btn_0068ff_8 = 2131231680;
    public static int bg_btn_0068ff_90 = 2131231681;
    public static int bg_btn_voice_blue = 2131231683;
    public static int bg_checkbox = 2131231047;
    public static int bg_continue_reading = 2131231048;
    public static int bg_item_news_city = 2131231052;
    public static int bg_lock_news = 2131231053;
    public static int bg_lock_news_dark = 2131231054;
    public static int bg_lock_overlay = 2131231055;
    public static int bg_news_image = 2131231056;
    /**
     * bg_news_source_cover here is 2131231057 and has a color namesake at 2131099747; drawable and
     * color lookups each need their own table's value.
     */
    public static int bg_news_source_cover = 2131231057;
    public static int bg_notification_large = 2131231058;
    /**
     * bg_notification_large and bg_notification_large_low_version are two separate entries,
     * 2131231058 and 2131231059; the table holds no condition, so the caller chooses which one to
     * load.
     */
    public static int bg_notification_large_low_version = 2131231059;
    public static int bg_privacy_about_shape = 2131231061;
    public static int bg_privacy_shape = 2131231074;
    public static int bg_search_edit_text = 2131231076;
    public static int bg_share_sheet_dialog = 2131231077;
    public static int bg_source_info = 2131231078;
    public static int bg_splash_loading = 2131231686;
    public static int bg_white_12 = 2131231080;
    public static int bg_white_16 = 2131231081;
    public static int bg_white_8 = 2131231082;
    public static int bg_white_circle = 2131231687;
    public static int custom_switch_track = 2131231690;
    public static int ic_about = 2131231179;
    public static int ic_access_alert = 2131231691;
    public static int ic_add_widget = 2131231182;
    public static int ic_arrow = 2131231184;
    public static int ic_arrow_right_red = 2131231189;
    public static int ic_back_arrow = 2131231192;
    public static int ic_brief_close = 2131231195;
    public static int ic_call_circle = 2131231200;
    public static int ic_camera_circle = 2131231203;
    public static int ic_change_unit_bubble_close = 2131231204;
    public static int ic_check = 2131231205;
    public static int ic_checked = 2131231206;
    public static int ic_close = 2131231209;
    public static int ic_current_location = 2131231210;
    public static int ic_dark_mode = 2131231211;
    public static int ic_defalut_source = 2131231212;
    public static int ic_edit_clear = 2131231214;
    public static int ic_edit_location_permission = 2131231693;
    public static int ic_error = 2131231215;
    public static int ic_feedback = 2131231216;
    public static int ic_fsi_warning_arrow = 2131231694;
    public static int ic_hand_white = 2131231695;
    public static int ic_image_error = 2131231217;
    public static int ic_image_loading = 2131231218;
    public static int ic_image_loading_2 = 2131231219;
    public static int ic_language = 2131231221;
    public static int ic_launcher_splash = 2131231225;
    public static int ic_loading = 2131231226;
    public static int ic_locations = 2131231230;
    public static int ic_menu = 2131231234;
    public static int ic_menu_black = 2131231235;
    /**
     * The ic_menu_*_selected and *_unselected entries come in pairs for mine, news and weather,
     * each with its own value; weather also has an extra ic_menu_weather_selected_test entry at
     * 2131231241.
     */
    public static int ic_menu_mine_selected = 2131231236;
    public static int ic_menu_mine_unselected = 2131231237;
    public static int ic_menu_news_selected = 2131231238;
    public static int ic_menu_news_unselected = 2131231239;
    public static int ic_menu_weather_selected = 2131231240;
    public static int ic_menu_weather_selected_test = 2131231241;
    public static int ic_menu_weather_unselected = 2131231242;
    public static int ic_mine_arrow_right = 2131231243;
    public static int ic_mode_check = 2131231244;
    public static int ic_news_comment = 2131231249;
    public static int ic_news_comment_like = 2131231250;
    public static int ic_news_comment_liked = 2131231251;
    public static int ic_news_comment_more = 2131231252;
    public static int ic_news_like = 2131231253;
    public static int ic_news_liked = 2131231254;
    public static int ic_news_location = 2131231255;
    public static int ic_news_share = 2131231256;
    public static int ic_no_comment = 2131231257;
    public static int ic_notify = 2131231258;
    public static int ic_notify_image_default = 2131231259;
    public static int ic_notify_refresh = 2131231260;
    public static int ic_rate = 2131231264;
    public static int ic_rating_badge = 2131231265;
    /**
     * ic_red_dot is 2131231698, far above ic_rate at 2131231264 and ic_rating_badge at 2131231265
     * just before it.
     */
    public static int ic_red_dot = 2131231698;
    public static int ic_report_arrow = 2131231267;
    public static int ic_report_back = 2131231268;
    public static int ic_report_warning = 2131231269;
    public static int ic_search = 2131231271;
    public static int ic_search_network_error = 2131231273;
    public static int ic_search_not_found = 2131231274;
    public static int ic_share_copy = 2131231275;
    public static int ic_share_facebook = 2131231276;
    public static int ic_share_mail = 2131231277;
    public static int ic_share_message = 2131231278;
    public static int ic_share_more = 2131231279;
    public static int ic_share_twitter = 2131231280;
    public static int ic_summary_close = 2131231281;
    public static int ic_summary_read_full = 2131231282;
    public static int ic_summary_read_source = 2131231283;
    public static int ic_unit_setting_guide_arrow = 2131231286;
    public static int native_ad_background = 2131231368;
    public static int ph_lock_news = 2131231385;
    public static int privacy_dialog = 2131231386;
    /**
     * push_report_rain, push_report_uv and push_report_wind take 2131231702 to 2131231704, the
     * highest values in this table.
     */
    public static int push_report_rain = 2131231702;
    public static int push_report_uv = 2131231703;
    public static int push_report_wind = 2131231704;
    public static int resident_weather_rainfall = 2131231389;
    public static int resident_weather_temperature = 2131231390;
    public static int ripple_lock_push_btn = 2131231391;
    public static int ripple_network_refresh = 2131231392;
    public static int ripple_report_bad_content = 2131231393;
    public static int ripple_summary_read_full = 2131231394;
    public static int ripple_summary_read_source = 2131231395;
    /**
     * sel_menu_mine, sel_menu_news and sel_menu_weather each have a _test twin, six distinct
     * entries from 2131231396 to 2131231401; swapping one for its twin changes which resource is
     * loaded.
     */
    public static int sel_menu_mine = 2131231396;
    public static int sel_menu_mine_test = 2131231397;
    public static int sel_menu_news = 2131231398;
    public static int sel_menu_news_test = 2131231399;
    public static int sel_menu_weather = 2131231400;
    public static int sel_menu_weather_test = 2131231401;
    public static int sel_report_comment_tag = 2131231402;
    public static int sel_summary_close = 2131231403;
    public static int sel_unit_bubble_close = 2131231404;
    public static int shape_select_language = 2131231411;

    /**
     * Private so the class is never instantiated; all of its state is the static fields above.
     */
    private R$drawable() {
    }
}

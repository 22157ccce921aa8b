/*
 * Holds a table of integer identifiers for string resources, one public static field per name, so
 * other code can refer to a string by field rather than by a literal number. Callers read the
 * fields statically. None of the fields is final, so each read gets the field's current value
 * instead of a constant fixed into the caller when it is compiled.
 */
package com.lanbelor.ads.applovin;

/**
 * Declared final, so the table cannot be extended by a subclass and every identifier lives in this
 * one flat list.
 */
public final class R$string {
    /**
     * Values rise from top to bottom, but not by one each time, so code must not work out a
     * neighbouring identifier by adding to another.
     */
    public static int abc_action_bar_home_description = 0x7f130013;
    public static int abc_action_bar_up_description = 0x7f130014;
    public static int abc_action_menu_overflow_description = 0x7f130015;
    public static int abc_action_mode_done = 0x7f130016;
    public static int abc_activity_chooser_view_see_all = 0x7f130017;
    public static int abc_activitychooserview_choose_application = 0x7f130018;
    public static int abc_capital_off = 0x7f130019;
    public static int abc_capital_on = 0x7f13001a;
    public static int abc_menu_alt_shortcut_label = 0x7f13001b;
    public static int abc_menu_ctrl_shortcut_label = 0x7f13001c;
    public static int abc_menu_delete_shortcut_label = 0x7f13001d;
    public static int abc_menu_enter_shortcut_label = 0x7f13001e;
    public static int abc_menu_function_shortcut_label = 0x7f13001f;
    public static int abc_menu_meta_shortcut_label = 0x7f130020;
    public static int abc_menu_shift_shortcut_label = 0x7f130021;
    public static int abc_menu_space_shortcut_label = 0x7f130022;
    public static int abc_menu_sym_shortcut_label = 0x7f130023;
    public static int abc_prepend_shortcut_label = 0x7f130024;
    public static int abc_search_hint = 0x7f130025;
    public static int abc_searchview_description_clear = 0x7f130026;
    public static int abc_searchview_description_query = 0x7f130027;
    public static int abc_searchview_description_search = 0x7f130028;
    public static int abc_searchview_description_submit = 0x7f130029;
    public static int abc_searchview_description_voice = 0x7f13002a;
    public static int abc_shareactionprovider_share_with = 0x7f13002b;
    public static int abc_shareactionprovider_share_with_application = 0x7f13002c;
    public static int abc_toolbar_collapse_description = 0x7f13002d;
    /**
     * The jump from the previous field (0x7f13002d) to this one (0x7f130072) shows that the
     * numbers are not a dense index: the values in between belong to no field here.
     */
    public static int app_name = 0x7f130072;
    /**
     * These fields are not constant expressions, so Java will not accept them as case labels in a
     * switch; compare them with if statements instead.
     */
    public static int applovin_agree_message = 0x7f130075;
    public static int applovin_alt_privacy_policy_text = 0x7f130076;
    public static int applovin_continue_button_text = 0x7f130077;
    public static int applovin_creative_debugger_disabled_text = 0x7f130078;
    public static int applovin_creative_debugger_no_ads_text = 0x7f130079;
    public static int applovin_list_item_image_description = 0x7f13007a;
    public static int applovin_pp_and_tos_title = 0x7f13007b;
    public static int applovin_pp_title = 0x7f13007c;
    public static int applovin_privacy_policy_text = 0x7f13007d;
    public static int applovin_terms_of_service_text = 0x7f13007e;
    public static int applovin_terms_of_use_text = 0x7f13007f;
    /**
     * From here to the end of this run, the fields share one name prefix and take consecutive
     * values, 0x7f13009b through 0x7f1300b1, which makes 23 in all.
     */
    public static int com_facebook_device_auth_instructions = 0x7f13009b;
    public static int com_facebook_image_download_unknown_error = 0x7f13009c;
    public static int com_facebook_internet_permission_error_message = 0x7f13009d;
    public static int com_facebook_internet_permission_error_title = 0x7f13009e;
    public static int com_facebook_like_button_liked = 0x7f13009f;
    public static int com_facebook_like_button_not_liked = 0x7f1300a0;
    public static int com_facebook_loading = 0x7f1300a1;
    public static int com_facebook_loginview_cancel_action = 0x7f1300a2;
    public static int com_facebook_loginview_log_in_button = 0x7f1300a3;
    public static int com_facebook_loginview_log_in_button_continue = 0x7f1300a4;
    public static int com_facebook_loginview_log_in_button_long = 0x7f1300a5;
    public static int com_facebook_loginview_log_out_action = 0x7f1300a6;
    public static int com_facebook_loginview_log_out_button = 0x7f1300a7;
    public static int com_facebook_loginview_logged_in_as = 0x7f1300a8;
    public static int com_facebook_loginview_logged_in_using_facebook = 0x7f1300a9;
    public static int com_facebook_send_button_text = 0x7f1300aa;
    public static int com_facebook_share_button_text = 0x7f1300ab;
    public static int com_facebook_smart_device_instructions = 0x7f1300ac;
    public static int com_facebook_smart_device_instructions_or = 0x7f1300ad;
    public static int com_facebook_smart_login_confirmation_cancel = 0x7f1300ae;
    public static int com_facebook_smart_login_confirmation_continue_as = 0x7f1300af;
    public static int com_facebook_smart_login_confirmation_title = 0x7f1300b0;
    public static int com_facebook_tooltip_default = 0x7f1300b1;
    /**
     * A small gap comes before this run (0x7f1300b1 is followed by 0x7f1300b4); from there the
     * values go up one at a time to 0x7f1300c5.
     */
    public static int common_google_play_services_enable_button = 0x7f1300b4;
    public static int common_google_play_services_enable_text = 0x7f1300b5;
    public static int common_google_play_services_enable_title = 0x7f1300b6;
    public static int common_google_play_services_install_button = 0x7f1300b7;
    public static int common_google_play_services_install_text = 0x7f1300b8;
    public static int common_google_play_services_install_title = 0x7f1300b9;
    public static int common_google_play_services_notification_channel_name = 0x7f1300ba;
    public static int common_google_play_services_notification_ticker = 0x7f1300bb;
    public static int common_google_play_services_unknown_issue = 0x7f1300bc;
    public static int common_google_play_services_unsupported_text = 0x7f1300bd;
    public static int common_google_play_services_update_button = 0x7f1300be;
    public static int common_google_play_services_update_text = 0x7f1300bf;
    public static int common_google_play_services_update_title = 0x7f1300c0;
    public static int common_google_play_services_updating_text = 0x7f1300c1;
    public static int common_google_play_services_wear_update_text = 0x7f1300c2;
    public static int common_open_on_phone = 0x7f1300c3;
    public static int common_signin_button_text = 0x7f1300c4;
    public static int common_signin_button_text_long = 0x7f1300c5;
    /**
     * Another gap follows (0x7f1300c5 to 0x7f1300ca), and the three fields after this one continue
     * at 0x7f1300ea to 0x7f1300ec.
     */
    public static int copy_toast_msg = 0x7f1300ca;
    public static int fallback_menu_item_copy_link = 0x7f1300ea;
    public static int fallback_menu_item_open_in_browser = 0x7f1300eb;
    public static int fallback_menu_item_share_link = 0x7f1300ec;
    public static int messenger_send_button_text = 0x7f1301bd;
    public static int search_menu_title = 0x7f13026e;
    /**
     * Largest value in the table. The class checks neither the order nor the uniqueness of its
     * values, so each value's meaning rests only on the literal written here.
     */
    public static int status_bar_notification_info_overflow = 0x7f13027a;

    /**
     * Private and empty, so no code outside the class can create an instance.
     */
    private R$string() {}
}

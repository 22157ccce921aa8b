/*
 * Holds Android drawable resource identifiers as public static int fields, one per name, for other
 * code to pass to Android calls that take a drawable resource ID, such as Resources.getDrawable.
 * Each value uses the Android 0xPPTTEEEE layout: the high byte is the package, the next byte is
 * the resource type, and the low 16 bits are the entry. Every field here starts with 0x7f08, so
 * only the entry part differs between names. The fields are listed in name order, and their values
 * rise in that same order from top to bottom. The class has no methods: other code reads its
 * static fields directly, so those fields are state shared by all readers.
 */
package com.lanbelor.ads.admob;

/**
 * The class is final and its only constructor is private, so it is never subclassed or
 * instantiated and serves only as a holder of static fields. Code names it as R$drawable, with the
 * dollar sign as an ordinary part of the identifier.
 */
public final class R$drawable {
    /**
     * The fields are public static but not final, so they are not compile-time constants. Each
     * read loads the current value at run time, a field cannot serve as a switch case label, and
     * an assignment anywhere changes what every later reader sees. Worked example: 0x7f080034 has
     * entry 0x0034, which is 52, and this first block runs without gaps to 0x3a (58), giving seven
     * names.
     */
    public static int _default_ad_logo=0x7f080034;
    public static int _default_banner_cta_50=0x7f080035;
    public static int _default_interstitial_close_bg=0x7f080036;
    public static int _default_interstitial_cta=0x7f080037;
    public static int _default_native_ad_layout_cta=0x7f080038;
    public static int _flow_interstitial_ad_close=0x7f080039;
    public static int _flow_interstitial_ad_flag=0x7f08003a;
    /**
     * The abc_ block starts at entry 0x3e (62), four above the 0x3a (58) just before it. IDs are
     * therefore not consecutive across neighbouring names, so no ID should be derived by adding an
     * offset to another field's value.
     */
    public static int abc_ab_share_pack_mtrl_alpha=0x7f08003e;
    public static int abc_action_bar_item_background_material=0x7f08003f;
    public static int abc_btn_borderless_material=0x7f080040;
    public static int abc_btn_check_material=0x7f080041;
    public static int abc_btn_check_material_anim=0x7f080042;
    public static int abc_btn_check_to_on_mtrl_000=0x7f080043;
    public static int abc_btn_check_to_on_mtrl_015=0x7f080044;
    public static int abc_btn_colored_material=0x7f080045;
    public static int abc_btn_default_mtrl_shape=0x7f080046;
    public static int abc_btn_radio_material=0x7f080047;
    public static int abc_btn_radio_material_anim=0x7f080048;
    public static int abc_btn_radio_to_on_mtrl_000=0x7f080049;
    public static int abc_btn_radio_to_on_mtrl_015=0x7f08004a;
    public static int abc_btn_switch_to_on_mtrl_00001=0x7f08004b;
    public static int abc_btn_switch_to_on_mtrl_00012=0x7f08004c;
    public static int abc_cab_background_internal_bg=0x7f08004d;
    public static int abc_cab_background_top_material=0x7f08004e;
    public static int abc_cab_background_top_mtrl_alpha=0x7f08004f;
    public static int abc_control_background_material=0x7f080050;
    public static int abc_dialog_material_background=0x7f080051;
    public static int abc_edit_text_material=0x7f080052;
    public static int abc_ic_ab_back_material=0x7f080053;
    public static int abc_ic_arrow_drop_right_black_24dp=0x7f080054;
    public static int abc_ic_clear_material=0x7f080055;
    public static int abc_ic_commit_search_api_mtrl_alpha=0x7f080056;
    public static int abc_ic_go_search_api_material=0x7f080057;
    public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f080058;
    public static int abc_ic_menu_cut_mtrl_alpha=0x7f080059;
    public static int abc_ic_menu_overflow_material=0x7f08005a;
    public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f08005b;
    public static int abc_ic_menu_selectall_mtrl_alpha=0x7f08005c;
    public static int abc_ic_menu_share_mtrl_alpha=0x7f08005d;
    public static int abc_ic_search_api_material=0x7f08005e;
    public static int abc_ic_voice_search_api_material=0x7f08005f;
    public static int abc_item_background_holo_dark=0x7f080060;
    public static int abc_item_background_holo_light=0x7f080061;
    public static int abc_list_divider_material=0x7f080062;
    public static int abc_list_divider_mtrl_alpha=0x7f080063;
    public static int abc_list_focused_holo=0x7f080064;
    public static int abc_list_longpressed_holo=0x7f080065;
    public static int abc_list_pressed_holo_dark=0x7f080066;
    public static int abc_list_pressed_holo_light=0x7f080067;
    public static int abc_list_selector_background_transition_holo_dark=0x7f080068;
    public static int abc_list_selector_background_transition_holo_light=0x7f080069;
    public static int abc_list_selector_disabled_holo_dark=0x7f08006a;
    public static int abc_list_selector_disabled_holo_light=0x7f08006b;
    public static int abc_list_selector_holo_dark=0x7f08006c;
    public static int abc_list_selector_holo_light=0x7f08006d;
    public static int abc_menu_hardkey_panel_mtrl_mult=0x7f08006e;
    public static int abc_popup_background_mtrl_mult=0x7f08006f;
    public static int abc_ratingbar_indicator_material=0x7f080070;
    public static int abc_ratingbar_material=0x7f080071;
    public static int abc_ratingbar_small_material=0x7f080072;
    public static int abc_scrubber_control_off_mtrl_alpha=0x7f080073;
    public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f080074;
    public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080075;
    public static int abc_scrubber_primary_mtrl_alpha=0x7f080076;
    public static int abc_scrubber_track_mtrl_alpha=0x7f080077;
    public static int abc_seekbar_thumb_material=0x7f080078;
    public static int abc_seekbar_tick_mark_material=0x7f080079;
    public static int abc_seekbar_track_material=0x7f08007a;
    public static int abc_spinner_mtrl_am_alpha=0x7f08007b;
    public static int abc_spinner_textfield_background_material=0x7f08007c;
    /**
     * The entries jump again here, from 0x7c (124) on the line above to 0x7f (127). Positions in
     * this list do not map to fixed differences in value.
     */
    public static int abc_switch_thumb_material=0x7f08007f;
    public static int abc_switch_track_mtrl_alpha=0x7f080080;
    public static int abc_tab_indicator_material=0x7f080081;
    public static int abc_tab_indicator_mtrl_alpha=0x7f080082;
    public static int abc_text_cursor_material=0x7f080083;
    /**
     * The entries go from 0x83 (131) to 0x87 (135). abc_text_cursor_material sorts before
     * abc_textfield_… because '_' (0x5F) comes before 'f' in character order, which matches the
     * rising IDs.
     */
    public static int abc_textfield_activated_mtrl_alpha=0x7f080087;
    public static int abc_textfield_default_mtrl_alpha=0x7f080088;
    public static int abc_textfield_search_activated_mtrl_alpha=0x7f080089;
    public static int abc_textfield_search_default_mtrl_alpha=0x7f08008a;
    public static int abc_textfield_search_material=0x7f08008b;
    public static int abc_vector_test=0x7f08008c;
    /**
     * The four admob_ entries are consecutive, 0x8e to 0x91 (142 to 145), and follow
     * abc_vector_test at 0x8c (140).
     */
    public static int admob_adchioce=0x7f08008e;
    public static int admob_close_button_black_circle_white_cross=0x7f08008f;
    public static int admob_close_button_white_circle_black_cross=0x7f080090;
    public static int admob_close_button_white_cross=0x7f080091;
    /**
     * The first applovin_ entry is 0xc1 (193), and the next is 0xe5 (229), a step of 36 within the
     * same name prefix.
     */
    public static int applovin_creative_debugger_report_ad_rounded_button=0x7f0800c1;
    public static int applovin_ic_baseline_add_circle_outline=0x7f0800e5;
    public static int applovin_ic_check_mark_bordered=0x7f0800e6;
    public static int applovin_ic_check_mark_borderless=0x7f0800e7;
    public static int applovin_ic_disclosure_arrow=0x7f0800e8;
    /**
     * The applovin_ic_mediation_ entries run without gaps from 0xe9 (233) to 0x107 (263), 31 names
     * with one ID each. The list keeps name order, so the placeholder entry falls between pangle
     * and pubmatic.
     */
    public static int applovin_ic_mediation_adjoe=0x7f0800e9;
    public static int applovin_ic_mediation_admob=0x7f0800ea;
    public static int applovin_ic_mediation_amazon_marketplace=0x7f0800eb;
    public static int applovin_ic_mediation_applovin=0x7f0800ec;
    public static int applovin_ic_mediation_bidmachine=0x7f0800ed;
    public static int applovin_ic_mediation_bigo=0x7f0800ee;
    public static int applovin_ic_mediation_chartboost=0x7f0800ef;
    public static int applovin_ic_mediation_facebook=0x7f0800f0;
    public static int applovin_ic_mediation_fyber=0x7f0800f1;
    public static int applovin_ic_mediation_google_ad_manager=0x7f0800f2;
    public static int applovin_ic_mediation_hyprmx=0x7f0800f3;
    public static int applovin_ic_mediation_inmobi=0x7f0800f4;
    public static int applovin_ic_mediation_ironsource=0x7f0800f5;
    public static int applovin_ic_mediation_line=0x7f0800f6;
    public static int applovin_ic_mediation_linkedin=0x7f0800f7;
    public static int applovin_ic_mediation_maio=0x7f0800f8;
    public static int applovin_ic_mediation_mintegral=0x7f0800f9;
    public static int applovin_ic_mediation_mobilefuse=0x7f0800fa;
    public static int applovin_ic_mediation_moloco=0x7f0800fb;
    public static int applovin_ic_mediation_mytarget=0x7f0800fc;
    public static int applovin_ic_mediation_ogury_presage=0x7f0800fd;
    public static int applovin_ic_mediation_pangle=0x7f0800fe;
    public static int applovin_ic_mediation_placeholder=0x7f0800ff;
    public static int applovin_ic_mediation_pubmatic=0x7f080100;
    public static int applovin_ic_mediation_smaato=0x7f080101;
    public static int applovin_ic_mediation_tiktok=0x7f080102;
    public static int applovin_ic_mediation_unity=0x7f080103;
    public static int applovin_ic_mediation_verve=0x7f080104;
    public static int applovin_ic_mediation_vungle=0x7f080105;
    public static int applovin_ic_mediation_yandex=0x7f080106;
    public static int applovin_ic_mediation_yso=0x7f080107;
    public static int applovin_ic_mute_to_unmute=0x7f080108;
    public static int applovin_ic_pause_icon=0x7f080109;
    public static int applovin_ic_play_icon=0x7f08010a;
    public static int applovin_ic_privacy_icon=0x7f08010b;
    public static int applovin_ic_privacy_icon_layered_list=0x7f08010c;
    public static int applovin_ic_replay_icon=0x7f08010d;
    public static int applovin_ic_unmute_to_mute=0x7f08010e;
    public static int applovin_ic_warning=0x7f08010f;
    public static int applovin_ic_warning_outline=0x7f080110;
    public static int applovin_ic_white_small=0x7f080111;
    public static int applovin_ic_x_mark=0x7f080112;
    public static int applovin_mediation_debugger_switch_thumb=0x7f080113;
    public static int applovin_mediation_debugger_switch_track=0x7f080114;
    public static int applovin_rounded_black_background=0x7f080115;
    public static int applovin_rounded_button=0x7f080116;
    public static int applovin_rounded_text_view_border=0x7f080117;
    /**
     * bg_btn_ starts at 0x13e (318), which is 39 above applovin_rounded_text_view_border at 0x117
     * (279). The nine names run without gaps to 0x146 (326), in groups of normal, press and
     * selector for each button style.
     */
    public static int bg_btn_banner_action_normal=0x7f08013e;
    public static int bg_btn_banner_action_press=0x7f08013f;
    public static int bg_btn_banner_action_selector=0x7f080140;
    public static int bg_btn_blue_normal=0x7f080141;
    public static int bg_btn_blue_press=0x7f080142;
    public static int bg_btn_blue_selector=0x7f080143;
    public static int bg_btn_white_normal=0x7f080144;
    public static int bg_btn_white_press=0x7f080145;
    public static int bg_btn_white_selector=0x7f080146;
    /**
     * bg_btn_ sorts before btn_ because 'g' comes before 't'. The btn_ entries are 0x185 to 0x18c
     * (389 to 396), eight consecutive values, 63 above the last bg_btn_ entry.
     */
    public static int btn_checkbox_checked_mtrl=0x7f080185;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080186;
    public static int btn_checkbox_unchecked_mtrl=0x7f080187;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080188;
    public static int btn_radio_off_mtrl=0x7f080189;
    public static int btn_radio_off_to_on_mtrl_animation=0x7f08018a;
    public static int btn_radio_on_mtrl=0x7f08018b;
    public static int btn_radio_on_to_off_mtrl_animation=0x7f08018c;
    /**
     * com_facebook_ starts at 0x18e (398), so 0x18d lies between the two blocks. Its 23 names run
     * without gaps to 0x1a4 (420).
     */
    public static int com_facebook_auth_dialog_background=0x7f08018e;
    public static int com_facebook_auth_dialog_cancel_background=0x7f08018f;
    public static int com_facebook_auth_dialog_header_background=0x7f080190;
    public static int com_facebook_button_background=0x7f080191;
    public static int com_facebook_button_icon=0x7f080192;
    public static int com_facebook_button_like_background=0x7f080193;
    public static int com_facebook_button_like_icon_selected=0x7f080194;
    public static int com_facebook_button_send_background=0x7f080195;
    public static int com_facebook_button_send_icon_blue=0x7f080196;
    public static int com_facebook_button_send_icon_white=0x7f080197;
    public static int com_facebook_close=0x7f080198;
    public static int com_facebook_favicon_blue=0x7f080199;
    public static int com_facebook_profile_picture_blank_portrait=0x7f08019a;
    public static int com_facebook_profile_picture_blank_square=0x7f08019b;
    public static int com_facebook_send_button_icon=0x7f08019c;
    public static int com_facebook_tooltip_black_background=0x7f08019d;
    public static int com_facebook_tooltip_black_bottomnub=0x7f08019e;
    public static int com_facebook_tooltip_black_topnub=0x7f08019f;
    public static int com_facebook_tooltip_black_xout=0x7f0801a0;
    public static int com_facebook_tooltip_blue_background=0x7f0801a1;
    public static int com_facebook_tooltip_blue_bottomnub=0x7f0801a2;
    public static int com_facebook_tooltip_blue_topnub=0x7f0801a3;
    public static int com_facebook_tooltip_blue_xout=0x7f0801a4;
    /**
     * common_ continues directly from 420 at 0x1a5 (421) and runs without gaps to 0x1b7 (439), 19
     * names. "com_facebook" sorts before "common" because '_' comes before 'm'.
     */
    public static int common_full_open_on_phone=0x7f0801a5;
    public static int common_google_signin_btn_icon_dark=0x7f0801a6;
    public static int common_google_signin_btn_icon_dark_focused=0x7f0801a7;
    public static int common_google_signin_btn_icon_dark_normal=0x7f0801a8;
    public static int common_google_signin_btn_icon_dark_normal_background=0x7f0801a9;
    public static int common_google_signin_btn_icon_disabled=0x7f0801aa;
    public static int common_google_signin_btn_icon_light=0x7f0801ab;
    public static int common_google_signin_btn_icon_light_focused=0x7f0801ac;
    public static int common_google_signin_btn_icon_light_normal=0x7f0801ad;
    public static int common_google_signin_btn_icon_light_normal_background=0x7f0801ae;
    public static int common_google_signin_btn_text_dark=0x7f0801af;
    public static int common_google_signin_btn_text_dark_focused=0x7f0801b0;
    public static int common_google_signin_btn_text_dark_normal=0x7f0801b1;
    public static int common_google_signin_btn_text_dark_normal_background=0x7f0801b2;
    public static int common_google_signin_btn_text_disabled=0x7f0801b3;
    public static int common_google_signin_btn_text_light=0x7f0801b4;
    public static int common_google_signin_btn_text_light_focused=0x7f0801b5;
    public static int common_google_signin_btn_text_light_normal=0x7f0801b6;
    public static int common_google_signin_btn_text_light_normal_background=0x7f0801b7;
    /**
     * googleg_ is at 0x1c7 (455), 16 above the last common_ entry. The two googleg_ entries and
     * the two gradient_ entries that follow are consecutive, 455 to 458.
     */
    public static int googleg_disabled_color_18=0x7f0801c7;
    public static int googleg_standard_color_18=0x7f0801c8;
    public static int gradient_bottom=0x7f0801c9;
    public static int gradient_top=0x7f0801ca;
    /**
     * icon_ starts at 0x240 (576), 118 above gradient_top at 0x1ca (458). Its three names are
     * consecutive, up to 0x242 (578).
     */
    public static int icon_ad_banner=0x7f080240;
    public static int icon_ad_interstitial=0x7f080241;
    public static int icon_close=0x7f080242;
    /**
     * The nine messenger_ names run without gaps from 0x259 (601) to 0x261 (609).
     */
    public static int messenger_bubble_large_blue=0x7f080259;
    public static int messenger_bubble_large_white=0x7f08025a;
    public static int messenger_bubble_small_blue=0x7f08025b;
    public static int messenger_bubble_small_white=0x7f08025c;
    public static int messenger_button_blue_bg_round=0x7f08025d;
    public static int messenger_button_blue_bg_selector=0x7f08025e;
    public static int messenger_button_send_round_shadow=0x7f08025f;
    public static int messenger_button_white_bg_round=0x7f080260;
    public static int messenger_button_white_bg_selector=0x7f080261;
    /**
     * notification_ runs from 0x28a (650) to 0x291 (657), then steps to 0x293 (659) on a later
     * line. "notification_…" sorts before notify_panel_notification_icon_bg because 'c' comes
     * before 'y', which matches 0x295 (661) coming before 0x296 (662).
     */
    public static int notification_action_background=0x7f08028a;
    public static int notification_bg=0x7f08028b;
    public static int notification_bg_low=0x7f08028c;
    public static int notification_bg_low_normal=0x7f08028d;
    public static int notification_bg_low_pressed=0x7f08028e;
    public static int notification_bg_normal=0x7f08028f;
    public static int notification_bg_normal_pressed=0x7f080290;
    public static int notification_icon_background=0x7f080291;
    public static int notification_template_icon_bg=0x7f080293;
    public static int notification_template_icon_low_bg=0x7f080294;
    public static int notification_tile_bg=0x7f080295;
    public static int notify_panel_notification_icon_bg=0x7f080296;
    /**
     * The two offline_dialog_ entries are 0x297 and 0x298 (663 and 664), directly after notify_ at
     * 662.
     */
    public static int offline_dialog_background=0x7f080297;
    public static int offline_dialog_default_icon_42dp=0x7f080298;
    /**
     * The tooltip_ entries, 0x2b7 and 0x2b8 (695 and 696), are the highest in the class, while
     * _default_ad_logo at 52 is the lowest. Every entry therefore fits well within the 16-bit
     * entry field below the 0x7f08 prefix.
     */
    public static int tooltip_frame_dark=0x7f0802b7;
    public static int tooltip_frame_light=0x7f0802b8;

    /**
     * This private no-argument constructor is the only one declared, so nothing outside the class
     * can create an instance. Callers use the fields through the class name.
     */
    private R$drawable() {
    }
}

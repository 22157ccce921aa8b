/*
 * Maps drawable names to fixed int identifiers, held as public static fields of a holder class
 * that cannot be instantiated. Callers read a field by its name, and the class does nothing beyond
 * setting each field once when it loads. Fields are in alphabetical order by name, not by value,
 * and the values leave gaps, so neither position nor arithmetic between neighbours tells you an
 * identifier. No field shares a value with another, and the class has no call order or other
 * shared state.
 */
package com.lanbelor.ads.topon;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated from outside. Every member is a static int read straight from the class.
 */
public final class R$drawable {

    /**
     * Private and empty: the only constructor, so the class exists only as a namespace for the
     * static fields below.
     */
    private R$drawable() {
    }

    public static int _default_ad_logo = 2131230772;

    public static int _default_banner_cta_50 = 2131230773;

    public static int _default_interstitial_close_bg = 2131230774;

    public static int _default_interstitial_cta = 2131230775;

    public static int _default_native_ad_layout_cta = 2131230776;

    public static int _flow_interstitial_ad_close = 2131230777;

    public static int _flow_interstitial_ad_flag = 2131230778;

    public static int abc_ab_share_pack_mtrl_alpha = 2131230782;

    public static int abc_action_bar_item_background_material = 2131230783;

    public static int abc_btn_borderless_material = 2131230784;

    public static int abc_btn_check_material = 2131230785;

    public static int abc_btn_check_material_anim = 2131230786;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230787;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230788;

    public static int abc_btn_colored_material = 2131230789;

    public static int abc_btn_default_mtrl_shape = 2131230790;

    public static int abc_btn_radio_material = 2131230791;

    public static int abc_btn_radio_material_anim = 2131230792;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230793;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230794;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230795;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230796;

    public static int abc_cab_background_internal_bg = 2131230797;

    public static int abc_cab_background_top_material = 2131230798;

    public static int abc_cab_background_top_mtrl_alpha = 2131230799;

    public static int abc_control_background_material = 2131230800;

    public static int abc_dialog_material_background = 2131230801;

    public static int abc_edit_text_material = 2131230802;

    public static int abc_ic_ab_back_material = 2131230803;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230804;

    public static int abc_ic_clear_material = 2131230805;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230806;

    public static int abc_ic_go_search_api_material = 2131230807;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230808;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230809;

    public static int abc_ic_menu_overflow_material = 2131230810;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230811;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230812;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230813;

    public static int abc_ic_search_api_material = 2131230814;

    public static int abc_ic_voice_search_api_material = 2131230815;

    public static int abc_item_background_holo_dark = 2131230816;

    public static int abc_item_background_holo_light = 2131230817;

    public static int abc_list_divider_material = 2131230818;

    public static int abc_list_divider_mtrl_alpha = 2131230819;

    public static int abc_list_focused_holo = 2131230820;

    public static int abc_list_longpressed_holo = 2131230821;

    public static int abc_list_pressed_holo_dark = 2131230822;

    public static int abc_list_pressed_holo_light = 2131230823;

    public static int abc_list_selector_background_transition_holo_dark = 2131230824;

    public static int abc_list_selector_background_transition_holo_light = 2131230825;

    public static int abc_list_selector_disabled_holo_dark = 2131230826;

    public static int abc_list_selector_disabled_holo_light = 2131230827;

    public static int abc_list_selector_holo_dark = 2131230828;

    public static int abc_list_selector_holo_light = 2131230829;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230830;

    public static int abc_popup_background_mtrl_mult = 2131230831;

    public static int abc_ratingbar_indicator_material = 2131230832;

    public static int abc_ratingbar_material = 2131230833;

    public static int abc_ratingbar_small_material = 2131230834;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230835;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230836;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230837;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230838;

    public static int abc_scrubber_track_mtrl_alpha = 2131230839;

    public static int abc_seekbar_thumb_material = 2131230840;

    public static int abc_seekbar_tick_mark_material = 2131230841;

    public static int abc_seekbar_track_material = 2131230842;

    public static int abc_spinner_mtrl_am_alpha = 2131230843;

    public static int abc_spinner_textfield_background_material = 2131230844;

    public static int abc_star_black_48dp = 2131230845;

    public static int abc_star_half_black_48dp = 2131230846;

    public static int abc_switch_thumb_material = 2131230847;

    public static int abc_switch_track_mtrl_alpha = 2131230848;

    public static int abc_tab_indicator_material = 2131230849;

    public static int abc_tab_indicator_mtrl_alpha = 2131230850;

    public static int abc_text_cursor_material = 2131230851;

    public static int abc_text_select_handle_left_mtrl = 2131230852;

    public static int abc_text_select_handle_middle_mtrl = 2131230853;

    public static int abc_text_select_handle_right_mtrl = 2131230854;

    public static int abc_textfield_activated_mtrl_alpha = 2131230855;

    public static int abc_textfield_default_mtrl_alpha = 2131230856;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230857;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230858;

    public static int abc_textfield_search_material = 2131230859;

    /**
     * The next field takes 2131230862, so 2131230861 has no name in this class.
     */
    public static int abc_vector_test = 2131230860;

    public static int admob_adchioce = 2131230862;

    public static int admob_close_button_black_circle_white_cross = 2131230863;

    public static int admob_close_button_white_circle_black_cross = 2131230864;

    public static int admob_close_button_white_cross = 2131230865;

    public static int anythink_arrow_down_white = 2131231441;

    public static int anythink_arrow_down_white_blackbg = 2131231442;

    public static int anythink_arrow_up_black = 2131231443;

    public static int anythink_arrow_up_white = 2131231444;

    public static int anythink_banner_close = 2131231445;

    public static int anythink_bottom_media_control = 2131231446;

    public static int anythink_browser_close_icon = 2131231447;

    public static int anythink_browser_left_icon = 2131231448;

    public static int anythink_browser_refresh_icon = 2131231449;

    /**
     * Part of a set of browser-control icons with left, right, refresh and close names. The unleft
     * and unright names on the next lines take the two values right after this one.
     */
    public static int anythink_browser_right_icon = 2131231450;

    public static int anythink_browser_unleft_icon = 2131231451;

    public static int anythink_browser_unright_icon = 2131231452;

    public static int anythink_cm_backward = 2131231453;

    public static int anythink_cm_backward_disabled = 2131231454;

    public static int anythink_cm_backward_nor = 2131231455;

    public static int anythink_cm_backward_selected = 2131231456;

    public static int anythink_cm_browser = 2131231457;

    public static int anythink_cm_circle_50black = 2131231458;

    /**
     * End of a consecutive group of "cm" names. The exits, forward and refresh variants nearby
     * each come as a normal, selected or disabled member with its own identifier.
     */
    public static int anythink_cm_end_animation = 2131231459;

    public static int anythink_cm_exits = 2131231460;

    public static int anythink_cm_exits_nor = 2131231461;

    public static int anythink_cm_exits_selected = 2131231462;

    public static int anythink_cm_feedback_btn_bg = 2131231463;

    public static int anythink_cm_feedback_choice_btn_bg = 2131231464;

    public static int anythink_cm_feedback_choice_btn_bg_nor = 2131231465;

    public static int anythink_cm_feedback_choice_btn_bg_pressed = 2131231466;

    public static int anythink_cm_feedback_dialog_view_bg = 2131231467;

    public static int anythink_cm_feedback_dialog_view_btn_bg = 2131231468;

    public static int anythink_cm_forward = 2131231469;

    public static int anythink_cm_forward_disabled = 2131231470;

    public static int anythink_cm_forward_nor = 2131231471;

    public static int anythink_cm_forward_selected = 2131231472;

    public static int anythink_cm_head = 2131231473;

    public static int anythink_cm_highlight = 2131231474;

    public static int anythink_cm_progress = 2131231475;

    public static int anythink_cm_refresh = 2131231476;

    public static int anythink_cm_refresh_nor = 2131231477;

    public static int anythink_cm_refresh_selected = 2131231478;

    public static int anythink_cm_tail = 2131231479;

    public static int anythink_core_blue_corner_button_bg = 2131231480;

    public static int anythink_core_icon_close = 2131231481;

    public static int anythink_core_loading = 2131231482;

    public static int anythink_core_warn_icon = 2131231483;

    public static int anythink_expressad_alertview_bg = 2131231484;

    public static int anythink_expressad_alertview_cancel_bg = 2131231485;

    public static int anythink_expressad_alertview_cancel_bg_nor = 2131231486;

    public static int anythink_expressad_alertview_cancel_bg_pressed = 2131231487;

    public static int anythink_expressad_alertview_confirm_bg = 2131231488;

    public static int anythink_expressad_alertview_confirm_bg_nor = 2131231489;

    public static int anythink_expressad_alertview_confirm_bg_pressed = 2131231490;

    public static int anythink_expressad_backward = 2131231491;

    public static int anythink_expressad_exits = 2131231492;

    public static int anythink_expressad_forward = 2131231493;

    public static int anythink_expressad_progress_drawable = 2131231494;

    public static int anythink_expressad_refresh = 2131231495;

    public static int anythink_finger_media_control = 2131231496;

    public static int anythink_icon_click_circle = 2131231497;

    public static int anythink_icon_click_hand = 2131231498;

    public static int anythink_icon_play_bg = 2131231499;

    public static int anythink_interstitial_loading_default = 2131231500;

    public static int anythink_myoffer_ad_logo = 2131231501;

    public static int anythink_myoffer_ad_logo_default = 2131231502;

    public static int anythink_myoffer_arrow_down_v2 = 2131231503;

    public static int anythink_myoffer_arrow_up = 2131231504;

    public static int anythink_myoffer_banner_close = 2131231505;

    public static int anythink_myoffer_base_close_icon = 2131231506;

    public static int anythink_myoffer_base_skip_icon = 2131231507;

    public static int anythink_myoffer_bg_ambience_border = 2131231508;

    public static int anythink_myoffer_bg_banner = 2131231509;

    public static int anythink_myoffer_bg_banner_ad_choice = 2131231510;

    public static int anythink_myoffer_bg_banner_native = 2131231511;

    public static int anythink_myoffer_bg_bottom_banner = 2131231512;

    public static int anythink_myoffer_bg_btn_cta_banner = 2131231513;

    public static int anythink_myoffer_bg_btn_cta_banner_radius_24 = 2131231514;

    public static int anythink_myoffer_bg_btn_player_action_36 = 2131231515;

    public static int anythink_myoffer_bg_button_radius_12 = 2131231516;

    public static int anythink_myoffer_bg_button_round_border_white = 2131231517;

    public static int anythink_myoffer_bg_circle_white = 2131231518;

    public static int anythink_myoffer_bg_feedback_button = 2131231519;

    public static int anythink_myoffer_bg_feedback_dialog = 2131231520;

    public static int anythink_myoffer_bg_feedback_submit = 2131231521;

    public static int anythink_myoffer_bg_feedback_submit_normal = 2131231522;

    public static int anythink_myoffer_bg_feedback_submit_pressed = 2131231523;

    public static int anythink_myoffer_bg_feedback_textview = 2131231524;

    public static int anythink_myoffer_bg_feedback_textview_color = 2131231525;

    public static int anythink_myoffer_bg_feedback_textview_cta_color = 2131231526;

    public static int anythink_myoffer_bg_feedback_textview_normal = 2131231527;

    public static int anythink_myoffer_bg_feedback_textview_pressed = 2131231528;

    public static int anythink_myoffer_bg_red_radius_4 = 2131231529;

    public static int anythink_myoffer_bg_shake_border_thumb = 2131231530;

    public static int anythink_myoffer_bg_single_pic_splash_shake = 2131231531;

    public static int anythink_myoffer_bg_splash_bottom = 2131231532;

    public static int anythink_myoffer_bg_splash_card_bottom = 2131231533;

    public static int anythink_myoffer_bg_splash_card_cta = 2131231534;

    public static int anythink_myoffer_bg_splash_card_top = 2131231535;

    public static int anythink_myoffer_bg_white_radius_14 = 2131231536;

    public static int anythink_myoffer_close_icon = 2131231537;

    public static int anythink_myoffer_dash_white_line = 2131231538;

    public static int anythink_myoffer_feedback_dialog_close = 2131231539;

    public static int anythink_myoffer_feedback_icon = 2131231540;

    public static int anythink_myoffer_finger_white_v1 = 2131231541;

    public static int anythink_myoffer_g2c_fullori_bg = 2131231542;

    public static int anythink_myoffer_g2c_fullori_corner_bg = 2131231543;

    public static int anythink_myoffer_g2c_fullori_finger = 2131231544;

    public static int anythink_myoffer_g2c_gesture_arrow = 2131231545;

    public static int anythink_myoffer_g2c_gesture_bg = 2131231546;

    public static int anythink_myoffer_g2c_gift_chop = 2131231547;

    public static int anythink_myoffer_g2c_jump_confirm_bg = 2131231548;

    public static int anythink_myoffer_g2c_jump_confirm_cta_bg = 2131231549;

    public static int anythink_myoffer_g2c_lucky_bag_arrow = 2131231550;

    public static int anythink_myoffer_g2c_lucky_bag_mask = 2131231551;

    public static int anythink_myoffer_g2c_question_dialog_bg = 2131231552;

    public static int anythink_myoffer_g2c_question_dialog_cta_bg = 2131231553;

    public static int anythink_myoffer_g2c_seek_bar_bg = 2131231554;

    public static int anythink_myoffer_g2c_slide_finger = 2131231555;

    public static int anythink_myoffer_g2c_white_line = 2131231556;

    public static int anythink_myoffer_g2c_white_line_2 = 2131231557;

    public static int anythink_myoffer_g2c_white_point = 2131231558;

    public static int anythink_myoffer_half_screen_bg_feedback_normal = 2131231559;

    public static int anythink_myoffer_half_screen_bg_feedback_pressed = 2131231560;

    public static int anythink_myoffer_icon_close_with_border = 2131231561;

    public static int anythink_myoffer_icon_red_packet = 2131231562;

    public static int anythink_myoffer_invalid_button_shape = 2131231563;

    public static int anythink_myoffer_invalid_button_shape_radius_24 = 2131231564;

    public static int anythink_myoffer_left_white_arrow = 2131231565;

    public static int anythink_myoffer_letter_bottom = 2131231566;

    public static int anythink_myoffer_loading = 2131231567;

    public static int anythink_myoffer_mask_half_shadow_bg = 2131231568;

    public static int anythink_myoffer_native_bg_desc = 2131231569;

    public static int anythink_myoffer_open_icon_gold = 2131231570;

    public static int anythink_myoffer_panel_textview_2 = 2131231571;

    public static int anythink_myoffer_panel_textview_banner = 2131231572;

    public static int anythink_myoffer_player_fail = 2131231573;

    public static int anythink_myoffer_player_replay = 2131231574;

    public static int anythink_myoffer_player_resume = 2131231575;

    public static int anythink_myoffer_red_packet_bottom_half = 2131231576;

    public static int anythink_myoffer_red_packet_cta_button = 2131231577;

    public static int anythink_myoffer_red_packet_ec_bottom = 2131231578;

    public static int anythink_myoffer_red_packet_ec_icon = 2131231579;

    /**
     * Six numbered frame fields, frame1 to frame6, take consecutive values 2131231580 to
     * 2131231585. Code that steps from frame1 by adding 0 to 5 would get the right identifiers
     * only while this ordering holds, and nothing in the class enforces it.
     */
    public static int anythink_myoffer_red_packet_frame1 = 2131231580;

    public static int anythink_myoffer_red_packet_frame2 = 2131231581;

    public static int anythink_myoffer_red_packet_frame3 = 2131231582;

    public static int anythink_myoffer_red_packet_frame4 = 2131231583;

    public static int anythink_myoffer_red_packet_frame5 = 2131231584;

    public static int anythink_myoffer_red_packet_frame6 = 2131231585;

    public static int anythink_myoffer_red_packet_receive_page_top = 2131231586;

    public static int anythink_myoffer_reward_icon = 2131231587;

    public static int anythink_myoffer_right_arrow = 2131231588;

    public static int anythink_myoffer_rp_second_endcard_bg = 2131231589;

    public static int anythink_myoffer_second_endcard_bg = 2131231590;

    public static int anythink_myoffer_seek_bar_icon = 2131231591;

    public static int anythink_myoffer_shake_icon = 2131231592;

    public static int anythink_myoffer_skip_icon = 2131231593;

    public static int anythink_myoffer_slide_up_arrow_1 = 2131231594;

    public static int anythink_myoffer_slide_up_arrow_2 = 2131231595;

    public static int anythink_myoffer_slide_up_arrow_3 = 2131231596;

    public static int anythink_myoffer_splash_ad_label_bg = 2131231597;

    public static int anythink_myoffer_splash_bg_info = 2131231598;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231599;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131231600;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131231601;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131231602;

    public static int anythink_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131231603;

    public static int anythink_myoffer_splash_bg_shake_hint_text = 2131231604;

    public static int anythink_myoffer_splash_bg_skip = 2131231605;

    public static int anythink_myoffer_splash_star = 2131231606;

    public static int anythink_myoffer_splash_star_gray = 2131231607;

    public static int anythink_myoffer_video_mute_icon = 2131231608;

    public static int anythink_myoffer_video_mute_icon_s = 2131231609;

    public static int anythink_myoffer_video_mute_v2 = 2131231610;

    public static int anythink_myoffer_video_no_mute_v2 = 2131231611;

    public static int anythink_myoffer_webview_bg_reload_button = 2131231612;

    public static int anythink_myoffer_webview_reload_icon = 2131231613;

    public static int anythink_native_advanced_close_icon = 2131231614;

    public static int anythink_order_layout_list_bg = 2131231615;

    public static int anythink_player_view_placeholder_icon = 2131231616;

    /**
     * The name ends in "_hot" and has no other suffix. It is stored exactly as written, and
     * nothing here maps it to any other spelling.
     */
    public static int anythink_reward_activity_ad_end_land_des_rl_hot = 2131231617;

    public static int anythink_reward_close = 2131231618;

    public static int anythink_reward_close_ec = 2131231619;

    public static int anythink_reward_end_card_shape_bg = 2131231620;

    public static int anythink_reward_end_close_shape_oval = 2131231621;

    public static int anythink_reward_end_land_shape = 2131231622;

    public static int anythink_reward_end_pager_logo = 2131231623;

    public static int anythink_reward_end_shape_oval = 2131231624;

    /**
     * The cn and en flag variants get adjacent values 2131231625 and 2131231626. The splash ad and
     * pop ad pairs further down follow the same pattern.
     */
    public static int anythink_reward_flag_cn = 2131231625;

    public static int anythink_reward_flag_en = 2131231626;

    public static int anythink_reward_more_offer_default_bg = 2131231627;

    public static int anythink_reward_notice = 2131231628;

    public static int anythink_reward_popview_close = 2131231629;

    public static int anythink_reward_shape_choice = 2131231630;

    public static int anythink_reward_shape_choice_rl = 2131231631;

    public static int anythink_reward_shape_end_pager = 2131231632;

    public static int anythink_reward_shape_mf_selector = 2131231633;

    public static int anythink_reward_shape_mof_like_normal = 2131231634;

    public static int anythink_reward_shape_mof_like_pressed = 2131231635;

    public static int anythink_reward_shape_order = 2131231636;

    public static int anythink_reward_shape_order_history = 2131231637;

    public static int anythink_reward_shape_progress = 2131231638;

    public static int anythink_reward_shape_videoend_buttonbg = 2131231639;

    public static int anythink_reward_sound_close = 2131231640;

    public static int anythink_reward_sound_open = 2131231641;

    public static int anythink_reward_tips_icon = 2131231642;

    public static int anythink_reward_tips_icon_check = 2131231643;

    public static int anythink_reward_user = 2131231644;

    public static int anythink_reward_vast_end_close = 2131231645;

    public static int anythink_reward_vast_end_ok = 2131231646;

    public static int anythink_reward_video_icon = 2131231647;

    public static int anythink_reward_video_progressbar_bg = 2131231648;

    public static int anythink_reward_video_time_count_num_bg = 2131231649;

    public static int anythink_shape_corners_bg = 2131231650;

    public static int anythink_shape_splash_circle_14 = 2131231651;

    public static int anythink_shape_splash_corners_14 = 2131231652;

    public static int anythink_shape_splash_rightbottom_corners_10 = 2131231653;

    public static int anythink_slide_hand = 2131231654;

    public static int anythink_slide_rightarrow = 2131231655;

    public static int anythink_splash_ad = 2131231656;

    public static int anythink_splash_ad_en = 2131231657;

    public static int anythink_splash_ad_right_bottom_corner_en = 2131231658;

    public static int anythink_splash_ad_right_bottom_corner_zh = 2131231659;

    public static int anythink_splash_btn_arrow_right = 2131231660;

    public static int anythink_splash_btn_circle = 2131231661;

    public static int anythink_splash_btn_finger = 2131231662;

    public static int anythink_splash_btn_go = 2131231663;

    public static int anythink_splash_btn_light = 2131231664;

    public static int anythink_splash_btn_shake = 2131231665;

    public static int anythink_splash_button_bg_gray = 2131231666;

    public static int anythink_splash_button_bg_gray_55 = 2131231667;

    public static int anythink_splash_button_bg_green = 2131231668;

    public static int anythink_splash_close_bg = 2131231669;

    public static int anythink_splash_m_circle = 2131231670;

    public static int anythink_splash_notice = 2131231671;

    public static int anythink_splash_pop_ad = 2131231672;

    public static int anythink_splash_pop_ad_en = 2131231673;

    public static int anythink_splash_popview_close = 2131231674;

    public static int anythink_splash_popview_default = 2131231675;

    public static int anythink_video_common_full_star = 2131231676;

    public static int anythink_video_common_full_while_star = 2131231677;

    public static int anythink_video_common_half_star = 2131231678;

    /**
     * Value 2131230913 is lower than those of the block just above, even though the name sorts
     * after them. This confirms the fields follow name order, not value order, so searching the
     * values in file order would give wrong results.
     */
    public static int applovin_creative_debugger_report_ad_rounded_button = 2131230913;

    public static int applovin_ic_baseline_add_circle_outline = 2131230949;

    public static int applovin_ic_check_mark_bordered = 2131230950;

    public static int applovin_ic_check_mark_borderless = 2131230951;

    public static int applovin_ic_disclosure_arrow = 2131230952;

    public static int applovin_ic_mediation_adjoe = 2131230953;

    public static int applovin_ic_mediation_admob = 2131230954;

    public static int applovin_ic_mediation_amazon_marketplace = 2131230955;

    public static int applovin_ic_mediation_applovin = 2131230956;

    public static int applovin_ic_mediation_bidmachine = 2131230957;

    public static int applovin_ic_mediation_bigo = 2131230958;

    public static int applovin_ic_mediation_chartboost = 2131230959;

    public static int applovin_ic_mediation_facebook = 2131230960;

    public static int applovin_ic_mediation_fyber = 2131230961;

    public static int applovin_ic_mediation_google_ad_manager = 2131230962;

    public static int applovin_ic_mediation_hyprmx = 2131230963;

    public static int applovin_ic_mediation_inmobi = 2131230964;

    public static int applovin_ic_mediation_ironsource = 2131230965;

    public static int applovin_ic_mediation_line = 2131230966;

    public static int applovin_ic_mediation_linkedin = 2131230967;

    public static int applovin_ic_mediation_maio = 2131230968;

    public static int applovin_ic_mediation_mintegral = 2131230969;

    public static int applovin_ic_mediation_mobilefuse = 2131230970;

    public static int applovin_ic_mediation_moloco = 2131230971;

    public static int applovin_ic_mediation_mytarget = 2131230972;

    public static int applovin_ic_mediation_ogury_presage = 2131230973;

    public static int applovin_ic_mediation_pangle = 2131230974;

    public static int applovin_ic_mediation_placeholder = 2131230975;

    public static int applovin_ic_mediation_pubmatic = 2131230976;

    public static int applovin_ic_mediation_smaato = 2131230977;

    public static int applovin_ic_mediation_tiktok = 2131230978;

    public static int applovin_ic_mediation_unity = 2131230979;

    public static int applovin_ic_mediation_verve = 2131230980;

    public static int applovin_ic_mediation_vungle = 2131230981;

    public static int applovin_ic_mediation_yandex = 2131230982;

    public static int applovin_ic_mediation_yso = 2131230983;

    /**
     * The mute-to-unmute and unmute-to-mute names are separate fields, at 2131230984 and
     * 2131230990, not one field for both directions.
     */
    public static int applovin_ic_mute_to_unmute = 2131230984;

    public static int applovin_ic_pause_icon = 2131230985;

    public static int applovin_ic_play_icon = 2131230986;

    public static int applovin_ic_privacy_icon = 2131230987;

    public static int applovin_ic_privacy_icon_layered_list = 2131230988;

    public static int applovin_ic_replay_icon = 2131230989;

    public static int applovin_ic_unmute_to_mute = 2131230990;

    public static int applovin_ic_warning = 2131230991;

    public static int applovin_ic_warning_outline = 2131230992;

    public static int applovin_ic_white_small = 2131230993;

    public static int applovin_ic_x_mark = 2131230994;

    public static int applovin_mediation_debugger_switch_thumb = 2131230995;

    public static int applovin_mediation_debugger_switch_track = 2131230996;

    public static int applovin_rounded_black_background = 2131230997;

    public static int applovin_rounded_button = 2131230998;

    public static int applovin_rounded_text_view_border = 2131230999;

    public static int bg_btn_banner_action_normal = 2131231038;

    public static int bg_btn_banner_action_press = 2131231039;

    public static int bg_btn_banner_action_selector = 2131231040;

    public static int bg_btn_blue_normal = 2131231041;

    public static int bg_btn_blue_press = 2131231042;

    public static int bg_btn_blue_selector = 2131231043;

    public static int bg_btn_white_normal = 2131231044;

    public static int bg_btn_white_press = 2131231045;

    /**
     * After 2131231046 the next value is 2131231109, so 62 values in between are not held here.
     */
    public static int bg_btn_white_selector = 2131231046;

    /**
     * Eight fields, 2131231109 to 2131231116, hold the checked, unchecked, radio-on and radio-off
     * states and their animated transitions.
     */
    public static int btn_checkbox_checked_mtrl = 2131231109;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231110;

    public static int btn_checkbox_unchecked_mtrl = 2131231111;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231112;

    public static int btn_radio_off_mtrl = 2131231113;

    public static int btn_radio_off_to_on_mtrl_animation = 2131231114;

    public static int btn_radio_on_mtrl = 2131231115;

    /**
     * The next field jumps from 2131231116 to 2131231118, so 2131231117 has no field in this
     * class.
     */
    public static int btn_radio_on_to_off_mtrl_animation = 2131231116;

    public static int com_facebook_auth_dialog_background = 2131231118;

    public static int com_facebook_auth_dialog_cancel_background = 2131231119;

    public static int com_facebook_auth_dialog_header_background = 2131231120;

    public static int com_facebook_button_background = 2131231121;

    public static int com_facebook_button_icon = 2131231122;

    public static int com_facebook_button_like_background = 2131231123;

    public static int com_facebook_button_like_icon_selected = 2131231124;

    public static int com_facebook_button_send_background = 2131231125;

    public static int com_facebook_button_send_icon_blue = 2131231126;

    public static int com_facebook_button_send_icon_white = 2131231127;

    public static int com_facebook_close = 2131231128;

    public static int com_facebook_favicon_blue = 2131231129;

    public static int com_facebook_profile_picture_blank_portrait = 2131231130;

    public static int com_facebook_profile_picture_blank_square = 2131231131;

    public static int com_facebook_send_button_icon = 2131231132;

    public static int com_facebook_tooltip_black_background = 2131231133;

    public static int com_facebook_tooltip_black_bottomnub = 2131231134;

    public static int com_facebook_tooltip_black_topnub = 2131231135;

    public static int com_facebook_tooltip_black_xout = 2131231136;

    public static int com_facebook_tooltip_blue_background = 2131231137;

    public static int com_facebook_tooltip_blue_bottomnub = 2131231138;

    public static int com_facebook_tooltip_blue_topnub = 2131231139;

    public static int com_facebook_tooltip_blue_xout = 2131231140;

    public static int common_full_open_on_phone = 2131231141;

    /**
     * The sign-in button names cover dark and light themes, each in normal, focused and
     * normal-background forms, plus a disabled variant. The icon and text series follow the same
     * pattern.
     */
    public static int common_google_signin_btn_icon_dark = 2131231142;

    public static int common_google_signin_btn_icon_dark_focused = 2131231143;

    public static int common_google_signin_btn_icon_dark_normal = 2131231144;

    public static int common_google_signin_btn_icon_dark_normal_background = 2131231145;

    public static int common_google_signin_btn_icon_disabled = 2131231146;

    public static int common_google_signin_btn_icon_light = 2131231147;

    public static int common_google_signin_btn_icon_light_focused = 2131231148;

    public static int common_google_signin_btn_icon_light_normal = 2131231149;

    public static int common_google_signin_btn_icon_light_normal_background = 2131231150;

    public static int common_google_signin_btn_text_dark = 2131231151;

    public static int common_google_signin_btn_text_dark_focused = 2131231152;

    public static int common_google_signin_btn_text_dark_normal = 2131231153;

    public static int common_google_signin_btn_text_dark_normal_background = 2131231154;

    public static int common_google_signin_btn_text_disabled = 2131231155;

    public static int common_google_signin_btn_text_light = 2131231156;

    public static int common_google_signin_btn_text_light_focused = 2131231157;

    public static int common_google_signin_btn_text_light_normal = 2131231158;

    public static int common_google_signin_btn_text_light_normal_background = 2131231159;

    /**
     * Jumps from 2131231159 to 2131231175; the two fields here and the two gradient fields that
     * follow are consecutive, ending at 2131231178.
     */
    public static int googleg_disabled_color_18 = 2131231175;

    public static int googleg_standard_color_18 = 2131231176;

    public static int gradient_bottom = 2131231177;

    public static int gradient_top = 2131231178;

    public static int icon_ad_banner = 2131231296;

    public static int icon_ad_interstitial = 2131231297;

    public static int icon_close = 2131231298;

    public static int messenger_bubble_large_blue = 2131231321;

    public static int messenger_bubble_large_white = 2131231322;

    public static int messenger_bubble_small_blue = 2131231323;

    public static int messenger_bubble_small_white = 2131231324;

    public static int messenger_button_blue_bg_round = 2131231325;

    public static int messenger_button_blue_bg_selector = 2131231326;

    public static int messenger_button_send_round_shadow = 2131231327;

    public static int messenger_button_white_bg_round = 2131231328;

    public static int messenger_button_white_bg_selector = 2131231329;

    public static int notification_action_background = 2131231370;

    public static int notification_bg = 2131231371;

    public static int notification_bg_low = 2131231372;

    public static int notification_bg_low_normal = 2131231373;

    public static int notification_bg_low_pressed = 2131231374;

    public static int notification_bg_normal = 2131231375;

    public static int notification_bg_normal_pressed = 2131231376;

    public static int notification_icon_background = 2131231377;

    public static int notification_template_icon_bg = 2131231379;

    public static int notification_template_icon_low_bg = 2131231380;

    public static int notification_tile_bg = 2131231381;

    public static int notify_panel_notification_icon_bg = 2131231382;

    /**
     * These two fields share a name prefix and take 2131231383 and 2131231384.
     */
    public static int offline_dialog_background = 2131231383;

    public static int offline_dialog_default_icon_42dp = 2131231384;

    /**
     * After a jump of 31 from 2131231384, the dark and light tooltip frame fields take 2131231415
     * and 2131231416. These are the last two declarations in the class.
     */
    public static int tooltip_frame_dark = 2131231415;

    public static int tooltip_frame_light = 2131231416;
}

/*
 * Maps color resource names to the integer IDs that Android resource lookups take. Each field is
 * public static but not final, so its value is read at run time instead of being inlined. No field
 * can serve as a Java switch case label, and a reassignment anywhere is seen by every later read.
 * Names are listed alphabetically while values follow no such order, and several names recur in
 * other R$ tables with different values.
 */
package com.weather.forecast.news;

/**
 * A final class whose only constructor is private, so it is a namespace for static fields that is
 * never instantiated or subclassed; every use goes through the class name, as in R$color.white.
 */
public final class R$color {
    public static int about_privacy_text = 2131099673;
    public static int accent = 2131099674;
    /**
     * access_img_desc_bg is 2131100675 while its neighbours accent and add_widget_title are
     * 2131099674 and 2131099679, so an ID can never be derived from an adjacent name's value by
     * adding an offset.
     */
    public static int access_img_desc_bg = 2131100675;
    public static int add_widget_title = 2131099679;
    /**
     * Similar names such as backgroundColor and background_source_info are separate entries,
     * 2131100727 and 2131099726, so a lookup must use the exact field.
     */
    public static int backgroundColor = 2131100727;
    public static int background_source_info = 2131099726;
    public static int bg_dialog = 2131099731;
    public static int bg_dialog_content = 2131099732;
    public static int bg_dialog_title = 2131099733;
    public static int bg_fragment_page = 2131099736;
    public static int bg_item_view_loading = 2131099738;
    public static int bg_loading_view = 2131099739;
    public static int bg_location_guide = 2131099740;
    public static int bg_location_guide_bubble = 2131099741;
    public static int bg_location_guide_bubble_text = 2131099742;
    public static int bg_mine_list_divider = 2131099743;
    public static int bg_navigation = 2131099745;
    /**
     * bg_news_source_cover also exists in R$drawable as 2131231057, while this color entry is
     * 2131099747, so the table class, not the name, decides which resource a call receives.
     */
    public static int bg_news_source_cover = 2131099747;
    /**
     * bg_notification_large likewise has a drawable namesake, 2131231058, distinct from this color
     * value 2131099748.
     */
    public static int bg_notification_large = 2131099748;
    public static int bg_privacy_about_desc = 2131099750;
    public static int bg_privacy_desc = 2131099751;
    public static int bg_privacy_dialog = 2131099752;
    public static int bg_privacy_fragment = 2131099753;
    /**
     * bg_search_edit_text repeats in R$drawable as 2131231076, against 2131099755 here.
     */
    public static int bg_search_edit_text = 2131099755;
    public static int bg_search_list = 2131099756;
    public static int bg_share_sheet = 2131099757;
    public static int bg_share_sheet_divider = 2131099758;
    public static int bg_summary_item = 2131099761;
    public static int bg_swipe_refresh = 2131099764;
    public static int bg_voice_icon = 2131100728;
    public static int black = 2131099768;
    public static int black_0e0e = 2131099769;
    public static int black_10 = 2131099771;
    public static int black_333 = 2131099772;
    public static int black_40 = 2131099776;
    public static int black_444 = 2131099777;
    public static int black_50 = 2131099778;
    public static int black_666 = 2131099779;
    /**
     * black_70 and black_80 are 2131100729 and 2131100730, far from black_666 at 2131099779 and
     * black_999 at 2131099780 even though they sit beside them in the list.
     */
    public static int black_70 = 2131100729;
    public static int black_80 = 2131100730;
    public static int black_999 = 2131099780;
    public static int black_eee = 2131099781;
    public static int colorPrimary = 2131099809;
    public static int color_control_highlight = 2131099812;
    public static int color_on_surface = 2131099815;
    public static int continue_shape = 2131099845;
    public static int custom_switch_thumb = 2131100731;
    public static int dark_mode_text = 2131099846;
    public static int dark_mode_text_blue_selector = 2131100732;
    public static int dark_mode_text_selector = 2131100734;
    public static int dark_mode_toolbar_text = 2131099847;
    public static int edit_location_label = 2131099891;
    public static int edit_location_name = 2131099892;
    public static int edit_search_error_tips = 2131099893;
    public static int edit_search_not_found = 2131099894;
    public static int feedback_content_bg = 2131099897;
    public static int feedback_content_text = 2131099898;
    public static int fsi_bg = 2131100735;
    public static int grey_f5f5 = 2131099903;
    public static int item_news_city_name = 2131099909;
    public static int item_news_location_tint = 2131099910;
    public static int item_news_source_name = 2131099911;
    public static int item_news_title = 2131099912;
    public static int like_and_share_text = 2131099913;
    public static int loading_indicator_color = 2131099914;
    public static int location_guide_got_it = 2131099915;
    public static int mine_item_text = 2131100516;
    public static int navigation_bar_item_text_unselect = 2131100574;
    public static int navigation_bar_item_tint = 2131100575;
    public static int navigation_bar_item_tint_wb = 2131100576;
    /**
     * news_comment is also an R$string field, 2131952136; only this one, 2131100577, names a
     * color.
     */
    public static int news_comment = 2131100577;
    public static int news_comment_like = 2131100578;
    public static int news_comment_toolbar_divider = 2131100579;
    public static int news_comment_user_name = 2131100580;
    public static int news_list_comment_icon = 2131100581;
    public static int notification_title = 2131100585;
    public static int notify_tab = 2131100586;
    public static int privacy_app_name = 2131100595;
    public static int privacy_desc_content = 2131100596;
    public static int privacy_desc_title = 2131100597;
    public static int privacy_dialog_btn = 2131100598;
    public static int privacy_text = 2131100599;
    public static int purple_200 = 2131100600;
    public static int purple_500 = 2131100601;
    public static int purple_700 = 2131100602;
    public static int radio_button_activated_color = 2131100603;
    public static int radio_button_normal_color = 2131100604;
    /**
     * report_bad_content also appears in R$string as 2131952219; this color entry is 2131100605.
     */
    public static int report_bad_content = 2131100605;
    public static int report_bad_ripple = 2131100606;
    public static int report_comment_back = 2131100607;
    public static int report_comment_description = 2131100608;
    public static int report_comment_tag = 2131100609;
    public static int report_comment_tag_selected = 2131100610;
    public static int report_comment_tag_selected_stroke = 2131100611;
    public static int report_comment_tag_unselected_stroke = 2131100612;
    public static int report_comment_title = 2131100613;
    public static int select_language_bg = 2131100620;
    public static int select_language_divider = 2131100621;
    public static int select_language_title = 2131100622;
    public static int share_sheet_close = 2131100623;
    public static int share_sheet_item_name = 2131100624;
    public static int source_info_content_color = 2131100625;
    public static int source_info_title_color = 2131100626;
    public static int source_title_color = 2131100627;
    public static int splash_loading_2 = 2131100736;
    public static int splash_news_default_bg = 2131100737;
    /**
     * summary_close appears in R$id as 2131362813, so a view ID and this color ID, 2131100628,
     * share one name.
     */
    public static int summary_close = 2131100628;
    public static int summary_divider = 2131100629;
    public static int summary_news_text = 2131100630;
    public static int summary_news_title = 2131100631;
    public static int summary_read_source_bg = 2131100632;
    public static int summary_read_source_bg_ripple = 2131100633;
    public static int summary_read_source_text = 2131100634;
    public static int summary_related_news_source = 2131100635;
    public static int summary_related_news_title = 2131100636;
    public static int teal_200 = 2131100643;
    public static int teal_700 = 2131100644;
    public static int text_color_333 = 2131100647;
    public static int transparent = 2131100651;
    public static int unit_try_now = 2131100657;
    /**
     * view_all_replies is also R$string.view_all_replies, 2131952283, unrelated to this value
     * 2131100658.
     */
    public static int view_all_replies = 2131100658;
    public static int white = 2131100664;
    public static int white_10 = 2131100665;
    public static int white_60 = 2131100670;

    /**
     * Kept private so no instance can be created outside the class; every member is static, so an
     * instance is never needed.
     */
    private R$color() {
    }
}

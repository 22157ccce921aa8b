/*
 * Maps layout resource names to the integer IDs that Android inflation and content calls take.
 * Fields are public static and non-final, so values are read at run time rather than inlined. The
 * alphabetical order of names does not match the order of values.
 */
package com.weather.forecast.news;

/**
 * Final with a private constructor; entries are reached as R$layout.name.
 */
public final class R$layout {
    public static int activity_about = 2131558436;
    public static int activity_dark_mode = 2131558438;
    public static int activity_edit_locations = 2131558439;
    /**
     * activity_guide_open is 2131558687, far above activity_edit_locations at 2131558439 just
     * before it, so one layout ID cannot be inferred from its neighbour.
     */
    public static int activity_guide_open = 2131558687;
    public static int activity_logcat = 2131558442;
    public static int activity_main = 2131558443;
    public static int activity_news_comment = 2131558444;
    public static int activity_news_detail = 2131558445;
    public static int activity_news_detail_wrong = 2131558446;
    public static int activity_news_source = 2131558447;
    public static int activity_news_summary = 2131558448;
    public static int activity_notification_settings = 2131558688;
    public static int activity_test = 2131558453;
    public static int dialog_add_widget = 2131558494;
    /**
     * dialog_exit_add_widget, dialog_full_screen_intent and dialog_time_picker take 2131558845 to
     * 2131558847, apart from the other dialog_* entries near 2131558494.
     */
    public static int dialog_exit_add_widget = 2131558845;
    public static int dialog_feedback = 2131558495;
    public static int dialog_full_screen_intent = 2131558846;
    public static int dialog_rate = 2131558496;
    public static int dialog_time_picker = 2131558847;
    public static int fragment_edit_location = 2131558499;
    public static int fragment_loading = 2131558509;
    public static int fragment_main = 2131558510;
    public static int fragment_main_quick_start = 2131558511;
    public static int fragment_mine = 2131558512;
    public static int fragment_news_list = 2131558513;
    public static int fragment_privacy = 2131558514;
    public static int fragment_privacy_dialog = 2131558515;
    public static int item_edit_auto_location = 2131558521;
    public static int item_edit_location = 2131558522;
    public static int item_edit_location_label = 2131558523;
    /**
     * item_edit_location_permission is 2131558848, outside the 2131558521 to 2131558523 range of
     * the other item_edit_* entries.
     */
    public static int item_edit_location_permission = 2131558848;
    public static int item_load_more = 2131558527;
    public static int item_logcat_file = 2131558528;
    public static int item_logcat_text = 2131558529;
    public static int item_news = 2131558530;
    public static int item_news_comment = 2131558531;
    public static int item_news_comment_reply = 2131558532;
    public static int item_source_header = 2131558534;
    public static int item_summary_comment = 2131558535;
    public static int item_summary_header = 2131558536;
    public static int item_summary_loading = 2131558537;
    public static int item_summary_related = 2131558538;
    public static int item_tag_view = 2131558539;
    public static int layout_change_unit_bubble = 2131558545;
    public static int layout_like_and_share = 2131558549;
    public static int layout_loading = 2131558550;
    public static int layout_logo_loading = 2131558551;
    public static int layout_news_comment = 2131558552;
    public static int layout_report_bad_sheet_dialog = 2131558553;
    public static int layout_report_comment_sheet_dialog = 2131558554;
    public static int layout_share_sheet_dialog = 2131558555;
    public static int layout_share_sheet_item = 2131558556;
    public static int layout_splash_news = 2131558849;
    public static int layout_wrong_view = 2131558563;
    /**
     * notification_news_push comes in plain, _big and _small variants, 2131558645 to 2131558647,
     * and each is a separate layout ID.
     */
    public static int notification_news_push = 2131558645;
    public static int notification_news_push_big = 2131558646;
    public static int notification_news_push_small = 2131558647;
    public static int notification_resident_news = 2131558648;
    public static int notification_resident_weather = 2131558649;
    public static int notification_resident_weather_large = 2131558650;
    /**
     * The weather brief layouts pair evening and morning each with a _no_news variant, four IDs
     * from 2131558662 to 2131558665; the table holds no rule for choosing a variant, so that is
     * left to callers.
     */
    public static int notification_weather_brief_evening = 2131558662;
    public static int notification_weather_brief_evening_no_news = 2131558663;
    public static int notification_weather_brief_morning = 2131558664;
    public static int notification_weather_brief_morning_no_news = 2131558665;
    public static int notification_weather_forecast = 2131558666;
    public static int notification_weather_forecast_big = 2131558667;
    public static int notification_weather_warning_big = 2131558668;
    public static int notification_weather_warning_small = 2131558669;
    public static int popup_lock_menu = 2131558671;

    /**
     * Private so the class is never instantiated; all members are static.
     */
    private R$layout() {
    }
}

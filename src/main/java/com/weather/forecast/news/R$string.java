/*
 * Maps string resource names to integer IDs, all declared in one multi-field statement. Each field
 * is public static but not final, so every read goes to the field at run time, none can act as a
 * Java switch case label, and a reassignment would be seen by every later read. The values are
 * only keys: the text comes from a resource lookup that takes them. Name order and value order
 * differ, and several names also exist in other R$ tables with different values.
 */
package com.weather.forecast.news;

/**
 * Final, with static fields only; entries are read as R$string.name. Grouped names are not
 * symmetric: openB_icon_open and openB_push_open have no openA_ counterpart, while rate_title_*
 * and rate_desc_* each cover one_star to five_star plus a _default entry, so code choosing a
 * string by prefix or star count must handle the missing cases.
 */
public final class R$string {
    /**
     * Values run out of name order: auto_play is 2131952527 and bottom_banner 2131952531, yet
     * cancel soon after is 2131951758, so one ID never predicts the next. bottom_banner also
     * exists as R$id.bottom_banner at 2131363432, and view_all_replies as R$color.view_all_replies
     * at 2131100658, so the declaring class decides the ID. applive_acount_uid is spelt
     * differently from R$id.appLive_account_uid, so each lookup must use the exact name.
     * bottom_banner, bottom_banner_test_A and bottom_banner_test_B are three distinct entries,
     * 2131952531 to 2131952533.
     */
    public static int about = 2131951662, about_us = 2131951663, account_type = 2131951665, address = 2131951670,
            alert_desc_hurricane = 2131952332, alert_earthquake = 2131952333, alert_hurricane = 2131952334,
            allow_fullscreen_intent_new = 2131952335, allow_notification_title = 2131952336,
            amber_ad_app_id = 2131952338, app_name = 2131951730, applive_acount_uid = 2131951732,
            auto_play = 2131952527, bottom_banner = 2131952531, bottom_banner_test_A = 2131952532,
            bottom_banner_test_B = 2131952533, cancel = 2131951758, click_again_to_exit = 2131951764,
            click_to_refresh = 2131951765, click_to_retry = 2131951766, close = 2131951767,
            close_screen_lock = 2131951768, com_google_firebase_crashlytics_mapping_file_id = 2131951770, comment = 2131951794,
            comments = 2131951795, confirm_exit = 2131952538, contact = 2131951814,
            content_authority = 2131951815, continue_text = 2131951816, copied_to_clipboard = 2131951817,
            current_location = 2131951819, customer_email = 2131951820, daily_weather = 2131952539,
            daily_weather_desc = 2131952540, dark_mode = 2131951822, dark_mode_automatic = 2131951823,
            dark_mode_automatic_desc = 2131951824, dark_mode_select_dark = 2131951825,
            dark_mode_select_manually = 2131951826, dark_mode_select_normal = 2131951827,
            default_weather_value = 2131951829, default_web_client_id = 2131952541,
            done = 2131952544, edit_location_permission = 2131952562, edit_search_network_error_tips = 2131951833,
            edit_search_network_refresh = 2131951834, edit_search_not_found_text = 2131951835,
            edit_search_not_found_tips = 2131951836, email = 2131951837, email_ease = 2131951838,
            email_to = 2131951839, enter_a_city_in_us = 2131951840, error = 2131951841,
            evening_forecast_time = 2131952567, exit_app = 2131952568, exit_app_add_widget = 2131952569,
            facebook_app_id = 2131951847, facebook_client_token = 2131951848, failed_to_load = 2131951849,
            feedback = 2131951853, feedback_hint = 2131951854, gcm_defaultSenderId = 2131951986,
            google_api_key = 2131951989, google_app_id = 2131951990, google_crash_reporting_api_key = 2131951991,
            google_storage_bucket = 2131951992, got_it = 2131951993, how_to_open_location = 2131952572,
            inner_back = 2131952573, insert_readlist_exception = 2131952005, language = 2131952008,
            loading_file = 2131952019, loading_logo_file = 2131952020, location_high_light_guide = 2131952021,
            locations = 2131952022, mine = 2131952062, morning_forecast_time = 2131952581,
            news = 2131952134, newsUnavailable = 2131952135, news_back_detail = 2131952582,
            news_back_detail_group_push_detail = 2131952583, news_back_push_summary = 2131952584,
            news_back_summary = 2131952585, news_background_to_foreground_open = 2131952586,
            news_comment = 2131952136, news_detail_webview_wrong = 2131952137, news_like = 2131952138,
            news_push_app_open = 2131952587, news_push_insert = 2131952588, news_share = 2131952139,
            news_share_from = 2131952140, news_share_item_copylink = 2131952141, news_share_item_facebook = 2131952142,
            news_share_item_mail = 2131952143, news_share_item_message = 2131952144,
            news_share_item_others = 2131952145, news_share_item_twitter = 2131952146,
            news_share_sheet_close = 2131952147, news_summary = 2131952589, news_weather_back = 2131952590,
            news_widget_open_insert = 2131952591, no = 2131952592, no_comments_yet = 2131952148,
            no_location_select_yet = 2131952149, no_more = 2131952150, no_web_browser_found = 2131952151,
            nw_dynamic_test_inter = 2131952596, nw_feed_native_group_detail = 2131952597,
            nw_first_open = 2131952598, nw_start = 2131952599, openA_daily_detail = 2131952600,
            openA_feed_native = 2131952601, openA_first_open = 2131952602, openA_hourly_detail = 2131952603,
            openA_news_back = 2131952604, openA_start = 2131952605, openA_weather_back = 2131952606,
            openA_weather_main = 2131952607, openB_daily_detail = 2131952608, openB_feed_native = 2131952609,
            openB_first_open = 2131952610, openB_hourly_detail = 2131952611, openB_icon_open = 2131952612,
            openB_news_back = 2131952613, openB_push_open = 2131952614, openB_start = 2131952615,
            openB_weather_back = 2131952616, openB_weather_main = 2131952617, open_with_browser = 2131952164,
            persistent_notification = 2131952618, persistent_notification_desc = 2131952619,
            popular_cities = 2131952172, popup_window = 2131952620, privacy_agree_by_about = 2131952176,
            privacy_agree_by_start = 2131952177, privacy_desc = 2131952178, privacy_dialog_desc = 2131952182,
            privacy_dialog_title = 2131952184, privacy_policy = 2131952185, privacy_refused_by_start = 2131952187,
            privacy_settings = 2131952188, privacy_title = 2131952189, project_id = 2131952190,
            quit_text = 2131952191, rate = 2131952195, rate_desc_default = 2131952196,
            rate_desc_five_star = 2131952197, rate_desc_four_star = 2131952198, rate_desc_one_star = 2131952199,
            rate_desc_three_star = 2131952200, rate_desc_two_star = 2131952201, rate_title_default = 2131952202,
            rate_title_five_star = 2131952203, rate_title_four_star = 2131952204,
            rate_title_one_star = 2131952205, rate_title_three_star = 2131952206,
            rate_title_two_star = 2131952207, read_full = 2131952210, read_more = 2131952211,
            read_source = 2131952212, recently_viewed = 2131952214, refreshing = 2131952217,
            reply_comment = 2131952218, report_bad_content = 2131952219, report_comment_description = 2131952220,
            report_comment_title = 2131952221, report_discrimination = 2131952222, report_email_text = 2131952223,
            report_email_title = 2131952224, report_harassment = 2131952225, report_hate_speech = 2131952226,
            report_other_reasons = 2131952227, report_violence = 2131952228, retry = 2131952229,
            search_city_or_zipcode = 2131952237, select_language = 2131952242, severe_weather = 2131952243,
            slide_to_unlock = 2131952246, something_wrong = 2131952247, start = 2131952249,
            start_broadcasting = 2131952632, stop_broadcasting = 2131952633,
            submit = 2131952251, summary_comments = 2131952252, summary_related_title = 2131952253,
            tag_attention = 2131952258, tag_breaking = 2131952259, tag_latest = 2131952260,
            tag_see_here = 2131952261, tel = 2131952265, terms_of_use = 2131952267,
            thanks_for_rate = 2131952268, title_notification_settings = 2131952636, today = 2131952273, tomorrow = 2131952274,
            top_feed_website = 2131952275, tryAgain = 2131952276, unit_settings_content = 2131952277,
            unknown_error = 2131952279, version_name_format = 2131952281, view_all_comments = 2131952282,
            view_all_replies = 2131952283, view_details = 2131952639, weather = 2131952290,
            weather_alert_desc = 2131952641, weather_day_detail = 2131952644, weather_hour_detail = 2131952645,
            weather_main = 2131952646, weather_reminders = 2131952647, weather_reminders_desc = 2131952648,
            yes = 2131952664;

    /**
     * Kept private so the class is never instantiated; with all members static, callers only ever
     * touch the fields.
     */
    private R$string() {
    }
}

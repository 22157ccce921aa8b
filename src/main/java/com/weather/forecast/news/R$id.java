/*
 * Maps view and item ID names to integer IDs for Android resource lookups, such as finding a view
 * by its ID. Every field is public static and non-final, so a value is read at run time, cannot
 * serve as a Java switch case label, and can be reassigned by any class. Names mix camelCase,
 * snake_case and capitalised forms, and resource names are case-sensitive. Values range from
 * 2131361792 to 2131363504 without following alphabetical order.
 */
package com.weather.forecast.news;

/**
 * Final with a private constructor, so it acts purely as a container reached through the class
 * name, as in R$id.toolbar.
 */
public final class R$id {
    /**
     * ADChoice, ADIcon and ADSignLabel keep their capitalised spelling and hold the lowest values,
     * 2131361792 to 2131361794; a lookup by resource name must match that case exactly.
     */
    public static int ADChoice = 2131361792;
    public static int ADIcon = 2131361793;
    public static int ADSignLabel = 2131361794;
    public static int actionButton = 2131361859;
    public static int actionClose = 2131361860;
    /**
     * action_mine, action_news and action_weather are 2131361878, 2131361882 and 2131361885:
     * related names with non-adjacent values, so no ID may be computed from another.
     */
    public static int action_mine = 2131361878;
    public static int action_news = 2131361882;
    public static int action_weather = 2131361885;
    /**
     * appLive_account_uid differs in spelling from R$string.applive_acount_uid, 2131951732; the
     * two are unrelated entries, and code must use each name exactly as declared.
     */
    public static int appLive_account_uid = 2131361951;
    public static int appNameTextView = 2131361952;
    public static int appNameTv = 2131361953;
    public static int app_icon_iv = 2131361954;
    public static int app_name_tv = 2131361955;
    public static int app_version_tv = 2131361958;
    public static int auto_mode_layout = 2131361987;
    public static int auto_mode_switch = 2131361988;
    public static int back_iv = 2131361991;
    public static int barrier = 2131361996;
    /**
     * bgGuide jumps to 2131363431 between barrier at 2131361996 and bottom_divider at 2131362007,
     * showing that sorting by name says nothing about value.
     */
    public static int bgGuide = 2131363431;
    /**
     * bottom_banner also names the string R$string.bottom_banner, 2131952531, so one word yields a
     * different ID in each table.
     */
    public static int bottom_banner = 2131363432;
    public static int bottom_divider = 2131362007;
    /**
     * btnAdd, btnExit and btnRate are 2131362018, 2131363433 and 2131362019; btnExit breaks the
     * run, so no button ID can be assumed to follow another.
     */
    public static int btnAdd = 2131362018;
    public static int btnExit = 2131363433;
    public static int btnRate = 2131362019;
    public static int btnSubmit = 2131362020;
    public static int btn_yes = 2131363434;
    public static int cancel_any_tv = 2131363435;
    public static int cbCloseScreenLock = 2131362032;
    public static int cityNameTv = 2131362045;
    public static int close_iv = 2131362051;
    public static int comment_divider = 2131362066;
    public static int comment_layout = 2131362067;
    public static int comment_like_tv = 2131362068;
    public static int comment_more_iv = 2131362069;
    public static int comment_time_tv = 2131362070;
    public static int comment_title_tv = 2131362073;
    public static int comments_list_rv = 2131362074;
    public static int comments_loading = 2131362075;
    public static int content_tv = 2131362085;
    /**
     * cvNewsTitleFirst, cvNewsTitleSecond and cvSourceName take 2131363436 to 2131363438, far from
     * content_tv's 2131362085 just above them.
     */
    public static int cvNewsTitleFirst = 2131363436;
    public static int cvNewsTitleSecond = 2131363437;
    public static int cvSourceName = 2131363438;
    public static int dark_mode_check = 2131362109;
    public static int dark_mode_layout = 2131362110;
    public static int description_tv = 2131362125;
    public static int detail_close = 2131362132;
    public static int detail_webview = 2131362133;
    public static int divider_view = 2131362144;
    public static int edit_location_et = 2131362160;
    public static int edit_location_list_rv = 2131362161;
    public static int edit_location_root = 2131362162;
    public static int edit_search_network_error_layout = 2131362164;
    public static int edit_search_network_refresh_btn = 2131362165;
    public static int edit_search_not_found_layout = 2131362166;
    public static int edit_search_progressbar = 2131362167;
    public static int etContent = 2131362179;
    public static int etEmail = 2131362180;
    public static int flImage = 2131363439;
    public static int fl_summary_read = 2131362205;
    public static int fragment_container_layout = 2131362212;
    public static int groupDefault = 2131363442;
    public static int header = 2131363443;
    public static int imageView = 2131362299;
    public static int indicatorView = 2131362308;
    public static int intent_content_tv = 2131363444;
    public static int intent_desc_1 = 2131363445;
    public static int intent_desc_2 = 2131363446;
    public static int intent_title = 2131363447;
    public static int itemLogcatTextTv = 2131362320;
    public static int itemLogcatTv = 2131362321;
    public static int item_arrow = 2131362322;
    public static int item_auto_location_icon = 2131362323;
    public static int item_auto_location_name = 2131362324;
    public static int item_auto_location_progressbar = 2131362325;
    public static int item_label_tv = 2131362326;
    public static int item_location_icon_iv = 2131362327;
    public static int item_location_name = 2131362328;
    public static int item_source_icon_iv = 2131362329;
    public static int item_source_info_about_label_tv = 2131362330;
    public static int item_source_info_about_tv = 2131362331;
    public static int item_source_info_contact_label_tv = 2131362332;
    public static int item_source_info_contact_tv = 2131362333;
    public static int item_source_link_tv = 2131362334;
    public static int item_source_title_tv = 2131362335;
    public static int item_summary_photo_iv = 2131362336;
    public static int item_summary_read_tv = 2131362337;
    public static int item_summary_source_icon_iv = 2131362338;
    public static int item_summary_source_title_tv = 2131362339;
    public static int item_summary_title_tv = 2131362340;
    public static int item_summary_wb = 2131362341;
    public static int ivAppIcon = 2131363449;
    public static int ivClose = 2131362343;
    public static int ivHand = 2131363450;
    /**
     * ivImg1 and ivImg2 hold 2131363451 and 2131363452; numbered names are separate fields, so
     * code that picks one by index needs its own mapping from number to field.
     */
    public static int ivImg1 = 2131363451;
    public static int ivImg2 = 2131363452;
    public static int ivLogo = 2131362345;
    public static int ivNewsImg = 2131363453;
    public static int ivNotiRedDot = 2131363454;
    /**
     * ivStar and ivStar1 to ivStar5 are six fields from 2131362347 to 2131362352; a mapping by
     * star count must cover all five numbered ones, and ivStar without a digit is a separate
     * entry.
     */
    public static int ivStar = 2131362347;
    public static int ivStar1 = 2131362348;
    public static int ivStar2 = 2131362349;
    public static int ivStar3 = 2131362350;
    public static int ivStar4 = 2131362351;
    public static int ivStar5 = 2131362352;
    public static int iv_icon = 2131362365;
    public static int iv_location = 2131362367;
    public static int iv_location_down = 2131362368;
    public static int iv_logo = 2131362369;
    public static int iv_weather = 2131362375;
    /**
     * layoutNewsFirst, layoutNewsSecond and layoutNewsThird count in words, not digits, at
     * 2131363457 to 2131363459.
     */
    public static int layoutContent = 2131363456;
    public static int layoutNewsFirst = 2131363457;
    public static int layoutNewsSecond = 2131363458;
    public static int layoutNewsThird = 2131363459;
    public static int layoutStar = 2131362387;
    public static int layout_forecast = 2131362390;
    public static int layout_forecast_content = 2131362391;
    public static int like_and_share_view = 2131362406;
    public static int linearLayout = 2131363461;
    public static int llAllComment = 2131363462;
    /**
     * llToday and llTomorrow, 2131362428 and 2131362429, are distinct from todayTv and tomorrowTv
     * further down; each name is its own view ID.
     */
    public static int llToday = 2131362428;
    public static int llTomorrow = 2131362429;
    public static int ll_img_desc1 = 2131363463;
    public static int ll_img_desc2 = 2131363464;
    public static int ll_location = 2131362432;
    public static int ll_summary_source = 2131362435;
    public static int load_more_label_tv = 2131362437;
    public static int load_more_progress_bar = 2131362438;
    public static int loading_container = 2131362439;
    public static int loading_view = 2131362440;
    public static int logcat_rv = 2131362441;
    public static int logcat_share = 2131362442;
    public static int mainTitle = 2131362457;
    public static int main_fragment_container = 2131362458;
    public static int main_fragment_navigation = 2131362459;
    public static int main_fragment_root = 2131362460;
    public static int main_layout = 2131362461;
    public static int mediaView = 2131362488;
    public static int newsImageIv = 2131362546;
    public static int newsLayout = 2131362547;
    public static int newsTitleTv = 2131362548;
    public static int news_city_name_tv = 2131362549;
    public static int news_comment_iv = 2131362550;
    public static int news_comment_layout = 2131362551;
    public static int news_comment_tv = 2131362552;
    public static int news_content_layout = 2131362553;
    public static int news_image_iv = 2131362554;
    public static int news_like_iv = 2131362555;
    public static int news_like_layout = 2131362556;
    public static int news_like_tv = 2131362557;
    public static int news_list_refresh_layout = 2131362558;
    public static int news_list_rv = 2131362559;
    public static int news_share_iv = 2131362560;
    public static int news_share_layout = 2131362561;
    public static int news_share_tv = 2131362562;
    public static int news_source_layout = 2131362563;
    public static int news_source_loading_view = 2131362564;
    public static int news_source_rv = 2131362565;
    public static int news_source_wrong_view = 2131362566;
    public static int news_title_tv = 2131362567;
    public static int no_comments_tv = 2131362570;
    public static int normal_mode_check = 2131362573;
    public static int normal_mode_layout = 2131362574;
    public static int pb_loading = 2131363480;
    /**
     * privacy_desc_content is 2131362621 here and 2131100596 in R$color, one name for both a view
     * ID and a color ID.
     */
    public static int privacy_desc_content = 2131362621;
    public static int privacy_explain_tv = 2131362623;
    public static int privacy_info_tv = 2131362624;
    public static int privacy_settings_tv = 2131362625;
    public static int privacy_start_btn = 2131362626;
    public static int progress_bar = 2131362628;
    public static int pushContent = 2131362631;
    public static int pushImageIv = 2131362632;
    public static int pushLabelTv = 2131362633;
    public static int pushLayout = 2131362634;
    public static int pushTitleTv = 2131362635;
    public static int pushTypeTv = 2131362636;
    public static int push_app_name_tv = 2131362637;
    public static int push_icon_iv = 2131362638;
    public static int push_image_iv = 2131362639;
    public static int push_news_title_tv = 2131362640;
    public static int push_read_more_tv = 2131362641;
    public static int quick_start_main_fragment_container = 2131362642;
    public static int related_title_tv = 2131362653;
    /**
     * reply_layout_first and reply_layout_second are two separate IDs, 2131362654 and 2131362655,
     * with no third entry in the table.
     */
    public static int reply_layout_first = 2131362654;
    public static int reply_layout_second = 2131362655;
    public static int report_bad_tv = 2131362657;
    public static int report_reason_rv = 2131362659;
    public static int resident_image_iv = 2131362660;
    public static int resident_progressbar = 2131362661;
    public static int resident_refresh_iv = 2131362662;
    public static int resident_tips_tv = 2131362663;
    public static int resident_title_tv = 2131362664;
    /**
     * The resident_weather_* fields form five ordinal groups, first to fifth, each with an _iv, a
     * _temperature_tv and a plain _tv entry, plus city, divider, rainfall, state and temperature
     * entries.
     */
    public static int resident_weather_city_tv = 2131362665;
    public static int resident_weather_divider = 2131362666;
    public static int resident_weather_divider2 = 2131362667;
    public static int resident_weather_fifth_iv = 2131362668;
    public static int resident_weather_fifth_temperature_tv = 2131362669;
    public static int resident_weather_fifth_tv = 2131362670;
    /**
     * Values here rise in name order, so fifth_iv at 2131362668 comes before first_iv at
     * 2131362671, and second_iv is 2131362679; walking the groups by ordinal needs an explicit
     * list of fields.
     */
    public static int resident_weather_first_iv = 2131362671;
    public static int resident_weather_first_temperature_tv = 2131362672;
    public static int resident_weather_first_tv = 2131362673;
    public static int resident_weather_fourth_iv = 2131362674;
    public static int resident_weather_fourth_temperature_tv = 2131362675;
    public static int resident_weather_fourth_tv = 2131362676;
    public static int resident_weather_rainfall_iv = 2131362677;
    public static int resident_weather_rainfall_tv = 2131362678;
    public static int resident_weather_second_iv = 2131362679;
    public static int resident_weather_second_temperature_tv = 2131362680;
    public static int resident_weather_second_tv = 2131362681;
    public static int resident_weather_state_iv = 2131362682;
    public static int resident_weather_state_tv = 2131362683;
    public static int resident_weather_temperature_iv = 2131362684;
    public static int resident_weather_temperature_range_tv = 2131362685;
    public static int resident_weather_temperature_tv = 2131362686;
    public static int resident_weather_third_iv = 2131362687;
    public static int resident_weather_third_temperature_tv = 2131362688;
    public static int resident_weather_third_tv = 2131362689;
    /**
     * rlResident, 2131363481, is separate from resident_title_tv and the other resident_* entries
     * above.
     */
    public static int rlResident = 2131363481;
    public static int rootView = 2131362702;
    public static int row_about_layout = 2131362707;
    public static int row_add_widget = 2131362708;
    public static int row_dark_mode_layout = 2131362709;
    public static int row_feedback = 2131362710;
    public static int row_language_layout = 2131362712;
    public static int row_location_layout = 2131362713;
    /**
     * row_notification_setting_layout is 2131363484, while the other row_* entries lie between
     * 2131362707 and 2131362716.
     */
    public static int row_notification_setting_layout = 2131363484;
    public static int row_rate = 2131362714;
    public static int row_weather_unit_layout = 2131362716;
    public static int select_mode_layout = 2131362741;
    public static int share_sheet_close_tv = 2131362752;
    public static int share_sheet_divider = 2131362753;
    public static int share_sheet_rv = 2131362754;
    public static int sheet_item_icon = 2131362757;
    public static int sheet_item_layout = 2131362758;
    public static int sheet_item_name = 2131362759;
    public static int source_icon_iv = 2131362777;
    public static int source_name_tv = 2131362778;
    public static int source_time_tv = 2131362779;
    public static int subTitle = 2131362808;
    /**
     * summary_close is also R$color.summary_close at 2131100628; the view ID is this value,
     * 2131362813.
     */
    public static int summary_close = 2131362813;
    public static int summary_header = 2131362814;
    public static int summary_list_rv = 2131362815;
    public static int summary_loading_indicator = 2131362816;
    public static int summary_nested_sv = 2131362817;
    public static int switchMaterial = 2131363486;
    public static int switchResident = 2131363487;
    public static int tag_tv = 2131362832;
    public static int tb_about = 2131362836;
    public static int tb_comment = 2131362837;
    public static int tb_dark_mode = 2131362839;
    public static int timePicker = 2131363488;
    public static int title_tv = 2131362866;
    public static int todayHighLowTempTv = 2131362867;
    public static int todayTv = 2131362868;
    public static int todayWeatherIconIv = 2131362869;
    public static int tomorrowHighLowTempTv = 2131362871;
    public static int tomorrowTv = 2131362872;
    public static int tomorrowWeatherIconIv = 2131362873;
    /**
     * toolbar, toolbar_menu_browser and toolbar_menu_refresh are 2131362874, 2131362875 and
     * 2131363489; the refresh entry sits far from the other two.
     */
    public static int toolbar = 2131362874;
    public static int toolbar_menu_browser = 2131362875;
    public static int toolbar_menu_refresh = 2131363489;
    public static int top_feed_website_tv = 2131362878;
    public static int tvAlertDesc = 2131363491;
    public static int tvAlertTitle = 2131363492;
    public static int tvAppName = 2131363493;
    public static int tvAttention = 2131363494;
    public static int tvCancel = 2131363495;
    public static int tvCharCount = 2131362892;
    public static int tvContent = 2131362893;
    public static int tvDesc = 2131362901;
    public static int tvDone = 2131363497;
    public static int tvLocalNowTime = 2131362902;
    public static int tvNewsTitle = 2131363498;
    public static int tvRedStar = 2131362906;
    public static int tvResident = 2131363499;
    public static int tvSourceName = 2131363500;
    public static int tvTitle = 2131362912;
    /**
     * tv_app_launching, tv_breaking_news, tv_date and tv_week take the high values 2131363501 to
     * 2131363504, and tv_week is the largest in the table.
     */
    public static int tv_app_launching = 2131363501;
    public static int tv_breaking_news = 2131363502;
    public static int tv_continue = 2131362923;
    public static int tv_date = 2131363503;
    public static int tv_dialog_content = 2131362926;
    public static int tv_dialog_title = 2131362927;
    public static int tv_location = 2131362936;
    public static int tv_quit = 2131362938;
    public static int tv_subtitle = 2131362945;
    public static int tv_tab = 2131362946;
    public static int tv_title = 2131362954;
    public static int tv_week = 2131363504;
    public static int user_comment_tv = 2131362976;
    public static int user_head_iv = 2131362977;
    public static int user_head_layout = 2131362978;
    public static int user_name_tv = 2131362979;
    public static int viewPager2 = 2131362985;
    public static int viewRateDivider = 2131362986;
    public static int view_all_replies_tv = 2131362988;
    public static int weatherLayout = 2131362999;
    public static int weather_background = 2131363000;
    /**
     * web_wrong_view and wrong_view are distinct, 2131363005 and 2131363019; the wrong_* entries
     * from 2131363016 to 2131363019 form their own run.
     */
    public static int web_wrong_view = 2131363005;
    public static int wrong_button = 2131363016;
    public static int wrong_image_iv = 2131363017;
    public static int wrong_title_tv = 2131363018;
    public static int wrong_view = 2131363019;

    /**
     * Kept private; no instance is ever needed since every field is static.
     */
    private R$id() {
    }
}

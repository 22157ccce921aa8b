/*
 * Holds integer IDs of dimension resources; each value is only a key, so the actual sizes must be
 * read through a resource lookup that takes it.
 */
package com.weather.forecast.news;

public final class R$dimen {
    public static int mine_list_row_padding_horizontal = 2131165830;
    public static int mine_list_row_padding_vertical = 2131165831;
    public static int news_image_height = 2131166030;
    public static int news_summary_padding = 2131166031;
    public static int radius_news_image = 2131166047;
    public static int radius_source_medium_icon = 2131166048;
    public static int radius_source_small_icon = 2131166049;

    private R$dimen() {
    }
}

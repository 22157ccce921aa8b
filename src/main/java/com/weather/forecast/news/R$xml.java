/*
 * Holds integer IDs of XML resources; the four widget_* entries take 2132148235 through
 * 2132148238, values no other field here shares, and locales_config sits above them at 2132148239.
 */
package com.weather.forecast.news;

public final class R$xml {
    public static int backup_rules = 2132148228;
    public static int data_extraction_rules = 2132148229;
    public static int locales_config = 2132148239;
    public static int network_security_config = 2132148232;
    public static int provider_file = 2132148233;
    public static int widget_time_weather_4x2 = 2132148235;
    public static int widget_weather_2x2 = 2132148236;
    public static int widget_weather_daily_4x2 = 2132148237;
    public static int widget_weather_hourly_4x2 = 2132148238;

    private R$xml() {
    }
}

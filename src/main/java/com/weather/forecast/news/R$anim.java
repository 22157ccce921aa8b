/*
 * Holds integer IDs for four animation resources, read by field name such as R$anim.fade_in.
 */
package com.weather.forecast.news;

public final class R$anim {
    public static int bottom_in = 2130771982;
    public static int bottom_out = 2130771983;
    public static int fade_in = 2130772000;
    public static int fade_out = 2130772001;

    private R$anim() {
    }
}

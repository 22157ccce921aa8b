/*
 * Holds integer IDs of four menu resources; navigation_items and navigation_items_wb are separate
 * entries, 2131689475 and 2131689476.
 */
package com.weather.forecast.news;

public final class R$menu {
    public static int logcat = 2131689473;
    public static int navigation_items = 2131689475;
    public static int navigation_items_wb = 2131689476;
    public static int toolbar_menu = 2131689477;

    private R$menu() {
    }
}

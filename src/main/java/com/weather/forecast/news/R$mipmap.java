/*
 * Maps mipmap resource names to integer IDs, read at run time through non-final public static
 * fields; values do not follow name order.
 */
package com.weather.forecast.news;

public final class R$mipmap {
    public static int bg_permission_earthquake = 2131755038;
    public static int bg_permission_hurricane = 2131755039;
    public static int bg_permission_weather = 2131755040;
    /**
     * bg_star0 to bg_star5 run consecutively from 2131755009 to 2131755014, but a star count
     * should be mapped to its field by an explicit table rather than by adding the count to
     * bg_star0's value, which relies on that run.
     */
    public static int bg_star0 = 2131755009;
    public static int bg_star1 = 2131755010;
    public static int bg_star2 = 2131755011;
    public static int bg_star3 = 2131755012;
    public static int bg_star4 = 2131755013;
    public static int bg_star5 = 2131755014;
    public static int ic_arrow_notify = 2131755015;
    public static int ic_intent_desc_1 = 2131755041;
    public static int ic_intent_desc_2 = 2131755042;
    public static int ic_launcher = 2131755019;
    public static int ic_launcher_background = 2131755020;
    public static int ic_launcher_foreground = 2131755021;
    public static int ic_launcher_round = 2131755022;
    public static int ic_launcher_start = 2131755043;
    public static int ic_notify_launcher = 2131755023;
    public static int ic_star = 2131755025;
    public static int ic_stard = 2131755026;

    private R$mipmap() {
    }
}

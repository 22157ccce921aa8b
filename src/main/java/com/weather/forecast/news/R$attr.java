/*
 * Holds integer IDs of attribute resources; imageRadius and layoutRadius reappear as the only
 * entries of the R$styleable arrays.
 */
package com.weather.forecast.news;

public final class R$attr {
    public static int imageRadius = 2130969218;
    public static int layoutRadius = 2130969280;
    public static int textColorPrimary1 = 2130969807;
    public static int textColorPrimary2 = 2130969808;
    public static int textColorPrimary3 = 2130969809;
    public static int textColorPrimary4 = 2130969810;

    private R$attr() {
    }
}

/*
 * Pairs attribute arrays with indexes: RoundRectImageView holds R$attr.imageRadius, 2130969218, at
 * index 0, which RoundRectImageView_imageRadius names.
 */
package com.weather.forecast.news;

public final class R$styleable {
    public static int RoundRectImageView_imageRadius = 0x00000000;
    public static int RoundRectLayout_layoutRadius = 0x00000000;
    public static int[] RoundRectImageView = {2130969218};
    public static int[] RoundRectLayout = {2130969280};

    private R$styleable() {
    }
}

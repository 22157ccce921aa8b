/*
 * Holds the integer ID of a single array resource.
 */
package com.weather.forecast.news;

public final class R$array {
    public static int TDDisPresetProperties = 2130903040;

    private R$array() {
    }
}

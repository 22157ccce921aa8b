/*
 * Stores foreground-service timing figures as Long entries in the app_prefs store, each property
 * read and written through a ConfigEntry delegate under its own key.
 */
package app.core

class ForegroundServicePrefs : KeyValueStore("app_prefs") {
    var foregroundServiceLiveLastTimeMillis by ConfigEntry<Long>(this, "foreground_service_live_last_time_millis")
    var foregroundServiceLiveWholeTime by ConfigEntry<Long>(this, "foreground_service_live_whole_time")
    var foregroundServiceRealLiveWholeTime by ConfigEntry<Long>(this, "foreground_service_real_live_whole_time")
    var foregroundServiceSleepTime by ConfigEntry<Long>(this, "foreground_service_sleep_time")
}

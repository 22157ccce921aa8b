package app.core

/**
 * The app's small key-value settings (SharedPreferences "app_prefs"): when the current location was
 * last resolved, the counts of the exit add-widget dialog's showings, and the last add-widget result.
 */
class LocationPrefs : KeyValueStore("app_prefs") {
    var lastLocationTime: Long by ConfigEntry(this, "last_location_time", 0L)
    var lastStartDate: String by ConfigEntry(this, "last_start_date", "")
    var startCount: Int by ConfigEntry(this, "start_count", 0)
    var widgetAddResult: Int by ConfigEntry(this, "widget_add_result", 0)
}

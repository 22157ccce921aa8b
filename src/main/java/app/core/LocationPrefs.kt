package app.core

/**
 * Counts of the exit add-widget dialog's showings.
 */
class LocationPrefs : KeyValueStore("app_prefs") {
    var lastStartDate: String by ConfigEntry(this, "last_start_date", "")
    var startCount: Int by ConfigEntry(this, "start_count", 0)
}

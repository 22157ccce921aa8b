package app.core

import com.renrafen.lib.config.GlobalConfig

/**
 * The app's small key-value settings (SharedPreferences "app_prefs").
 */
class LocationPrefs {
    private val prefs = GlobalConfig.getInstance().globalContext.getSharedPreferences("app_prefs", 0)

    /** When the current location was last resolved (ms). */
    var lastLocationTime: Long
        get() = prefs.getLong("last_location_time", 0L)
        set(value) = prefs.edit().putLong("last_location_time", value).apply()
}

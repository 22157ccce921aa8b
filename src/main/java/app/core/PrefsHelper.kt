/*
 * Reads and writes typed values in the "sp_file" preferences, choosing the getter or putter from
 * the runtime type of the value passed.
 */
package app.core

import android.content.Context

/**
 * The app's own values in the "sp_file" preferences.
 */
object PrefsHelper {
    /**
     * The default's type picks the getter, so a default of 0 reads an Int. Any other type, or a
     * null default, returns null without reading.
     */
    @JvmStatic
    fun getValue(context: Context, data: Any?, str: String?): Any? {
        val preferences = context.getSharedPreferences("sp_file", 0)
        return when (data) {
            is String -> preferences.getString(str, data)
            is Int -> preferences.getInt(str, data)
            is Boolean -> preferences.getBoolean(str, data)
            is Float -> preferences.getFloat(str, data)
            is Long -> preferences.getLong(str, data)
            else -> null
        }
    }

    @JvmStatic
    fun putPreference(context: Context, data: Any, str: String?) {
        var edit = context.getSharedPreferences("sp_file", Context.MODE_PRIVATE).edit()
        // Values of unsupported types are stored as their toString() text.
        when (data) {
            is String -> edit.putString(str, data)
            is Int -> edit.putInt(str, data)
            is Boolean -> edit.putBoolean(str, data)
            is Float -> edit.putFloat(str, data)
            is Long -> edit.putLong(str, data)
            else -> edit.putString(str, data.toString())
        }
        // apply() writes asynchronously.
        edit.apply()
    }
}

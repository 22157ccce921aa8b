/*
 * Reads and writes flags in the private main_prefs file.
 */
package common

import android.content.Context

/**
 * MainActivity's own flags in SharedPreferences, read and written by key with a default.
 */
object Prefs {
    private fun prefs(context: Context) = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE)

    /**
     * The runtime type of default picks the getter; any other type is read as a string, so default
     * 5L returns a String such as "5", not a Long.
     */
    fun get(context: Context, default: Any, key: String): Any = when (default) {
        is Boolean -> prefs(context).getBoolean(key, default)
        is Int -> prefs(context).getInt(key, default)
        else -> prefs(context).getString(key, default.toString()) ?: default
    }

    fun put(context: Context, value: Any, key: String) {
        val editor = prefs(context).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply saves in the background, so get reads the new value at once but the disk write may
        // come later.
        editor.apply()
    }
}

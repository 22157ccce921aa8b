/*
 * Picks the typed SharedPreferences getter or putter from the runtime type of the default or the
 * value, so each key's default fixes its storage type.
 */
package app.core

import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig

/**
 * One SharedPreferences file of the app, named by the subclass; ConfigEntry properties read and
 * write their keys here.
 */
abstract class KeyValueStore(val name: String) {
    /**
     * Opened in private mode (0) from GlobalConfig's global context on first use.
     */
    val prefs: SharedPreferences by lazy {
        GlobalConfig.getInstance().globalContext.getSharedPreferences(name, 0)
    }

    /**
     * A null or String default falls to getString; if the stored value has another type, the typed
     * getter throws ClassCastException.
     */
    fun read(default: Any?, key: String): Any? = when (default) {
        is Long -> prefs.getLong(key, default)
        is Int -> prefs.getInt(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        is Float -> prefs.getFloat(key, default)
        else -> prefs.getString(key, default as String?)
    }

    fun write(key: String, value: Any?) {
        val editor = prefs.edit()
        // A null value reaches putString, which removes the key.
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String?)
        }
        // apply writes to disk in the background, but later reads see the value at once.
        editor.apply()
    }

    fun getBoolean(default: Boolean, key: String): Boolean = read(default, key) as Boolean

    fun putBoolean(key: String, value: Boolean) = write(key, value)
}

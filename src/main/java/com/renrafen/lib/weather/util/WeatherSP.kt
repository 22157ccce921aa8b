/*
 * Wraps one private SharedPreferences file named PREFS_NAME, opened from GlobalConfig's context.
 * The typed getters take defaults. The typed setters apply asynchronously by default and commit
 * synchronously on request. get and put store any object as a Gson JSON string under a key. The
 * KEY_ constants name entries read and written by callers.
 */
package com.renrafen.lib.weather.util

import android.content.Context
import android.content.SharedPreferences
import com.renrafen.lib.config.GlobalConfig
import com.google.gson.Gson
import java.lang.reflect.Type

object WeatherSP {
    const val PREFS_NAME = "app_prefs"

    const val KEY_SHOW_ADD_WIDGET_CARD = "show_add_widget_card"
    const val KEY_APP_OPEN_TIMES = "app_open_times"
    const val KEY_APP_FIRST_OPEN_TIME = "app_first_open_time"
    const val KEY_FIRST_SHOW_RATE_DIALOG_TIME = "rate_dialog_first_show_time"
    const val KEY_SHOW_RATE_DIALOG_TIMES = "rate_dialog_show_times"
    const val KEY_RATE_DIALOG_CLICK_SUBMIT = "rate_dialog_click_submit"

    const val KEY_LOCATION_CITY_NAME = "location_city_name"

    /**
     * Opened on first access, which requires GlobalConfig's context to be available by then. Every
     * later call reuses this instance.
     */
    private val sp  by lazy { getPrefs() }

    /**
     * Asks the context for the preferences on each call, unlike getSP, which returns the cached
     * sp.
     */
    fun getPrefs(): SharedPreferences =
        GlobalConfig.getInstance().globalContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getSP(): SharedPreferences {
        return sp
    }

    /**
     * An absent key yields "", which Gson parses to null. Any exception is swallowed and gives
     * null, including a parse error or a ClassCastException when the key holds a non-string value
     * written by setInt and the like.
     */
    operator fun <T> get(keyName: String, typeOfT: Type): T? {
        var t: T? = null
        try {
            val s = sp.getString(keyName, "")
            val gson = Gson()
            t = gson.fromJson(s, typeOfT)
        } catch (e: Exception) {
        }
        return t
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = 0F): Float {
        return sp.getFloat(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return sp.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return sp.getLong(key, defaultValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        // Folds a platform-null result to "" so callers always get a non-null String.
        return sp.getString(key, defValue) ?: ""
    }

    /**
     * Gson writes a null value as the text "null", and get later reads that back as null. apply
     * queues the write, so it finishes after this returns.
     */
    fun put(keyName: String, value: Any?) {
        val editor = sp.edit()
        val gson = Gson()
        val putString = gson.toJson(value)
        editor.putString(keyName, putString)
        editor.apply()
    }

    /**
     * With commit = true the write happens synchronously and the result reports success. Otherwise
     * apply queues it and true is returned whatever the later outcome.
     */
    fun setBoolean(key: String, value: Boolean, commit: Boolean = false): Boolean {
        val editor = sp.edit().putBoolean(key, value)
        return if (commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }

    /**
     * Follows the same commit/apply contract as setBoolean.
     */
    fun setFloat(key: String, value: Float, commit: Boolean = false): Boolean {
        val editor = sp.edit().putFloat(key, value)
        return if (commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }

    /**
     * Follows the same commit/apply contract as setBoolean.
     */
    fun setInt(key: String, value: Int, commit: Boolean = false): Boolean {
        val editor = sp.edit().putInt(key, value)
        return if (commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }

    /**
     * Follows the same commit/apply contract as setBoolean.
     */
    fun setLong(key: String, value: Long, commit: Boolean = false): Boolean {
        val editor = sp.edit().putLong(key, value)
        return if (commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }

    /**
     * Follows the same commit/apply contract as setBoolean. Writing a string here makes the key
     * readable by get as JSON.
     */
    fun setString(key: String, value: String, commit: Boolean = false): Boolean {
        val editor = sp.edit().putString(key, value)
        return if (commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }
}

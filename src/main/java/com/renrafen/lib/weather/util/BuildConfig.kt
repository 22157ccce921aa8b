/*
 * Holds a debuggable flag that is read from the app's own ApplicationInfo at runtime.
 */
package com.renrafen.lib.weather.util

import android.content.Context
import android.content.pm.ApplicationInfo

object BuildConfig {
    /**
     * Stays false until config is called.
     */
    var DEBUGGABLE = false

    fun config(appContext: Context) {
        val baseInfo = appContext.applicationInfo
        // Kotlin ranks infix and above !=, so this reads as (flags and FLAG_DEBUGGABLE) != 0.
        DEBUGGABLE = baseInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}

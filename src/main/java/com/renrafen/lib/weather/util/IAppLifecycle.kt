/*
 * Contract for asking whether the app is in the background, and for setting and reading a
 * screen-on-in-background flag.
 */
package com.renrafen.lib.weather.util

interface IAppLifecycle {
    fun isAppInBackground(): Boolean
    fun setAppScreenOnBackground(isOn: Boolean)
    fun isAppScreenOnBackground(): Boolean
}

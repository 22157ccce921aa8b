/*
 * Base screen that reports how the user left it, using a subclass-supplied event name. onStop
 * tracks "home" when the app has gone to the background, and logClose tracks "close" when a
 * subclass calls it.
 */
package com.renrafen.lib.weather.base

import com.renrafen.lib.weather.util.WeatherGlobal

import weather.forecast.base.BaseActivity

abstract class ExitBaseActivity : BaseActivity() {
    abstract fun getExitEventName(): String
    override fun useRecent(): Boolean = false


    /**
     * If either the lifecycle tracker or the analytics object is null, nothing is logged.
     */
    override fun onStop() {
        super.onStop()
        WeatherGlobal.appLifecycle?.let {
            if (it.isAppInBackground()) {
                logHome()
            }
        }
    }

    fun logClose() {
        WeatherGlobal.analytics?.track(getExitEventName(), arrayOf(Pair("type", "close")))
    }

    private fun logHome() {
        WeatherGlobal.analytics?.track(getExitEventName(), arrayOf(Pair("type", "home")))
    }
}

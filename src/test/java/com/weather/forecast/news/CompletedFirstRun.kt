package com.weather.forecast.news

import android.os.Looper
import app.core.AnalyticsProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/**
 * What a completed first run leaves (consent given, quick start ended), then what App.onCreate starts
 * on the next start when consent was given before (Robolectric creates App before the test body).
 */
fun completedFirstRun(app: App) {
    PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
    offMain { AnalyticsProvider.appSettings().resetPreferences() }
    app.registerModules(app, true)
}

/**
 * Runs [block] off the main thread while the main looper keeps running: a DataStore edit that the app
 * began on the main thread goes first, where runBlocking on the main thread would wait for it forever.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> offMain(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return result.getCompleted()
}

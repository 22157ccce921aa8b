package com.weather.forecast.news

import app.core.AnalyticsProvider
import com.renrafen.lib.statistical.privacy.PrivacyManager
import kotlinx.coroutines.runBlocking

/**
 * What a completed first run leaves (consent given, quick start ended), then what App.onCreate starts
 * on the next start when consent was given before (Robolectric creates App before the test body).
 */
fun completedFirstRun(app: App) {
    PrivacyManager.getInstance().setUserAgreeAuthorizeDataCollection(app, true)
    runBlocking { AnalyticsProvider.appSettings().resetPreferences() }
    app.registerModules(app, true)
}

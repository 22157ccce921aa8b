/*
 * Resets the preferences only when isAboutRefuse returns true.
 */
package app.core

suspend fun clearPreferences() {
        if (AnalyticsProvider.appSettings().isAboutRefuse()) {
            AnalyticsProvider.appSettings().resetPreferences()
        }
    }

package app.core

import androidx.datastore.preferences.core.edit

suspend fun clearPreferences() {
        // Does nothing unless the refuse option is enabled.
        if (AnalyticsProvider.getInstance().isAboutRefuseEnabled()) {
            getAppDataStore(AnalyticsProvider.getInstance().context).edit(ResetFlagPreferenceAction(2, null))
        }
    }

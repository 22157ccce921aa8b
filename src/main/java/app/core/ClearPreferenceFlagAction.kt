package app.core

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the quick‑start flag to false
 * */
class ClearPreferenceFlagAction(
    private val preferences: MutablePreferences,
) {
    operator fun invoke() {
        // Mutates only the passed-in preferences; saving them is the caller's job.
        preferences[PreferenceStore.QUICK_START_KEY] = false
    }
}

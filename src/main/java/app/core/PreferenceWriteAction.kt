/*
 * Applies one key update to a MutablePreferences, storing a non-null value or removing the key for
 * null, then hands the edited preferences to the owner's persist.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class PreferenceWriteAction(
    private val value: Any?, private val key: Preferences.Key<Any>, private val owner: CoroutineOwner2
) {
    fun write(preferences: MutablePreferences) {
        if (value != null) {
            // 写入值
            preferences[key] = value
        } else {
            // 移除键
            preferences.remove(key)
        }
        owner.persist(preferences)
    }
}

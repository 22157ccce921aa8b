/*
 * Inside a DataStore edit, stores the given value under StringPreferenceStore.valueKey.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences

class SetStringPreferenceAction(val value: String) {
    suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[StringPreferenceStore.valueKey] = value
    }
}

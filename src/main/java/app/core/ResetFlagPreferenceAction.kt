/*
 * Inside a DataStore edit, sets the firstFlowKey preference to false.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences

class ResetFlagPreferenceAction {
    suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[PreferenceStore.firstFlowKey] = false
    }
}

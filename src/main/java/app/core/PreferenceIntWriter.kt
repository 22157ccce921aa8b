/*
 * Stores value under REFRESH_COUNT_KEY in the preferences being edited.
 */
package app.core

import androidx.datastore.preferences.core.MutablePreferences

class PreferenceIntWriter(val value:Int){
    suspend fun write(edit:MutablePreferences)=edit.set(PreferenceStore.REFRESH_COUNT_KEY, value)
}

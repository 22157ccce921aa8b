/*
 * Writes a string preference to the holder's DataStore; an IOException is caught and not
 * propagated.
 */
package app.core

import androidx.datastore.preferences.core.edit
import java.io.IOException

suspend fun writePreference(store: ForecastHolder, value: String) {
    try {
        store.dataStore.edit(SetStringPreferenceAction(value, null))
    } catch (e: IOException) {
        e.toString()
    }
}

/*
 * Exposes the stored user location and recently viewed strings from the user DataStore as flows.
 * Each flow emits null while its key is unset. Both read the same store through the context.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map

class LocationPreferences(context: Context) {

    val appContext = context
    val locationFlow = UserPrefsStore.getUserDataStore2(context).data.map { preferences ->
        preferences[locationKey]
    }
    val recentFlow = UserPrefsStore.getUserDataStore2(appContext).data.map { preferences ->
        preferences[recentlyViewedKey]
    }
    val pendingLocations = HashSet<Any>()
    val pendingRecent = HashSet<Any>()
    companion object {
        val locationKey = stringPreferencesKey("key_user_location")
        val recentlyViewedKey = stringPreferencesKey("key_user_recently_viewed")
    }
}

/*
 * Exposes a single preferences DataStore named "user_prefs", created by the preferencesDataStore
 * delegate on first access. A corrupted file is replaced with empty preferences rather than making
 * reads fail.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

object UserPrefsStore {

    private val Context.userDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "user_prefs",
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = { emptyPreferences() }
        )
    )

    /**
     * Java callers see this method as userDataStoreOf.
     */
    @JvmName("userDataStoreOf")
    fun getUserDataStore(context: Context): DataStore<Preferences> {
        return context.userDataStore
    }

}

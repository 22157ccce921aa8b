/*
 * Reads the owner's data store once and applies the resulting preferences back to it.
 */
package app.core

class PreferencesLoadTask(val owner: PreferencesHolder) {

    suspend fun load() {
        owner.applyPreferences(owner.dataStore.data.firstValue().toPreferences())
    }
}

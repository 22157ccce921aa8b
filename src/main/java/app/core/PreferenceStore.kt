/*
 * Reads and writes app preferences in a DataStore that is fetched from the context on every call.
 * Each read takes the first value of a flow over the store's data and uses a default when nothing
 * is stored.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit

class PreferenceStore(
    private val appContext: Context,
) {

    /**
     * A missing value counts as true, so quick start stays on until false is stored.
     */
    suspend fun isQuickStartEnabled(): Boolean {
        val dataStore = appContext.getAppDataStore2()
        return FlowReader.readFirst(PreferenceValueFlow(dataStore.data, 2)) as Boolean? ?: true
    }

    suspend fun isFirstFlow(): Boolean {
        val dataStore = appContext.getAppDataStore2()
        return FlowReader.readFirst(PreferenceValueFlow(dataStore.data, 1)) as Boolean? ?: false
    }

    suspend fun hasCounted(): Int {
        return FlowReader.readFirst(StoreValueFlow(appContext.getAppDataStore2().data, this, 0)) as Int? ?: 0
    }

    // Counts one up when forced or when nothing has been counted yet.
    suspend fun nextCount(increment: Boolean): Int {
        // With a stored 0, both flags give 1; with a stored 3, false gives 3 and true gives 4. The
        // result is returned but not saved.
        val count = hasCounted()
        return if (increment || count == 0) count + 1 else count
    }

    /**
     * A missing value reads as 0L.
     */
    suspend fun lastAck(): Long {
        val count = FlowReader.readFirst(PreferenceValueFlow(appContext.getAppDataStore2().data, 0)) as Long?
        return count ?: 0L
    }

    /**
     * Suspends for time before editing, so the caller waits that long; PreferenceIntWriter decides
     * which key receives value.
     */
    suspend fun setCounted(value: Int, time: Long) {
        DelayUtils.suspendFor(time)
        val store = appContext.getAppDataStore2()
        store.edit(PreferenceIntWriter(value))
    }

    suspend fun isAboutRestrictEnabled(): Boolean {
        return FlowReader.readFirst(PreferenceValueFlow(appContext.getAppDataStore2().data, 3)) as Boolean? ?: true
    }

    /**
     * These names are the persisted identifiers; renaming one leaves values already stored under
     * the old name unread.
     */
    companion object {
        val QUICK_START_ENABLED2 = PreferencesKeys.booleanKey("key_enable_quick_start")
        val FIRST_FLOW_KEY = PreferencesKeys.booleanKey("key_is_first_flow")

        val ABOUT_RESTRICT_ENABLED = PreferencesKeys.booleanKey("key_enable_about_refuse")

        val REFRESH_COUNT_KEY = PreferencesKeys.intKey("key_refresh_count")

        val REFRESH_COUNT_TIME_KEY = PreferencesKeys.longKey("key_refresh_count_time")

        val LAST_ALIVE_HOURLY_TIME = PreferencesKeys.longKey("key_last_alive_hourly_time")
    }


}

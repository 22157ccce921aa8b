/*
 * Forwards the stored refresh count for each Preferences snapshot, but first restarts the count
 * when its window began more than 8 hours ago: it writes the current time as the new start, calls
 * holder.saveRefreshCount(0, 0L) and forwards 0. An unset start time reads as 0, so the first
 * snapshot always resets.
 */
package com.weather.forecast.news.util

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.PreferenceStore
import app.ValueCollector
import app.appDataStore
import java.util.concurrent.TimeUnit

class RefreshCountFlow(
  val upstream: ValueCollector<Int?>,
  private val holder: PreferenceStore
) : ValueCollector<Preferences> {
  override suspend fun emit(value: Preferences) {
    val curTime = System.currentTimeMillis()
    // A window begun 9 h ago gives 32,400,000 > 28,800,000 ms and resets; exactly 8 h does not.
    val refreshCount = if (curTime - (value[PreferenceStore.refreshCountTimeKey] ?: 0L)
      > TimeUnit.HOURS.toMillis(8L)
    ) {
      // The counting window is older than 8 hours: start a new one
      val resetTime = System.currentTimeMillis()
      holder.context.appDataStore.edit { prefs ->
        prefs[PreferenceStore.refreshCountTimeKey] = resetTime
      }
      holder.saveRefreshCount(0, 0L)
      0
    } else {
      // Null while no count is stored.
      value[PreferenceStore.refreshCountKey]
    }
    upstream.emit(refreshCount)
  }
}

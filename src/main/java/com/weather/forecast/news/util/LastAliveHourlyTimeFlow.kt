/*
 * Maps each Preferences snapshot to the value under lastAliveHourlyTimeKey and passes it upstream,
 * null while the key is unset.
 */
package com.weather.forecast.news.util

import androidx.datastore.preferences.core.Preferences
import app.core.PreferenceStore
import app.ValueCollector

class LastAliveHourlyTimeFlow(
  val upstream: ValueCollector<Long?>
) : ValueCollector<Preferences> {

  override suspend fun emit(value: Preferences) {
    upstream.emit(value[PreferenceStore.lastAliveHourlyTimeKey])
  }
}

/*
 * Forwards the firstFlowKey value of each emitted Preferences snapshot downstream, null when
 * unset; a non-Preferences value throws ClassCastException.
 */
package com.weather.forecast.news.util

import androidx.datastore.preferences.core.Preferences
import app.core.FlowCollector
import app.core.PreferenceStore

class IsFirstMapCollector(val downstream: FlowCollector<Any?>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val p = value as Preferences
        val value = p[PreferenceStore.firstFlowKey]
        downstream.emit(value)
    }
}

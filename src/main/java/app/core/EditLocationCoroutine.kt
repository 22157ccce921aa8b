/*
 * Holds one fragment and, when run, passes it to EditLocationFragment.loadLocations with false.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationFragment

class EditLocationCoroutine(private val fragment: EditLocationFragment) {
    suspend fun run() {
        EditLocationFragment.loadLocations(fragment, false)
    }
}

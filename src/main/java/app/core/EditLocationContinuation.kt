/*
 * Runs the edit-location fragment's suspending item resolution with a null argument and returns
 * its result.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationFragment

class EditLocationContinuation(private val fragment: EditLocationFragment) {
    suspend operator fun invoke(): Any? {
        return fragment.resolveItems(null)
    }
}

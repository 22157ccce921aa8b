/*
 * Suspend wrapper that calls updateLocation for the held fragment, passing false.
 */
package app.core

import com.weather.forecast.news.ui.location.EditLocationFragment

class EditLocationContinuation5(val fragment:EditLocationFragment){
    suspend fun resume()=EditLocationFragment.updateLocation(fragment,false)
}

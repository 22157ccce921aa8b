/*
 * Provides a location listener that ignores every location update it receives.
 */
package app.core

import android.location.Location
import androidx.core.location.LocationListenerCompat

class EmptyLocationListener : LocationListenerCompat {
    override fun onLocationChanged(location: Location) = Unit
}

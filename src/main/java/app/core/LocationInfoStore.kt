/*
 * Specialises o80 for LocationInfo values and adds no members of its own.
 */
package app.core

import app.core.o80
import com.weather.forecast.news.data.geo.model.LocationInfo

class LocationInfoStore : o80<LocationInfo>()

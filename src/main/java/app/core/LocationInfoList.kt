package app.core

import com.weather.forecast.news.data.geo.model.LocationInfo

/**
 * Fixes the element type of the TypeCarrier base to LocationInfo.
 */
public class LocationInfoList : TypeCarrier<LocationInfo>() {
}

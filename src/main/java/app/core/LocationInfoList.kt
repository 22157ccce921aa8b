package app.core

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.data.geo.model.LocationInfo

/**
 * Fixes the element type of the TypeToken base to LocationInfo.
 */
public class LocationInfoList : TypeToken<LocationInfo>() {
}

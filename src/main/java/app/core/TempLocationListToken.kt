/*
 * Captures List<TempLocationInfo> as a Gson TypeToken for generic deserialization.
 */
package app.core

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.util.TempLocationInfo

class TempLocationListToken : TypeToken<List<TempLocationInfo>>()

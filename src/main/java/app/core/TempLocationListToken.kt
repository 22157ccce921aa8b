package app.core

import app.core.o80
import com.weather.forecast.news.util.TempLocationInfo

/**
 * The concrete List type argument stays in this subclass's generic superclass signature.
 */
class TempLocationListToken : o80<List<TempLocationInfo>>()

/*
 * Gson type token that keeps the generic type of a nullable list of nullable PushConfig entries.
 */
package app.core

import com.google.gson.reflect.TypeToken
import com.weather.forecast.news.push.base.PushConfig

class PushConfigListType: TypeToken<List<PushConfig?>?>()

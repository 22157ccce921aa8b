/*
 * Decides whether to push a notice about a change in precipitation between the current hour and
 * the next. deliver finds the hour marked as now and classifies that hour and the next one with
 * classifyForecast into types 0 to 4. It maps the change to an index into the list from
 * buildNotificationPairs and sends that message and icon through PushDispatcher. In the TEST scene
 * a random entry is used instead, and a config that is not supplementary must also pass
 * isPushAllowed.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult
import kotlin.random.Random

class WeatherPushRule(types: Array<String>) : PushSceneHandler(types) {

    override fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        data: WeatherForecast
    ): PushResult {
        val hours = data.hourForecasts
        var currentIndex = -1
        var index = 0
        // Linear scan for the first hour whose isNow is true; currentIndex stays -1 when no hour
        // matches.
        loop@ while (true) {
            if (index >= hours.size) {
                break@loop
            }
            if (hours[index].isNow()) {
                currentIndex = index
                break@loop
            }
            index++
        }

        // A push needs the hour after the current one, so no match, or a current hour at the end
        // of the list, returns RESULT_NO_DATA.
        if (currentIndex == -1 || currentIndex + 1 >= data.hourForecasts.size) {
            return PushResult.RESULT_NO_DATA
        }

        val currentForecast = data.hourForecasts[currentIndex]
        val nextForecast = data.hourForecasts[currentIndex + 1]
        val currentType = classifyForecast(currentForecast)
        val nextType = classifyForecast(nextForecast)

        var notificationData: Pair<String, Int>? = null
        if (currentType != nextType) {
            // Each listed change picks the entry at that index in buildNotificationPairs; for
            // example current type 0 and next type 3 gives 2. Changes between types 1 and 2, or
            // between 3 and 4, are not listed and give -1.
            val offset = when {
                currentType == 0 && nextType == 1 -> 0
                currentType == 0 && nextType == 2 -> 1
                currentType == 0 && nextType == 3 -> 2
                currentType == 0 && nextType == 4 -> 3
                currentType == 1 && nextType == 0 -> 4
                currentType == 2 && nextType == 0 -> 5
                (currentType == 1 || currentType == 2) && nextType == 3 -> 6
                (currentType == 1 || currentType == 2) && nextType == 4 -> 7
                currentType == 3 && nextType == 0 -> 8
                currentType == 4 && nextType == 0 -> 9
                (currentType == 3 || currentType == 4) && nextType == 1 -> 10
                (currentType == 3 || currentType == 4) && nextType == 2 -> 11
                else -> -1
            }
            // getOrNull turns -1 into null, so an unlisted change sends nothing; when both types
            // are equal notificationData stays null.
            notificationData = buildNotificationPairs(currentForecast).getOrNull(offset)
        }

        // The TEST scene overrides any earlier result, even when the type did not change, with a
        // random entry from the twelve.
        if (scene == "TEST") {
            notificationData = buildNotificationPairs(currentForecast).random(Random.Default)
        }

        if (notificationData == null) return PushResult.RESULT_NO_DATA

        currentForecast.toString()
        nextForecast.toString()
        notificationData.toString()
        val message = notificationData.first
        val iconRes = notificationData.second

        if (!config.isSupplementary) {
            // The check is made with the next hour's forecast number, not the current one's.
            if (!PushDispatcher.isPushAllowed(config.type, nextForecast.forecastNumber, scene)) {
                return PushResult.RESULT_NO_DATA
            }
        }

        // RESULT_OK and the analytics event follow only a successful send; a failed send reports
        // RESULT_ERROR.
        return if (PushDispatcher.sendPush(config, location, iconRes, message,
                hourForecasts = data.hourForecasts)
        ) {
            AnalyticsProvider.analytics().track("weather_change_type",
                Pair("scene", scene),
                Pair("position", notificationData.second.toString()))
            PushResult.RESULT_OK
        } else {
            PushResult.RESULT_ERROR
        }
    }

    /**
     * Builds twelve message and icon pairs whose order matches the offsets chosen in deliver,
     * filling each transition template with a rain or snow word. Entries that end in fair weather
     * use the day or night icon according to the current hour's isLight flag.
     */
    fun buildNotificationPairs(forecast: HourForecast): Array<Pair<String, Int>> {
        val context = GlobalConfig.getInstance().globalContext
        val sunIcon = if (forecast.isLight) R.mipmap.ic_good_weather_d else R.mipmap.ic_good_weather_n
        return arrayOf(
            Pair(context.getString(R.string.no_2_small, context.getString(R.string.rain_first_small)), R.mipmap.ic_weather_small_rain),
            Pair(context.getString(R.string.no_2_small, context.getString(R.string.snow_first_small)), R.mipmap.ic_weather_small_snow),
            Pair(context.getString(R.string.no_2_big, context.getString(R.string.rain_first_small)), R.mipmap.ic_weather_big_rain),
            Pair(context.getString(R.string.no_2_big, context.getString(R.string.snow_first_small)), R.mipmap.ic_weather_big_snow),
            Pair(context.getString(R.string.small_2_no, context.getString(R.string.rain_first_small)), sunIcon),
            Pair(context.getString(R.string.small_2_no, context.getString(R.string.snow_first_small)), sunIcon),
            Pair(context.getString(R.string.small_2_big, context.getString(R.string.rain_first_big)), R.mipmap.ic_weather_big_rain),
            Pair(context.getString(R.string.small_2_big, context.getString(R.string.snow_first_big)), R.mipmap.ic_weather_big_snow),
            Pair(context.getString(R.string.big_2_no, context.getString(R.string.rain_first_small)), sunIcon),
            Pair(context.getString(R.string.big_2_no, context.getString(R.string.snow_first_small)), sunIcon),
            Pair(context.getString(R.string.big_2_small, context.getString(R.string.rain_first_small)), R.mipmap.ic_weather_small_rain),
            Pair(context.getString(R.string.big_2_small, context.getString(R.string.snow_first_small)), R.mipmap.ic_weather_small_snow)
        )
    }

    companion object {
        /**
         * Codes are compared with the forecast number after its first character is dropped.
         */
        val mainCodes = arrayOf("110", "120", "130", "140", "210", "220", "230", "240", "310", "320", "330", "340", "410", "420", "430", "440")
        val detailCodes = arrayOf("111", "112", "121", "122", "131", "132", "211", "212", "221", "222", "231", "232", "311", "312", "321", "322", "331", "332", "411", "412", "421", "422", "431", "432")
        val specialCodes = arrayOf("141", "142", "241", "242", "341", "342", "441", "442")

        /**
         * A mainCodes match gives 3 when precipitation exceeds 2.5 and 1 otherwise; a detailCodes
         * match gives 2, a specialCodes match 4 and anything else 0. For example, forecast number
         * 1110 becomes 110, so precipitation 3.0 gives 3 and 1.0 gives 1, while 2141 becomes 141
         * and gives 4. An empty number stays empty and gives 0.
         */
        fun classifyForecast(forecast: HourForecast): Int {
            var code = forecast.forecastNumber
            if (code.isNotEmpty()) {
                // drop the leading digit of the forecast number
                code = code.substring(1)
            }
            val heavy = forecast.precipitation > 2.5
            return when {
                mainCodes.contains(code) -> if (heavy) 3 else 1
                detailCodes.contains(code) -> 2
                specialCodes.contains(code) -> 4
                else -> 0
            }
        }
    }
}

/*
 * Turns a forecast's weather warning into a push. The push is skipped when there is no warning,
 * unless the scene is TEST. For non-supplementary configs it also asks PushDispatcher whether this
 * exact warning may be sent. The message is the grade text, a colon and the warning text, and the
 * send result is mapped to a PushResult.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.source.PushResult

class AlertPushHandler(types: Array<String>) : PushSceneHandler(types) {

    override fun deliver(
        config: PushConfig,
        scene: String,
        location: LocationInfo,
        forecast: WeatherForecast
    ): PushResult {
        val warning = forecast.warningForecast
        // Only a red, orange or yellow warning is pushed; the "TEST" scene sends whatever is there.
        if (!warning.hasWarning && scene != "TEST") {
            return PushResult.RESULT_NO_DATA
        }
        // The same warning is not pushed twice.
        if (!config.isSupplementary) {
            // The dedupe key joins type, grade and start time with underscores, for example
            // storm_2_1000.
            if (!PushDispatcher.isPushAllowed(config.type, "${warning.type}_${warning.grade}_${warning.startTime}", scene)) {
                return PushResult.RESULT_NO_DATA
            }
        }
        val context = GlobalConfig.getInstance().globalContext
        val message = context.getString(warning.gradeText) + ": " + WeatherTextConvert.convertWarningText(warning.type)
        // A failed send gives RESULT_ERROR, which is distinct from the RESULT_NO_DATA skips above.
        return if (PushDispatcher.sendPush(
                config, location, warning.iconRes, message,
                warningForecast = warning, weatherForecast = forecast
            )
        ) PushResult.RESULT_OK else PushResult.RESULT_ERROR
    }
}

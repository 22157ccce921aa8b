package app.core

import android.os.Parcelable
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.R
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.push.base.PushConfig
import kotlinx.coroutines.flow.first

/**
 * The weather pushes' common steps: the active location with its cached weather, and posting a
 * weather push for it.
 */
object PushDispatcher {

    /**
     * Null without a valid active location or without cached weather.
     */
    suspend fun loadCachedWeather(): Pair<LocationInfo, WeatherForecast>? {
        val location = AnalyticsProvider.userRepository().userPreferences.locationFlow.first()
            .takeIf { it.isValid() } ?: return null
        val repository = AnalyticsProvider.weatherRepository
        if (!repository.hasCacheData()) return null
        return try {
            location to repository.getCurrentWeather(location.lat, location.lng, location.cityName)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * A forecast number already pushed for [type] is not pushed again, except in the TEST scene.
     */
    fun isPushAllowed(type: String, forecastNumber: String, scene: String): Boolean {
        val settings = AnalyticsProvider.settings()
        if (scene != "TEST" && settings.read("", "last_${type}_forecast") == forecastNumber) return false
        settings.write("last_${type}_forecast", forecastNumber)
        return true
    }

    /**
     * Posts [text] with the [icon] drawn at [iconSize] px, titled with the location's city.
     */
    fun sendPush(
        config: PushConfig,
        location: LocationInfo,
        icon: Int,
        text: String,
        bigContentView: RemoteViews? = null,
        headsUpContentView: RemoteViews? = null,
        warningForecast: WarningForecast? = null,
        weatherForecast: WeatherForecast? = null,
        iconSize: Int = 240,
        hourForecasts: List<Parcelable>? = null,
    ): Boolean {
        val context = GlobalConfig.getInstance().globalContext
        val bitmap = ContextCompat.getDrawable(context, icon)?.toBitmap(iconSize, iconSize)
        val title = location.cityName ?: context.getString(R.string.current_location)
        val contentView = RemoteViews(context.packageName, R.layout.notification_weather_forecast)
        contentView.setImageViewBitmap(R.id.push_icon_iv, bitmap)
        contentView.setTextViewText(R.id.pushTitleTv, text)
        return showNotification(
            title, text, config, contentView, bigContentView, headsUpContentView,
            resources = bitmap, warningForecast = warningForecast,
            hourWeatherForecastList = hourForecasts, weatherForecast = weatherForecast
        )
    }
}

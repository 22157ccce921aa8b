/*
 * Holds process-wide weather UI state. The current weather type is changed only through
 * updateWeatherType, and several lookup functions turn it into a resource id: a background
 * drawable, a solid color, or a 2x2 or 4x2 widget background. init fills nullable references to
 * analytics, ad, lifecycle and config collaborators, which stay null until it runs. A replaying
 * shared flow of Ints carries add-widget events.
 */
package com.renrafen.lib.weather.util

import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.model.CurrentForecast.WeatherType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object WeatherGlobal {

    /**
     * Starts as SUNNY, so every lookup returns the sunny resource until updateWeatherType is first
     * called.
     */
    private var weatherType: WeatherType = WeatherType.SUNNY
    var useNewBackground: Boolean = true

    /**
     * The older set covers only SUNNY, RAIN, CLOUD and NIGHT. Every other type, for example SNOW
     * or FOG_NIGHT, falls to the sunny older background.
     */
    fun getWeatherBg(): Int {
        return when (weatherType) {
            WeatherType.SUNNY -> R.drawable.background_sunny_older
            WeatherType.RAIN -> R.drawable.background_rain_older
            WeatherType.CLOUD -> R.drawable.background_cloud_older
            WeatherType.NIGHT -> R.drawable.background_night
            else -> R.drawable.background_sunny_older
        }
    }

    /**
     * Ten types have their own drawable. NIGHT is not among them, so it resolves to the sunny
     * background through else.
     */
    fun getWeatherNewBg(): Int {
        return when (weatherType) {
            WeatherType.SUNNY -> R.drawable.background_sunny
            WeatherType.RAIN -> R.drawable.background_rain
            WeatherType.CLOUD -> R.drawable.background_cloud
            WeatherType.OVERCAST -> R.drawable.background_overcast
            WeatherType.THUNDER -> R.drawable.background_thunder
            WeatherType.FOG -> R.drawable.background_fog
            WeatherType.SNOW -> R.drawable.background_snow
            WeatherType.CLOUD_NIGHT -> R.drawable.background_cloud_night
            WeatherType.SUNNY_NIGHT -> R.drawable.background_sunny_night
            WeatherType.FOG_NIGHT -> R.drawable.background_fog_night
            else -> R.drawable.background_sunny
        }
    }

    /**
     * Returns a color resource id, not a resolved color value. It follows the same ten-way mapping
     * as getWeatherNewBg, so the plain color pairs with that drawable.
     */
    fun getWeatherNewBgColor(): Int {
        return when (weatherType) {
            WeatherType.SUNNY -> R.color.bg_sunny_pure
            WeatherType.RAIN -> R.color.bg_rain_pure
            WeatherType.CLOUD -> R.color.bg_cloud_pure
            WeatherType.OVERCAST -> R.color.bg_overcast_pure
            WeatherType.THUNDER -> R.color.bg_thunder_pure
            WeatherType.FOG -> R.color.bg_fog_pure
            WeatherType.SNOW -> R.color.bg_snow_pure
            WeatherType.CLOUD_NIGHT -> R.color.bg_cloud_night_pure
            WeatherType.SUNNY_NIGHT -> R.color.bg_sunny_night_pure
            WeatherType.FOG_NIGHT -> R.color.bg_fog_night_pure
            else -> R.color.bg_sunny_pure
        }
    }

    /**
     * Uses the same type-to-variant mapping as getWeatherNewBg but with 2x2 widget drawables.
     * Unlisted types fall back to sunny.
     */
    fun getWeatherWidget2x2NewBg(): Int {
        return when (weatherType) {
            WeatherType.SUNNY -> R.drawable.bg_widget_weather_2x2_sunny
            WeatherType.RAIN -> R.drawable.bg_widget_weather_2x2_rain
            WeatherType.CLOUD -> R.drawable.bg_widget_weather_2x2_cloud
            WeatherType.OVERCAST -> R.drawable.bg_widget_weather_2x2_overcast
            WeatherType.THUNDER -> R.drawable.bg_widget_weather_2x2_thunder
            WeatherType.FOG -> R.drawable.bg_widget_weather_2x2_fog
            WeatherType.SNOW -> R.drawable.bg_widget_weather_2x2_snow
            WeatherType.CLOUD_NIGHT -> R.drawable.bg_widget_weather_2x2_cloud_night
            WeatherType.SUNNY_NIGHT -> R.drawable.bg_widget_weather_2x2_sunny_night
            WeatherType.FOG_NIGHT -> R.drawable.bg_widget_weather_2x2_fog_night
            else -> R.drawable.bg_widget_weather_2x2_sunny
        }
    }

    /**
     * This is the 4x2 counterpart of getWeatherWidget2x2NewBg, with the same mapping and the same
     * sunny fallback.
     */
    fun getWeatherWidget4x2NewBg(): Int {
        return when (weatherType) {
            WeatherType.SUNNY -> R.drawable.bg_widget_weather_4x2_sunny
            WeatherType.RAIN -> R.drawable.bg_widget_weather_4x2_rain
            WeatherType.CLOUD -> R.drawable.bg_widget_weather_4x2_cloud
            WeatherType.OVERCAST -> R.drawable.bg_widget_weather_4x2_overcast
            WeatherType.THUNDER -> R.drawable.bg_widget_weather_4x2_thunder
            WeatherType.FOG -> R.drawable.bg_widget_weather_4x2_fog
            WeatherType.SNOW -> R.drawable.bg_widget_weather_4x2_snow
            WeatherType.CLOUD_NIGHT -> R.drawable.bg_widget_weather_4x2_clound_night
            WeatherType.SUNNY_NIGHT -> R.drawable.bg_widget_weather_4x2_sunny_night
            WeatherType.FOG_NIGHT -> R.drawable.bg_widget_weather_4x2_fog_night
            else -> R.drawable.bg_widget_weather_4x2_sunny
        }
    }

    /**
     * Overwrites all five references on every call. Only analytics may be null here, but each
     * field stays null until init has run at least once.
     */
    fun init(
        analytics: IAnalytics?,
        iInsertAd: IInsertAd,
        iBannerAdManager: IBannerAdManager,
        appLifecycle: IAppLifecycle,
        weatherConfig: IWeatherConfig
    ) {
        this.analytics = analytics
        this.iInsertAd = iInsertAd
        this.iBannerAdManager = iBannerAdManager
        this.appLifecycle = appLifecycle
        this.weatherConfig = weatherConfig
    }

    var analytics: IAnalytics? = null

    var iInsertAd: IInsertAd? = null

    var iBannerAdManager: IBannerAdManager? = null

    var appLifecycle: IAppLifecycle? = null

    var weatherConfig: IWeatherConfig? = null

    fun updateWeatherType(type: WeatherType) {
        weatherType = type
    }

    /**
     * The flow has replay 1 and extra buffer 2. A new collector gets the last emitted value at
     * once. DROP_OLDEST discards the oldest buffered value when full, so emit never suspends and
     * tryEmit always succeeds.
     */
    val addWidgetFlow = MutableSharedFlow<Int>(1, 2, BufferOverflow.DROP_OLDEST)
}

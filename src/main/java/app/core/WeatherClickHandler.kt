package app.core

import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.renrafen.lib.weather.util.IAnalytics
import com.weather.forecast.news.ui.CheckBackActivity
import com.weather.forecast.news.ui.weather.WeatherFragment

/**
 * Click action: 0 opens the notification permission request, anything else the location one.
 */
class WeatherClickHandler(
    val fragment: WeatherFragment,
    val binding: FragmentWeatherBinding,
    val action: Int
) : () -> Unit {
    /**
     * Each click records an analytics event before the activity starts. The IAnalytics cast throws
     * if AnalyticsProvider.analytics() returns any other type.
     */
    override fun invoke() {
        when (action) {
            0 -> {
                (AnalyticsProvider.analytics() as IAnalytics).track("request_notification_click")
                fragment.startActivity(
                    CheckBackActivity.createIntent(
                        binding.root.context,
                        "noti",
                        null
                    )
                )
            }

            else -> {
                (AnalyticsProvider.analytics() as IAnalytics).track("request_location_click")
                fragment.startActivity(
                    CheckBackActivity.createIntent(
                        binding.root.context,
                        "location",
                        null
                    )
                )
            }
        }
    }
}

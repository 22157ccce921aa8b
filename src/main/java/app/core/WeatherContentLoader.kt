package app.core

import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.ui.WeatherDataState
import com.weather.forecast.news.ui.weather.WeatherFragment

/**
 * Runs once the weather content is set: shows the change-unit bubble under the unit icon the first
 * time, then saves the shown city name.
 */
class WeatherContentLoader(private val fragment: WeatherFragment) {
    // hasShown starts null and is set true only when no city name is stored yet.
    // After the bubble shows it becomes false, so it shows at most once per process and
    // only while the activity is alive and no interstitial is showing.
    suspend operator fun invoke() {
        val activity = fragment.activity
        val rootBinding = fragment.binding
        var bubble: UnitBubbleView? = null
        if (activity != null && !activity.isFinishing && !activity.isDestroyed && !InterstitialAdManager.isShowing) {
            if (UnitBubbleView.hasShown == null) {
                UnitBubbleView.hasShown = WeatherSP.getString("location_city_name").isEmpty()
            }
            if (UnitBubbleView.hasShown != false) {
                bubble = UnitBubbleView(rootBinding)
                rootBinding.root.addView(bubble)
                AnalyticsProvider.analytics().track("unit_dialog_show")
                UnitBubbleView.hasShown = false
            }
        }
        // pageTracker is overwritten on every run, with null when no bubble was added.
        fragment.pageTracker = bubble
        // The city name is saved after the check above, so an empty value is only seen
        // before the first saved forecast.
        val state = fragment.mainViewModel.newsState.value as WeatherDataState.Success
        WeatherSP.put("location_city_name", state.locationInfo.longName)
    }
}

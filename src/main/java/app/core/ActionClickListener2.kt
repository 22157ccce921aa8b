/*
 * Forwards a view click to one of several static click handlers, chosen by type when the listener
 * is built. Target, data and launcher are stored untyped and cast to the chosen handler's
 * parameter types only inside onClick, so a mismatched argument throws ClassCastException at click
 * time, not at construction.
 */
package app.core

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.ui.daily.DailyForecastView
import com.renrafen.lib.weather.ui.detail.WeatherDetailView
import com.renrafen.lib.weather.ui.hourly.HourlyForecastView
import com.renrafen.lib.weather.ui.rain.RainPrecipitationCard
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlin.jvm.internal.Ref

class ActionClickListener2(
    private val target: Any, private val data: Any,
    private val launcher: Any, private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Type 2 has no branch of its own, so it and every other unlisted value reach the final
        // branch, which expects an Activity as data.
        when (type) {
            // The String type argument in the launcher casts is not checked at runtime; only the
            // raw launcher type is.
            0 -> DailyForecastView.onCardClick(
                target as DailyForecastView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            1 -> HourlyForecastView.onContentClick(
                target as HourlyForecastView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            3 -> RainPrecipitationCard.handleCardClick(
                target as RainPrecipitationCard, data as List<*>,
                launcher as ActivityResultLauncher<String>, v
            )
            4 -> WeatherDetailView.onCardClick(
                target as WeatherDetailView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            else -> com.applovin.impl.s1.T(
                target as com.applovin.impl.s1, data as Activity,
                launcher as com.applovin.impl.sdk.j, v
            )
        }
    }
}

/*
 * Holds everything one push notification needs and, when invoked, applies it to a
 * NotificationCompat.Builder in a single chain, returning that same builder. The content and
 * delete intents are built from the same id, config, news id and forecast data, so tapping and
 * dismissing carry the same payload. The notification is auto-cancelled, so a tap also removes it.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.weather.forecast.news.R
import com.weather.forecast.news.push.base.PushConfig

/**
 * Fills a notification builder with one push: texts, custom views, large icon, and the content
 * and delete intents that carry the push's config and data.
 */
class NotificationBuilderAction(
    private val id: Int,
    private val title: String,
    private val text: String,
    private val context: Context,
    private val config: PushConfig,
    private val newsId: String?,
    private val warningForecast: WarningForecast?,
    private val hourWeatherForecastList: List<Parcelable>?,
    private val dayWeatherForecastList: List<Parcelable>?,
    private val weatherForecast: WeatherForecast?,
    private val contentView: RemoteViews,
    private val bigContentView: RemoteViews?,
    private val headsUpContentView: RemoteViews?,
    private val largeIcon: Bitmap?,
) {
    /**
     * Each invocation builds new content and delete intents through createContentIntent and
     * createDeleteIntent, passing the notification id along with the payload.
     */
    operator fun invoke(builder: NotificationCompat.Builder): NotificationCompat.Builder = builder
        .setSmallIcon(R.mipmap.ic_notify_launcher)
        .setContentTitle(title)
        .setContentText(text)
        .setLargeIcon(largeIcon)
        .setCustomContentView(contentView)
        .setCustomBigContentView(bigContentView)
        .setCustomHeadsUpContentView(headsUpContentView)
        .setAutoCancel(true)
        .setContentIntent(
            createContentIntent(context, id, config, newsId, warningForecast, hourWeatherForecastList, dayWeatherForecastList, weatherForecast)
        )
        .setDeleteIntent(
            createDeleteIntent(context, id, config, newsId, warningForecast, hourWeatherForecastList, dayWeatherForecastList, weatherForecast)
        )
}

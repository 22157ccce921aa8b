/*
 * A singleton that builds and posts two ongoing notifications on the mute_low channel: weather
 * under id 10001 and news under id 10002. It also decides how their refresh is run. Each apply
 * method is gated by the resident setting, inflates fresh RemoteViews from its inputs and reposts
 * under its fixed id, so every call fully replaces the previous notification of that kind.
 * requestRefresh launches news and weather tasks directly in the app scope, according to the scene
 * bitmask it is given. scheduleResidentJob forwards to a running ResidentService or else schedules
 * a one-shot job, and startResidentService starts the foreground service or, when it already runs,
 * broadcasts the scene to it. stopResidentService stops the service and cancels both ids.
 */
package app.core

import android.app.ActivityManager
import android.app.PendingIntent
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import timber.log.Timber
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherIconConvert
import com.renrafen.lib.weather.util.WeatherTextConvert
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.weather.forecast.news.R
import com.weather.forecast.news.data.geo.model.LocationInfo
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.resident.ResidentJobService
import com.weather.forecast.news.resident.ResidentService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * ResidentNotifier — 常驻通知构建器
 *
 * 负责天气/新闻两类常驻（前台）通知的构建、刷新调度、服务启停。
 *
 * ┌────────────────────────────┬──────────────────────┬──────────┐
 * │ 方法                       │ 通知渠道             │ Notify ID│
 * ├────────────────────────────┼──────────────────────┼──────────┤
 * │ applyWeatherNotify()       │ mute_low             │ 10001    │
 * │ applyNewsNotify()          │ mute_low             │ 10002    │
 * └────────────────────────────┴──────────────────────┴──────────┘
 *
 * 刷新架构：
 *   requestRefresh() → 协程异步刷新新闻和天气
 *   scheduleResidentJob() → JobScheduler 调度 ResidentJobService
 *   startResidentService() → startForegroundService()
 */
object ResidentNotifier {
    /**
     * Despite its name this holds a kotlinx coroutines Mutex rather than a CoroutineScope, so it
     * is used through lock or withLock, not launch.
     */
    val scope = Mutex()

    /**
     * 新闻变化
     */
    var currentNews: NewsArticle? = null
    /**
     * Durations in milliseconds, both negative: -10 * 60 * 1000 gives -600000 (minus ten minutes)
     * here, and -30 * 60 * 1000 gives -1800000 (minus thirty minutes) below.
     */
    var recentWindowMs = -10 * 60 * 1000L
    private var staleWindowMs = -30 * 60 * 1000L


    /**
     * Chooses one of three states. A null scene shows the spinner with the refreshing text, even
     * if an article is passed. A non-null scene with an article shows its title and bitmap, and a
     * non-null scene without one shows the tap-to-refresh tip. For example, applyNewsNotify(ctx,
     * article, bmp, "auto") takes the second branch, while applyNewsNotify(ctx, article, bmp)
     * takes the first.
     */
    fun applyNewsNotify(
        context: Context,
        newsArticle: NewsArticle?,
        bitmap: Bitmap?,
        scene: String? = null
    ) {
        // Returns before anything is built when the resident setting is off, leaving any posted
        // notification as it is.
        if (!AnalyticsProvider.settings().isResidentEnabled()) return
        Timber.d("applyNewsNotify scene $scene news = ${newsArticle?.title},bitmap = $bitmap")
        // This broadcast is fired by the refresh icon, using request code 100023 and a custom
        // action. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent. From Android 12 a
        // mutability flag is required, so FLAG_IMMUTABLE is added there and 0 is used below it.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 100023,
            Intent("com.weather.forecast.news.resident_refresh"),
            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE else 0
        )
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_resident_news)
        if (scene == null) {// 正在刷新
            remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.GONE)
            remoteViews.setViewVisibility(R.id.resident_progressbar, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.resident_tips_tv, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.resident_title_tv, View.GONE)
            remoteViews.setTextViewText(R.id.resident_tips_tv, context.getString(R.string.refreshing))
        } else if (newsArticle != null) {// 展示新闻状态
            remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.resident_progressbar, View.GONE)
            remoteViews.setViewVisibility(R.id.resident_tips_tv, View.GONE)
            remoteViews.setViewVisibility(R.id.resident_title_tv, View.VISIBLE)
            // A null bitmap clears the image view; the frame around it is hidden separately below.
            remoteViews.setImageViewBitmap(R.id.resident_image_iv, bitmap)
            remoteViews.setTextViewText(R.id.resident_title_tv, newsArticle.title)
        } else {// 没有新闻
            remoteViews.setViewVisibility(R.id.resident_refresh_iv, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.resident_progressbar, View.GONE)
            remoteViews.setViewVisibility(R.id.resident_tips_tv, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.resident_title_tv, View.GONE)
            remoteViews.setTextViewText(R.id.resident_tips_tv, context.getString(R.string.click_to_refresh))
        }
        // The image frame's visibility follows the bitmap alone in every state, so the refreshing
        // and empty states still show an image if a bitmap is passed.
        if (bitmap == null) {
            remoteViews.setViewVisibility(R.id.flImage, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.flImage, View.VISIBLE)
        }
        // Only the refresh icon sends the refresh broadcast; a tap elsewhere on the notification
        // uses the content intent set below.
        remoteViews.setOnClickPendingIntent(R.id.resident_refresh_iv, pendingIntent)
        // The same RemoteViews serves the collapsed, expanded and heads-up forms, and the
        // notification is silent and ongoing. The delete and content intents carry id 10002, the
        // news config and the article id, which is null when no article is shown.
        val builder = NotificationCompat.Builder(context, "mute_low")
            .setSmallIcon(R.mipmap.ic_notify_launcher)
            .setContentTitle(newsArticle?.title)
            .setContentText(newsArticle?.summary)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setCustomHeadsUpContentView(remoteViews)
            .setSilent(true)
            .setOngoing(true)
            .setDeleteIntent(
                createDeleteIntent(
                    context,
                    10002,
                    PushConfig.residentNewsConfig,
                    newsArticle?.id
                )
            )
            .setContentIntent(
                createContentIntent(
                    context,
                    10002,
                    PushConfig.residentNewsConfig,
                    newsArticle?.id
                )
            )
        val notify = builder.build()
        // currentNews only changes for a non-null article, so the refreshing and empty states keep
        // the last article that was shown.
        if (newsArticle != null) {
            if (currentNews != newsArticle)
                currentNews = newsArticle
        }

        val managerCompat = NotificationManagerCompat.from(context)
        // Posting under the fixed id 10002 replaces any earlier news notification instead of
        // adding another.
        managerCompat.notify(10002, notify)
    }

    /**
     * Builds a compact view and a large view from the same inputs and posts them under id 10001.
     * With a forecast, both show current conditions from curFore and dayForecasts[0], and the
     * large view adds rows for dayForecasts[1] to [5], so the list must hold at least six entries.
     * Without a forecast, both fall back to a cloudy day icon and placeholder text, and the city
     * line depends on whether locationInfo is valid.
     */
    fun applyWeatherNotify(
        context: Context,
        locationInfo: LocationInfo?,
        weatherForecast: WeatherForecast?,
        scene: String? = null
    ) {
        // Returns before any view is built when the resident setting is off, leaving any posted
        // notification unchanged.
        if (!AnalyticsProvider.settings().isResidentEnabled()) return
        Timber.d("applyWeatherNotify scene $scene weather = ${weatherForecast?.cityName}")

        val remoteViews = RemoteViews(context.packageName, R.layout.notification_resident_weather)
        if (weatherForecast != null) {
            // The current-conditions icon passes curFore.isLight() as its second argument, while
            // the later day rows pass a fixed true.
            remoteViews.setImageViewResource(
                R.id.resident_weather_state_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.curFore.forecastNumber,
                    weatherForecast.curFore.isLight()
                )
            )

            remoteViews.setTextViewText(
                R.id.resident_weather_state_tv,
                WeatherTextConvert.convert(weatherForecast.curFore.forecastNumber)
            )
            remoteViews.setTextViewText(
                R.id.resident_weather_city_tv,
                weatherForecast.cityName ?: context.getString(R.string.current_location)
            )

            // The temperature is formatted by a new WeatherUnitManager and suffixed with a degree
            // sign; if parseTemp returns 21, the text becomes "21°".
            remoteViews.setTextViewText(
                R.id.resident_weather_temperature_tv,
                "${
                    WeatherUnitManager.createWeatherUnitManager()
                        .parseTemp(weatherForecast.curFore.temperature)
                }°"
            )
            // Below Android 12 the compact view also gets today's range joined with "~" and the
            // rain chance as a percent, so 35 becomes "35%". On 12 and later, those two views keep
            // whatever text the layout defines.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                remoteViews.setTextViewText(
                    R.id.resident_weather_temperature_range_tv,
                    weatherForecast.dayForecasts[0].showHighLowTemp("~")
                )
                remoteViews.setTextViewText(
                    R.id.resident_weather_rainfall_tv,
                    "${weatherForecast.dayForecasts[0].probabilityOfPrecipitation}%"
                )
            }
        } else {
            remoteViews.setImageViewResource(
                R.id.resident_weather_state_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            // Without a forecast, a valid location shows the placeholder state with its city name,
            // or the current-location label when the name is null. A null or invalid location
            // instead asks the user to pick a city.
            if (locationInfo?.isValid() == true) {
                remoteViews.setTextViewText(
                    R.id.resident_weather_state_tv,
                    context.getString(R.string.default_weather_value)
                )
                remoteViews.setTextViewText(
                    R.id.resident_weather_city_tv,
                    locationInfo.cityName ?: context.getString(R.string.current_location)
                )
            } else {
                remoteViews.setTextViewText(
                    R.id.resident_weather_state_tv,
                    context.getString(R.string.no_location_select_yet)
                )
                remoteViews.setTextViewText(
                    R.id.resident_weather_city_tv,
                    context.getString(R.string.search_city_or_zipcode)
                )
            }

            remoteViews.setTextViewText(
                R.id.resident_weather_temperature_tv,
                context.getString(R.string.default_weather_value)
            )
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                remoteViews.setTextViewText(
                    R.id.resident_weather_temperature_range_tv,
                    context.getString(R.string.default_weather_value)
                )
                remoteViews.setTextViewText(
                    R.id.resident_weather_rainfall_tv,
                    context.getString(R.string.default_weather_value)
                )
            }

        }
        // The large view repeats the compact fields but always sets range and rainfall, whatever
        // the Android version.
        val remoteViewsLarge =
            RemoteViews(context.packageName, R.layout.notification_resident_weather_large)
        if (weatherForecast != null) {

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_state_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.curFore.forecastNumber,
                    weatherForecast.curFore.isLight()
                )
            )

            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_state_tv,
                WeatherTextConvert.convert(weatherForecast.curFore.forecastNumber)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_city_tv,
                weatherForecast.cityName ?: context.getString(R.string.current_location)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_temperature_tv,
                "${
                    WeatherUnitManager.createWeatherUnitManager()
                        .parseTemp(weatherForecast.curFore.temperature)
                }°"
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_temperature_range_tv,
                weatherForecast.dayForecasts[0].showHighLowTemp("~")
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_rainfall_tv,
                "${weatherForecast.dayForecasts[0].probabilityOfPrecipitation}%"
            )
            // The five forecast rows read dayForecasts[1] through [5], each with an icon, a
            // showToday label and showHighLowTemp called without the "~" separator used for today.
            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_first_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.dayForecasts[1].forecastNumber,
                    true
                )
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_first_tv,
                weatherForecast.dayForecasts[1].showToday()
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_first_temperature_tv,
                weatherForecast.dayForecasts[1].showHighLowTemp()
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_second_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.dayForecasts[2].forecastNumber,
                    true
                )
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_second_tv,
                weatherForecast.dayForecasts[2].showToday()
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_second_temperature_tv,
                weatherForecast.dayForecasts[2].showHighLowTemp()
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_third_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.dayForecasts[3].forecastNumber,
                    true
                )
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_third_tv,
                weatherForecast.dayForecasts[3].showToday()
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_third_temperature_tv,
                weatherForecast.dayForecasts[3].showHighLowTemp()
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_fourth_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.dayForecasts[4].forecastNumber,
                    true
                )
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fourth_tv,
                weatherForecast.dayForecasts[4].showToday()
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fourth_temperature_tv,
                weatherForecast.dayForecasts[4].showHighLowTemp()
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_fifth_iv,
                WeatherIconConvert.convertForecastAssets(
                    weatherForecast.dayForecasts[5].forecastNumber,
                    true
                )
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fifth_tv,
                weatherForecast.dayForecasts[5].showToday()
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fifth_temperature_tv,
                weatherForecast.dayForecasts[5].showHighLowTemp()
            )


        } else {
            // The fallback fills every slot of the large view, including all five day rows, with
            // the cloudy day icon and placeholder text.
            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_state_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            if (locationInfo?.isValid() == true) {
                remoteViewsLarge.setTextViewText(
                    R.id.resident_weather_state_tv,
                    context.getString(R.string.default_weather_value)
                )
                remoteViewsLarge.setTextViewText(
                    R.id.resident_weather_city_tv,
                    locationInfo.cityName ?: context.getString(R.string.current_location)
                )
            } else {
                remoteViewsLarge.setTextViewText(
                    R.id.resident_weather_state_tv,
                    context.getString(R.string.no_location_select_yet)
                )
                remoteViewsLarge.setTextViewText(
                    R.id.resident_weather_city_tv,
                    context.getString(R.string.search_city_or_zipcode)
                )
            }

            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_temperature_range_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_rainfall_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_first_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_first_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_first_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_second_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_second_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_second_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_third_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_third_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_third_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_fourth_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fourth_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fourth_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

            remoteViewsLarge.setImageViewResource(
                R.id.resident_weather_fifth_iv,
                com.renrafen.lib.weather.R.drawable.wic_cloudy_d
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fifth_tv,
                context.getString(R.string.default_weather_value)
            )
            remoteViewsLarge.setTextViewText(
                R.id.resident_weather_fifth_temperature_tv,
                context.getString(R.string.default_weather_value)
            )

        }
        // DecoratedCustomViewStyle wraps the custom views in the system header, and the compact
        // view doubles as the heads-up view. Unlike the news builder, setSilent is not called
        // here. The delete and content intents carry id 10001, the weather config and the day
        // list, which is null without a forecast.
        val builder = NotificationCompat.Builder(context, "mute_low")
            .setSmallIcon(R.mipmap.ic_notify_launcher)
            .setContentTitle(weatherForecast?.curFore?.weatherText)
            .setContentText(locationInfo?.cityName)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViewsLarge)
            .setCustomHeadsUpContentView(remoteViews)
            .setOngoing(true)
            .setDeleteIntent(
                createDeleteIntent(
                    context,
                    10001,
                    PushConfig.residentWeatherConfig,
                    dayWeatherForecastList = weatherForecast?.dayForecasts
                )
            )
            .setContentIntent(
                createContentIntent(
                    context,
                    10001,
                    PushConfig.residentWeatherConfig,
                    dayWeatherForecastList = weatherForecast?.dayForecasts
                )
            )
        val notify = builder.build()
        // From a Service, the notification promotes that service to the foreground under id 10001
        // with the special-use type; from any other context it is simply posted. If
        // startForeground throws, the same notification is still posted with notify, so it appears
        // even though the service is not in the foreground.
        try {
            if (context is Service) {
                ServiceCompat.startForeground(
                    context,
                    10001,
                    notify,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else {
                val managerCompat = NotificationManagerCompat.from(context)
                managerCompat.notify(10001, notify)
            }
        } catch (e: Exception) {
            val managerCompat = NotificationManagerCompat.from(context)
            managerCompat.notify(10001, notify)
        }
    }


    /**
     * Scans ActivityManager.getRunningServices for a class name equal to ResidentService's and
     * reports true on any match. On Android 8 and later that call lists only the caller's own
     * services.
     */
    fun isResidentServiceRunning(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isResidentServiceRunning = false
        for (service in am.getRunningServices(Int.MAX_VALUE)) {
            if (ResidentService::class.java.name == service.service.className) {
                isResidentServiceRunning = true
            }
        }
        return isResidentServiceRunning
    }

    /**
     * resident is a bitmask: bit 0x10 asks for news and bit 0x20 for weather, each launched as its
     * own coroutine in the app scope. For example, 0x30 launches both, 0x20 only the weather task,
     * and 0x01 neither. The news task is also skipped whenever shouldSkipEmptyLanguage returns
     * true.
     */
    fun requestRefresh(context: Context, resident: Int) {
        if (!AnalyticsProvider.settings().isResidentEnabled()) return
        //新闻常驻异步加载，布局
        if (resident and 0x10 != 0 && !AnalyticsProvider.newsRepository().shouldSkipEmptyLanguage()) {
            AnalyticsProvider.appScope().launch { ResidentNewsPushJob(resident, context).run() }
        }
        if (resident and 0x20 != 0) {
            AnalyticsProvider.appScope().launch { WeatherRefreshTask(resident, context)() }
        }
    }

    fun scheduleResidentJob(context: Context, resident: Int, from: String) {
        // Does nothing if the resident setting is off or PushInitializer has not finished. When
        // ResidentService already runs, the scene goes to startResidentService, which broadcasts
        // it; otherwise a job is scheduled for ResidentJobService.
        if (!AnalyticsProvider.settings().isResidentEnabled() || !PushInitializer.initialized) return
        if (isResidentServiceRunning(context)) {
            startResidentService(context, resident, from)
        } else {
            // Scheduling errors are sent to Crashlytics and tracked as push_job_error instead of
            // propagating to the caller.
            try {
                // The pre-start event records the scene name, or an empty string when sceneName
                // returns null for this bitmask.
                AnalyticsProvider.analytics()
                    .track(
                        "job_service_pre_start",
                        "from" to from,
                        "scene" to (PushScene.Companion.sceneName(resident) ?: "")
                    )
                val jobScheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Cancelling job 2124 first drops any pending job with that id, so only the one
                // carrying the latest scene and origin remains.
                jobScheduler.cancel(2124)
                val builder = JobInfo.Builder(
                    2124,
                    ComponentName(context, ResidentJobService::class.java)
                )
                // The scene and origin travel as transient extras, which JobScheduler keeps only
                // in memory and never persists.
                val bundle = Bundle()
                bundle.putInt("scene", resident)
                bundle.putString("from", from)
                // An override deadline of 0 lets the job run right away without waiting on other
                // constraints.
                val info =
                    builder.setTransientExtras(bundle).setOverrideDeadline(0).build()
                Timber.tag("jdoe").d("schedule job $jobScheduler")
                jobScheduler.schedule(info)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                AnalyticsProvider.analytics().track(
                    "push_job_error", "from" to from
                )
            }
        }
    }

    /*
     * 启动常驻前台服务；服务已在运行时通过广播下发场景
     */
    fun startResidentService(context: Context, resident: Int, from: String) {
        // Returns without starting or notifying anything when the resident setting is off.
        if (!AnalyticsProvider.settings().isResidentEnabled()) return
        if (!isResidentServiceRunning(context)) {//service没有运行
            // If startForegroundService throws, for example when the system forbids a foreground
            // start from the background, the error is tracked and recorded. requestRefresh then
            // updates the notifications from the app scope without the service.
            try {
                val i = Intent(context, ResidentService::class.java)
                i.putExtra("scene", resident)
                i.putExtra("from", from)
                //前台服务
                context.startForegroundService(i)
            } catch (e: Exception) {
                e.printStackTrace()
                AnalyticsProvider.analytics().track(
                    "resident_service_start_err", "from" to from
                )

                FirebaseCrashlytics.getInstance().recordException(e)
                requestRefresh(context, resident)
            }
        } else {
            // When the service already runs it is not started again; instead, the scene and origin
            // go out in a broadcast with this action.
            val intent = Intent("com.weather.forecast.news.service_scene")
            intent.putExtra("scene", resident)
            intent.putExtra("from", from)
            context.sendBroadcast(intent)
        }
    }
    /**
     * Stops the service and then cancels both notification ids. The news notification 10002 is
     * posted with notify rather than through startForeground, and 10001 may have been posted that
     * way too.
     */
    fun stopResidentService(context: Context) {
        val i = Intent(context, ResidentService::class.java)
        context.stopService(i)
        NotificationManagerCompat.from(context).cancel(10002)
        NotificationManagerCompat.from(context).cancel(10001)
    }
}

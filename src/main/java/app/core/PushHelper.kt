/*
 * Decides whether a configured push may be shown, builds its tap and dismiss PendingIntents, and
 * hands finished notifications to a shared queue. showNotification checks consent and permissions,
 * maps the push type to a notification id, builds a sound-channel and a mute-channel version and
 * appends them to PushQueue.queue, starting PushNotifier when PushQueue.running is false.
 * cancelNotification drops queued work, records the id in PushQueue.ids and cancels any posted
 * notification; showNotification takes the id out of that set again.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherSP
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.request.RequestOptions
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.ui.MainActivity
import java.io.Serializable
import java.time.LocalDateTime
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * startTime and endTime are minutes of the day. When startTime > endTime the window wraps: with
 * 1320 (22:00) and 480 (08:00), 12:00 is minute 720, below 1320 and at or above 480, so it is
 * refused, while 23:00 (1380) passes.
 */
fun PushConfig.isPushAllowed(): Boolean {
    val time = LocalDateTime.now()
    val minuteOfDay = time.hour * 60 + time.minute
    if (startTime > endTime) {
        // The allowed window spans midnight
        if (minuteOfDay < startTime && endTime <= minuteOfDay) {
            return false
        }
    } else {
        if (minuteOfDay > endTime || startTime > minuteOfDay) {
            return false
        }
    }
    // The interval fields are minutes, multiplied by 60000 into milliseconds; each check refuses
    // until that long has passed since first open, the last push of any config, and the last push
    // of this config.
    val now = System.currentTimeMillis()
    val lastSelfPushTime = AnalyticsProvider.settings().getLastPushTime(this)
    val lastPublicPushTime = AnalyticsProvider.settings().getLastPublicPushTime()
    val firstOpenTime = WeatherSP.getLong(WeatherSP.KEY_APP_FIRST_OPEN_TIME)
    if (now - firstOpenTime < firstInterval * 60000L) {
        return false
    }
    if (now - lastPublicPushTime < publicInterval * 60000L) {
        return false
    }
    if (now - lastSelfPushTime < selfInterval * 60000L) {
        return false
    }
    // A dailyCount of 0 or less means no daily cap.
    if (dailyCount > 0 && AnalyticsProvider.settings().getTodayPushCount(this) >= dailyCount) {
        return false
    }
    return true
}

fun createDeleteIntent(
    context: Context,
    pushId: Int,
    config: PushConfig,
    newsId: String? = null,
    warningForecast: WarningForecast? = null,
    hourWeatherForecastList: List<Parcelable>? = null,
    dayWeatherForecastList: List<Parcelable>? = null,
    weatherForecast: WeatherForecast? = null,
): PendingIntent {
    val intent = Intent("com.weather.forecast.news.action_push_delete")
    intent.putExtra("extra_push_id", pushId)
    intent.putExtra("extra_news_id", newsId)
    putPushBundle(
        intent,
        config,
        warningForecast,
        hourWeatherForecastList,
        dayWeatherForecastList,
        weatherForecast
    )
    // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added there;
    // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
    // The negated push id is the request code, so each push id keeps its own delete PendingIntent.
    return PendingIntent.getBroadcast(
        context,
        -pushId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or flag
    )
}

fun createContentIntent(
    context: Context,
    pushId: Int,
    config: PushConfig,
    newsId: String? = null,
    warningForecast: WarningForecast? = null,
    hourWeatherForecastList: List<Parcelable>? = null,
    dayWeatherForecastList: List<Parcelable>? = null,
    weatherForecast: WeatherForecast? = null,
): PendingIntent {
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra("extra_push_id", pushId)
    intent.putExtra("extra_news_id", newsId)
    intent.putExtra("to_class", null as Serializable?)
    intent.putExtra("need_ad", true)
    putPushBundle(
        intent,
        config,
        warningForecast,
        hourWeatherForecastList,
        dayWeatherForecastList,
        weatherForecast
    )
    val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
    return PendingIntent.getActivity(
        context,
        pushId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or flag
    )
}

fun putPushBundle(
    intent: Intent,
    config: PushConfig,
    warningForecast: WarningForecast?,
    hourWeatherForecastList: List<Parcelable>?,
    dayWeatherForecastList: List<Parcelable>?,
    weatherForecast: WeatherForecast?
) {
    // Everything is nested under extra_push_bundle, which getPushConfig reads back. A list is
    // stored only if it is a java.util.ArrayList; any other List, such as one from listOf, fails
    // the as? cast and is stored as null.
    val bundle = Bundle()
    bundle.putParcelable("extra_config", config)
    bundle.putParcelable("extra_warning", warningForecast)
    bundle.putParcelable("weather_forecast", weatherForecast)
    bundle.putParcelableArrayList(
        "extra_hourly", hourWeatherForecastList as? ArrayList<Parcelable>
    )
    bundle.putParcelableArrayList("extra_daily", dayWeatherForecastList as? ArrayList<Parcelable>)
    intent.putExtra("extra_push_bundle", bundle)
}

/**
 * Returns null when the intent has no push bundle or no config in it; an exception while reading
 * is reported to Crashlytics and also yields null.
 */
fun getPushConfig(intent: Intent): PushConfig? {
    try {
        val bundle = intent.getBundleExtra("extra_push_bundle")
        return bundle?.let {
            BundleCompat.getParcelable(
                it,
                "extra_config",
                PushConfig::class.java
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        return null
    }
}

fun showNotification(
    title: String,
    text: String,
    config: PushConfig,
    contentView: RemoteViews,
    bigContentView: RemoteViews?,
    headsUpContentView: RemoteViews?,
    newsId: String? = null,
    resources: Bitmap? = null,
    warningForecast: WarningForecast? = null,
    hourWeatherForecastList: List<Parcelable>? = null,
    weatherForecast: WeatherForecast? = null,
): Boolean {
    // canNotify needs, in order, data-collection consent, POST_NOTIFICATIONS on Android 13 and
    // later, notifications enabled for the app in the system, and the app's notificationEnabled
    // setting.
    val context = GlobalConfig.getInstance().globalContext
    val INSTANCE: PrivacyManager = PrivacyManager.getInstance()
    var canNotify = INSTANCE.isUserAgreeAuthorizeDataCollection(context)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (canNotify) {
            canNotify = ContextCompat.checkSelfPermission(
                context,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
    if (canNotify) {
        val from = NotificationManagerCompat.from(context)
        val areNotificationsEnabled = from.areNotificationsEnabled()
        canNotify = areNotificationsEnabled && AnalyticsProvider.settings().notificationEnabled
    }

    // Without permission only the TEST scene goes on; every other scene returns false and nothing
    // is queued.
    if (!canNotify) {
        // 无权限路径
        // 检查 scene
        if (config.scene != PushScene.TEST.value) {
             // 仅在测试模式下发送
             return false
        }
    }

    // Fixed types get fixed ids, so a new push of a type replaces the previous one; weather_today
    // and weather_tomorrow share 10005. Other types use newsId as a number: "42" gives 42, null or
    // "abc" gives 0.
    val id = when (config.type) {
        "weather_today" -> 10005
        "weather_tomorrow" -> 10005
        "weather_change" -> 10004
        "weather_alert" -> 10003
        "weather_sunset" -> 10006
        "weather_uv" -> 10007
        "weather_aqi" -> 10008
        "resident_weather" -> 10001
        "resident_news" -> 10002
        "weather_temperature" -> 10011
        "weather_wind" -> 10010
        "weather_visibility" -> 10012
        else -> newsId?.toIntOrNull() ?: 0
    }
    
    val builderHelper = NotificationBuilderAction(
        id,
        title,
        text,
        context,
        config,
        newsId,
        warningForecast,
        hourWeatherForecastList,
        null,
        weatherForecast,
        contentView,
        bigContentView,
        headsUpContentView,
        resources
    )
    
    // 计算 channel
    val channelLevel = when (config.level) {
        0 -> "mute"
        1 -> "vibrate"
        2 -> "sound"
        else -> "sound_and_vibrate"
    }
    // level 拼接逻辑
    val statusStr = when (config.channelLevel) {
        0 -> "_low"
        1 -> ""
        else -> "_max"
    }
    
    // Level 1 with channelLevel 0 gives vibrate_low and the mute twin mute_low; level 5 with
    // channelLevel 3 gives sound_and_vibrate_max.
    val channelId = "$channelLevel$statusStr"
    val muteChannelId = "mute$statusStr"
    
    // Both builders get the same content from builderHelper; only the channel differs, so the work
    // carries a sounding and a silent version.
    val builderBig = builderHelper(NotificationCompat.Builder(context, channelId))
    val builderSmall = builderHelper(NotificationCompat.Builder(context, muteChannelId))

    val work = PushWorkData(
        id = id,
        soundNotification = builderBig.build(),
        noSoundNotification = builderSmall.build(),
        config = config,
        newsId = newsId
    )

    Timber.tag("PushForFullScreen").d("add push work $id")
    if (PushQueue.ids.contains(id)) {
        PushQueue.ids.remove(id)
    }
    PushQueue.queue.add(work)
    
    // The work is queued before this check, and a notifier is launched only when none is marked
    // running.
    if (!PushQueue.running.get()) {
        PushQueue.running.set(true)
        AnalyticsProvider.appScope().launch { PushNotifier().run() }
    }
    return true
}

/**
 * Suspends until BitmapTarget resumes the continuation; a null or empty url resumes with null at
 * once. Centre crop with rounded corners applies only on Android 12 and later with a positive
 * radius.
 */
suspend fun loadPushBitmap(url: String?, width: Int, height: Int, radius: Int): Bitmap? =
    suspendCancellableCoroutine<Bitmap?> { continuation ->
        if (!url.isNullOrEmpty()) {
            val options = RequestOptions()
            val requestOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && radius > 0) {
                options.transform(CenterCrop(), RoundedCorners(radius))
            } else {
                options
            }
            val builder = Glide.with(GlobalConfig.getInstance().globalContext)
                .asBitmap()
                .override(width, height)
                .load(url)
                .apply(requestOptions)
            builder.into(BitmapTarget(continuation))
        } else {
            continuation.resume(null)
        }
    }

/**
 * Returns at once for a null id; otherwise removes queued work with that id, records it in
 * PushQueue.ids and cancels the posted notification.
 */
fun cancelNotification(type: String, pushId: Int?, isPendingOnly: Boolean) {
    Timber.tag("janedoe").d("cancelNotification $pushId")
    if (pushId == null) {
        return
    }

    val works = PushQueue.queue
    val id = pushId
    Timber.tag("PushForFullScreen").d("cancel notify $id")

    works.removeIf { it.id == id }
    PushQueue.ids.add(pushId)

    val context = GlobalConfig.getInstance().globalContext
    NotificationManagerCompat.from(context).cancel(id)
    if (isPendingOnly) {
        // Also drops every other queued work except the weather alert and change pushes.
        works.removeAll(SwitchLambda.if_not_safe_code)
    }
}

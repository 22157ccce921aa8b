/*
 * Sets up push delivery in a fixed order. init() rebuilds the twelve notification channels. Only
 * after data-collection consent, notification permission and enabled notifications does it set
 * initialized, register the delete, unlock and home-key receivers, schedule the resident job and
 * hourly workers on the shared scope, and request the FCM token once. onPushScene and onPushConfig
 * do nothing until then. onPushScene runs under the mutex: it rechecks those conditions plus the
 * app setting, tries the scene's configs by priority through the first matching handler, records
 * the one that succeeds and reschedules the push workers.
 */
package app.core

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.google.firebase.messaging.FirebaseMessaging
import com.weather.forecast.news.R
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.push.source.PushResult
import com.weather.forecast.news.worker.AliveHourlyWorker
import com.weather.forecast.news.worker.MorningNewsWorker
import com.weather.forecast.news.worker.PeriodicNewsWorker
import com.weather.forecast.news.worker.WeatherWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Sets up the notification channels, FCM token registration and push delivery.
 */
object PushInitializer {

    /**
     * init() sets this to true once consent, permission and enabled notifications all hold. Until
     * then onPushScene and onPushConfig return at once, and every init() call redoes the channel
     * setup and the checks.
     */
    var initialized = false

    /**
     * Jobs launched here run on Default unless they name another dispatcher. An uncaught failure
     * in one is logged with its message under the "push" tag.
     */
    val scope = CoroutineScope(Dispatchers.Default + CoroutineExceptionHandler { _, t ->
        Timber.tag("push").e("scope error ${t.message}")
    })

    /**
     * onPushScene holds this across the whole pick-and-send, including the delayThenDispatch call
     * and the rescheduling, so a later scene waits until the earlier one has finished.
     */
    val mutex = Mutex()

    /**
     * onPushScene uses the first handler in this order whose types contain the config's type, so a
     * type listed by two handlers goes to the earlier one. For example, "unlock_news" reaches
     * NewsPushHandler only if no earlier handler lists it. onPushConfig passes each config to all
     * of them.
     */
    val handlers = listOf(
        PushDispatcher2(arrayOf("supplementary")),
        AlertPushHandler(arrayOf("weather_alert")),
        WeatherPushRule(arrayOf("weather_change")),
        TomorrowPushHandler(arrayOf("weather_tomorrow")),
        ExitPushHandler(),
        UnlockPushHandler(),
        AqiPushBuilder(arrayOf("weather_aqi")),
        UvIndexPushSource(arrayOf("weather_uv")),
        WindPushHandler(arrayOf("weather_wind")),
        TemperaturePushProvider(),
        VisibilityLowPushRule(arrayOf("weather_visibility")),
        NewsPushHandler(arrayOf("exit_news", "unlock_news", "fcm_period_news", "home_news")),
    )

    /**
     * Creates the notification channels and, once data collection is agreed to and
     * notifications are allowed, starts push delivery and FCM token registration.
     */
    fun init() {
        // After a successful start, further calls do nothing.
        if (initialized) return
        // settingContext and context read the same global context; settingContext is the one used
        // for the consent, permission and token steps.
        val settingContext = GlobalConfig.getInstance().globalContext

        val context = GlobalConfig.getInstance().globalContext
        val nm = NotificationManagerCompat.from(context)
        // Removes every channel whose id is not among these twelve, then creates the same twelve.
        // Each mode prefix gets a plain id at IMPORTANCE_HIGH, a _low id at LOW and a _max id at
        // MAX, named by push_volume_mute, push_volume_low and push_volume_high respectively.
        nm.deleteUnlistedNotificationChannels(
            listOf(
                "mute",
                "mute_low",
                "mute_max",

                "vibrate",
                "vibrate_low",
                "vibrate_max",

                "sound",
                "sound_low",
                "sound_max",

                "sound_and_vibrate",
                "sound_and_vibrate_low",
                "sound_and_vibrate_max"
            )
        )
        // mode: 0 mute, 1 vibrate, 2 sound, 3 sound and vibrate
        nm.createNotificationChannelsCompat(
            listOf(
                ChannelFactory.create(
                    "mute",
                    0,
                    NotificationManagerCompat.IMPORTANCE_HIGH
                ) { context.getString(R.string.push_volume_mute) },

                ChannelFactory.create(
                    "mute_low",
                    0,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ) { context.getString(R.string.push_volume_low) },

                ChannelFactory.create(
                    "mute_max",
                    0,
                    NotificationManagerCompat.IMPORTANCE_MAX
                ) { context.getString(R.string.push_volume_high) },

                ChannelFactory.create(
                    "vibrate",
                    1,
                    NotificationManagerCompat.IMPORTANCE_HIGH
                ) { context.getString(R.string.push_volume_mute) },

                ChannelFactory.create(
                    "vibrate_low",
                    1,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ) { context.getString(R.string.push_volume_low) },

                ChannelFactory.create(
                    "vibrate_max",
                    1,
                    NotificationManagerCompat.IMPORTANCE_MAX
                ) { context.getString(R.string.push_volume_high) },

                ChannelFactory.create(
                    "sound",
                    2,
                    NotificationManagerCompat.IMPORTANCE_HIGH
                ) { context.getString(R.string.push_volume_mute) },

                ChannelFactory.create(
                    "sound_low",
                    2,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ) { context.getString(R.string.push_volume_low) },

                ChannelFactory.create(
                    "sound_max",
                    2,
                    NotificationManagerCompat.IMPORTANCE_MAX
                ) { context.getString(R.string.push_volume_high) },

                ChannelFactory.create(
                    "sound_and_vibrate",
                    3,
                    NotificationManagerCompat.IMPORTANCE_HIGH
                ) { context.getString(R.string.push_volume_mute) },

                ChannelFactory.create(
                    "sound_and_vibrate_low",
                    3,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ) { context.getString(R.string.push_volume_low) },

                ChannelFactory.create(
                    "sound_and_vibrate_max",
                    3,
                    NotificationManagerCompat.IMPORTANCE_MAX
                ) { context.getString(R.string.push_volume_high) },
            )
        )


        // Without consent to data collection, init() stops after the channels: no receivers,
        // workers, token request or unregistering.
        if (PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(settingContext)) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip
            // the check.
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                    settingContext,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // With notifications switched off for the app, initialized stays false and control
                // falls through to the unregister call.
                if (NotificationManagerCompat.from(settingContext).areNotificationsEnabled()) {
                    initialized = true
                    // From here on, deleted pushes, screen unlocks and the home key reach their
                    // receivers: SystemEventReceiver 2 and 3, HomeKeyReceiver.
                    ReceiverRegistry.register(context, SystemEventReceiver(2), IntentFilter("com.weather.forecast.news.action_push_delete"))
                    ReceiverRegistry.register(context, SystemEventReceiver(3), IntentFilter(Intent.ACTION_USER_PRESENT))
                    ReceiverRegistry.register(context, HomeKeyReceiver(), IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                    // Passes the global context, 48 and "push_init" to the resident job scheduler
                    // synchronously, before the IO work below starts.
                    ResidentNotifier.scheduleResidentJob(
                        GlobalConfig.getInstance().globalContext,
                        48,
                        "push_init"
                    )
                    // Runs on IO so the timed push workers are scheduled off the calling thread.
                    scope.launch(Dispatchers.IO) {
                        // Schedules the push workers once at start; onPushScene repeats this after
                        // every scene.
                        schedulePushWorkers()
                        // Each of these checks its own hour, window or frequency on an hourly run,
                        // the first an hour from now; KEEP leaves a scheduled one as it is.
                        listOf(MorningNewsWorker::class.java, PeriodicNewsWorker::class.java, WeatherWorker::class.java, AliveHourlyWorker::class.java).forEach {
                            // The class name is the unique work name, so each worker class has at
                            // most one periodic entry, and renaming a class enqueues a new entry
                            // under the new name.
                            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                                it.name, ExistingPeriodicWorkPolicy.KEEP,
                                PeriodicWorkRequest.Builder(it, 1, TimeUnit.HOURS).setInitialDelay(1, TimeUnit.HOURS).build()
                            )
                        }
                    }
                    // The FCM token is requested only once per process.
                    if (FcmTokenRegistrar.started) return
                    // Set before the request is made, so it is not repeated even if the token
                    // request fails.
                    FcmTokenRegistrar.started = true
                    // The token arrives asynchronously; FcmTokenListener gets the completed task
                    // whether it succeeded or failed.
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener(FcmTokenListener(settingContext))
                    // Returning here skips the unregister call below.
                    return
                }
            }
            // Reached with consent but either no permission on API 33+ or notifications disabled.
            // The token is unregistered in the app scope, and because initialized stays false, a
            // later init() can register it again.
            AnalyticsProvider.appScope().launch { FcmTokenRegistrar.unregister(settingContext) }
        }
    }

    /**
     * Hands a push scene to the push handlers.
     */
    fun onPushScene(scene: PushScene) {
        // Scenes arriving before a successful init() are dropped, not queued.
        if (!initialized) return
        scope.launch(Dispatchers.IO) {
            // Under the push lock, sends at most one push configured for the scene and always
            // reschedules the periodic push workers afterwards. The lock serializes runs, so two
            // scenes never pick and send pushes at the same time.
            mutex.withLock {
                // The finally runs schedulePushWorkers even after the early returns for consent,
                // permission or disabled notifications.
                try {
                    // The !! throws if the global context is missing; the finally still
                    // reschedules, and the exception goes to the scope's handler.
                    val globalContext = GlobalConfig.getInstance().globalContext!!
                    // Consent, permission and notification state are checked again here because
                    // they can change after init().
                    if (!PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(globalContext)) return@withLock
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ContextCompat.checkSelfPermission(
                                globalContext,
                                Manifest.permission.POST_NOTIFICATIONS,
                            ) != PackageManager.PERMISSION_GRANTED
                        ) return@withLock
                    }
                    if (!NotificationManagerCompat.from(globalContext).areNotificationsEnabled()) {
                        return@withLock
                    }
                    // This app-level notification setting is a further gate that init() does not
                    // check.
                    if (!AnalyticsProvider.settings().notificationEnabled) {
                        return@withLock
                    }
                    // Configs for the scene are tried in ascending priority, and the search stops
                    // at the first RESULT_OK. For example, priorities 3, 1, 2 are tried as 1, 2,
                    // 3. If 1 is not allowed and 2's handler returns something else, 3 is
                    // dispatched, and if it returns RESULT_OK it is the one kept. Equal priorities
                    // keep their loaded order.
                    val pushConfig = PushConfigLoader.loadConfigs()
                        .filter { it.scene == scene.value }
                        .sortedBy { it.priority }
                        .firstOrNull { item: PushConfig ->
                            if (!item.isPushAllowed()) return@firstOrNull false
                            // A config whose type no handler lists is skipped rather than failing
                            // the scene.
                            val handler: DelayedPushHandler =
                                handlers.firstOrNull { it.types.contains(item.type) }
                                    ?: return@firstOrNull false
                            // The cast throws if delayThenDispatch returns anything but a
                            // PushResult, which ends the search; the finally still runs.
                            val dispatch: PushResult = handler.delayThenDispatch(item) as PushResult
                            dispatch == PushResult.RESULT_OK
                        }
                    // Only the config that returned RESULT_OK is recorded; when none did, only the
                    // rescheduling runs.
                    if (pushConfig != null) {
                        AnalyticsProvider.settings().recordPush(pushConfig)
                    }
                } finally {
                    // The rescheduling runs on Default but still under the lock, so it completes
                    // before the next scene can start.
                    withContext(Dispatchers.Default) { schedulePushWorkers() }
                }
            }
        }
    }

    /**
     * Hands a changed push config to the push handlers.
     */
    fun onPushConfig(config: PushConfig) {
        // Configs arriving before a successful init() are dropped.
        if (!initialized) return
        config.type
        scope.launch(Dispatchers.IO) {
            // Every handler gets the config, whatever its types, one after another in list order.
            // No lock is taken, so this can overlap a running scene.
            handlers.forEach { it.onConfig(config) }
        }
    }
}

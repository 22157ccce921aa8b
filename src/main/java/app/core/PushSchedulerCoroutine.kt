/*
 * Holds the push lock for the whole run. It sends nothing unless data-collection consent,
 * notification permission on API 33+, enabled notifications and the app's push setting all allow
 * it. It then tries this scene's configs in SwitchComparator order and stops at the first one
 * whose handler dispatches with RESULT_OK; only that config is recorded with the push tracker.
 * Early returns and exceptions still launch SchedulePushWorkers on the background dispatcher
 * before the lock is released.
 */
package app.core

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.weather.forecast.news.push.base.PushConfig
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.push.source.PushResult

/**
 * Under the push lock, sends at most one push configured for [scene] and
 * always runs [SchedulePushWorkers] on the background dispatcher afterwards.
 */
class PushSchedulerCoroutine(val scene: PushScene) {

    suspend fun run() {
        // ioScope serves as the lock here, so runs that share it execute one at a time.
        val lock = PushInitializer.ioScope
        lock.lock()
        try {
            try {
                scene.name
                // The !! throws if no global context is set; both finally blocks still run.
                val globalContext = GlobalConfig.getInstance().globalContext!!
                if (!PrivacyManager.getInstance().isUserAgreeAuthorizeDataCollection(globalContext)) return
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(
                            globalContext,
                            Manifest.permission.POST_NOTIFICATIONS,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) return
                }
                if (!NotificationManagerCompat.from(globalContext).areNotificationsEnabled()) {
                    return
                }
                if (!AnalyticsProvider.appState().pushEnabled) {
                    return
                }
                // A config is skipped when canSendPush rejects it or no handler lists its type.
                // delayThenDispatch runs for each remaining candidate until one returns RESULT_OK,
                // so a failed dispatch falls through to the next config.
                val pushConfig = PushConfigLoader.configs()
                    .filter { it.scene == scene.value }
                    .sortedWith(SwitchComparator(10))
                    .firstOrNull { item: PushConfig ->
                        scene.name
                        item.type
                        if (!PushHelper.canSendPush(item)) return@firstOrNull false
                        val handler: PushHandler =
                            PushInitializer.handlers.firstOrNull { it.types.containsElement(item.type) }
                                ?: return@firstOrNull false
                        val dispatch: PushResult = handler.delayThenDispatch(item)
                        scene.name
                        item.type
                        dispatch.name
                        dispatch == PushResult.RESULT_OK
                    }
                if (pushConfig != null) {
                    AnalyticsProvider.pushTracker().recordPushed(pushConfig)
                }
            } finally {
                // Runs while the lock is still held, including after the early returns above.
                CoroutineLauncher.withDispatcher(
                    SchedulePushWorkers(2, null),
                    Dispatchers2.background,
                )
            }
        } finally {
            lock.unlock(null)
        }
    }
}

/*
 * Handles an incoming FCM message: a high-priority message starts the resident job when the
 * resident service is not running, then the message is handled while holding the service's mutex,
 * so messages are processed one at a time.
 */
package app.core

import com.renrafen.lib.weather.util.IAnalytics
import com.google.firebase.messaging.RemoteMessage
import com.weather.forecast.news.push.fcm.FcmService
import kotlinx.coroutines.sync.withLock

suspend fun handleFcmMessage(
    message: RemoteMessage,
    service: FcmService,
) {
    val context: FcmService = service

    val priority = message.priority
    if (priority == RemoteMessage.PRIORITY_HIGH) {
        if (!ResidentNotifier.isResidentServiceRunning(context)) {
            (AnalyticsProvider.analytics() as IAnalytics)
                .track("fcm_start_resident")
            ResidentNotifier.scheduleResidentJob(context, 48, "fcm_high")
        }
    }
    val mutex = service.scope
    mutex.withLock {
        with(FcmService) { context.handlePeriodMessage(message) }
    }
}

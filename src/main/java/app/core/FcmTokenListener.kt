/*
 * Handles the end of the FCM token request: a failure is tracked as fcm_token_error. Either way,
 * it starts the keyword, language and time-zone syncs on the app scope and registers
 * SystemEventReceiver for locale changes (kind 0) and time-zone changes (kind 1).
 */
package app.core

import android.content.Context
import android.content.IntentFilter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renrafen.lib.weather.util.IAnalytics
import kotlinx.coroutines.launch

class FcmTokenListener(private val context: Context) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            task.result
        } else {
            (AnalyticsProvider.analytics() as IAnalytics).track("fcm_token_error")
        }
        // Each sync is its own coroutine, so the syncs do not wait on one another or hold up the
        // receiver registrations below.
        AnalyticsProvider.appScope().launch { syncKeywordsCoroutine() }
        AnalyticsProvider.appScope().launch { languageSync() }
        AnalyticsProvider.appScope().launch { TimeZoneSync() }
        ReceiverRegistry.register(
            this.context,
            SystemEventReceiver(0),
            IntentFilter("android.intent.action.LOCALE_CHANGED")
        )
        ReceiverRegistry.register(
            this.context,
            SystemEventReceiver(1),
            IntentFilter("android.intent.action.TIMEZONE_CHANGED")
        )
    }
}

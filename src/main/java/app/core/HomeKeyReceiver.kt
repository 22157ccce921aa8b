package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import kotlinx.coroutines.launch

class HomeKeyReceiver : BroadcastReceiver() {

    var lastKeyTime: Long = 0L

    override fun onReceive(context: Context, intent: Intent) {
        val reason = intent.getStringExtra("reason")
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Read now, so the event keeps the app state at the key press: 0 while the app is in the
        // background (a press inside the app is its EXIT scene instead).
        val sessionId = if (AnalyticsProvider.getAppState().isAppInBackground()) 0 else 1
        // Only home and recent-apps reasons count. A press at 5000 ms blocks others until after
        // 6000 ms.
        if ((reason == "homekey" || reason == "recentapps") && lastKeyTime + 1000 < elapsedRealtime) {
            lastKeyTime = elapsedRealtime
            AnalyticsProvider.appScope().launch { HomeKeyClickLambda(reason, sessionId)() }
        }
    }
}

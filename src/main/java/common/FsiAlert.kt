package common

import com.weather.forecast.news.ui.push.FsiAlertActivity

/** Wakes the screen while the alert shows; leaving the screen (onPause) lets the lock go sooner. */
fun FsiAlertActivity.loadWarningDetail() {
    wakeLock.acquire(10_000L)
}

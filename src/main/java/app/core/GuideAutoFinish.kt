package app.core

import android.os.Build
import androidx.core.content.ContextCompat
import com.weather.forecast.news.ui.GuideOpenActivity
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Polls every 500 ms, after a first 500 ms wait, and finishes the activity once its requirement is
 * met. The loop does not stop after finish and runs until the coroutine is cancelled.
 */
suspend fun autoFinish(activity: GuideOpenActivity, count: Ref.IntRef) {
    delay(500L)
    while (true) {
        val type by activity.lazyDelegate
        when(type){

            "noti" ->
                if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.POST_NOTIFICATIONS"
                ) == 0
                ) activity.finish()

            "location" -> if (LocationPermissions.hasLocationPermission(activity)) activity.finish()

            else -> if (count.element >= 20) activity.finish()
        }
        count.element++
        delay(500)
    }
}

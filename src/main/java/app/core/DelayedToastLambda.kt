/*
 * Marks a shared flag as loaded, waits 200 ms, and shows a toast with the counter in debuggable
 * builds. It then runs the callback and reports true.
 */
package app.core

import android.widget.Toast
import com.weather.forecast.news.ui.MainActivity
import kotlin.jvm.internal.Ref

class DelayedToastLambda(val loaded: Ref.BooleanRef, val activity: MainActivity, val onDelayFinished: ProviderFunction) {
    suspend operator fun invoke(counter: Int): Boolean {
        // The flag is set before the delay, so anyone reading it sees loaded while the delay and
        // toast are still pending.
        loaded.element = true
        DelayUtil.delayMillis(200L)
        // Only debuggable builds show the toast.
        if (activity.applicationInfo.flags and 2 != 0) {
            Toast.makeText(activity, "load ad $counter s", Toast.LENGTH_SHORT).show()
        }
        onDelayFinished()
        return true
    }
}

package common

import android.view.ViewGroup
import com.weather.forecast.news.ui.MainActivity

/**
 * Runs once the decor view is laid out: lays the splash over the window, then starts the launch
 * ad, if any.
 */
class PostedTask(
    private val activity: MainActivity,
    private val adTask: AdLoadTask?,
    private val decorView: ViewGroup
) : Runnable {
    override fun run() {
        if (activity.splashView.parent == null) {
            decorView.addView(activity.splashView)
        }
        adTask?.run()
    }
}

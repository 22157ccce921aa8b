/*
 * Click handler for the about screen: click type 0 closes the activity, and any other value opens
 * the logcat activity by its class name.
 */
package app.core

import android.content.Intent
import android.view.View
import com.weather.forecast.news.ui.about.AboutActivity

class AboutClickListener(
    val activity: AboutActivity,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> activity.finish()
            else -> activity.startActivity(Intent().setClassName(activity, "com.weather.forecast.news.log.LogcatActivity"))
        }
    }
}

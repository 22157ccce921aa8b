package app.core

import android.content.Intent
import android.view.View
import com.weather.forecast.news.ui.about.AboutActivity

/**
 * Kind 0: a long press on AboutActivity's icon (debuggable builds only) opens the push test screen.
 */
class ForecastLongClickListener2(val activity: AboutActivity, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        activity.startActivity(Intent().setClassName(activity, "com.weather.forecast.news.ui.util.TestActivity"))
        return true
    }
}

package app.core

import android.content.Context
import android.content.Intent
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.util.OpenEditLocationReferrer

object EditLocationNavigator {
    /** Opens location editing; the referrer tells it which screen asked. */
    fun open(context: Context, referrer: OpenEditLocationReferrer) {
        context.startActivity(
            Intent(context, EditLocationsActivity::class.java)
                .putExtra("com.weather.forecast.news.referrer", referrer.name)
        )
    }
}

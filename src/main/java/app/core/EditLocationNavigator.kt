package app.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.weather.forecast.news.ui.location.EditLocationsActivity
import com.weather.forecast.news.util.OpenEditLocationReferrer

object EditLocationNavigator {
    /**
     * Opens location editing; the referrer tells it which screen asked. Through [launcher] the
     * editor's RESULT_OK (a place was picked) returns to that screen.
     */
    fun open(context: Context, referrer: OpenEditLocationReferrer, launcher: ActivityResultLauncher<Intent>? = null) {
        val intent = Intent(context, EditLocationsActivity::class.java)
            .putExtra("com.weather.forecast.news.referrer", referrer.name)
        if (launcher != null) launcher.launch(intent) else context.startActivity(intent)
    }
}

package app.core

import android.content.Context
import android.content.Intent

/**
 * Opens a publisher's profile page.
 */
object NewsSourceNavigator {
    fun open(context: Context, sourceId: String) {
        // The source page is named by class name until NewsSourceActivity is in the build.
        context.startActivity(
            Intent().setClassName(context, "com.weather.forecast.news.ui.news.source.NewsSourceActivity")
                .putExtra("extra_key_news_source_id", sourceId)
        )
    }
}

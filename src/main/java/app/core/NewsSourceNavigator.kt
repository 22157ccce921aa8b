/*
 * Starts NewsSourceActivity from the given context, passing sourceId as the string extra
 * "extra_key_news_source_id".
 */
package app.core

import android.content.Context
import android.content.Intent
import com.weather.forecast.news.ui.news.source.NewsSourceActivity

/**
 * Opens a publisher's profile page.
 */
object NewsSourceNavigator {
    fun open(context: Context, sourceId: String) {
        context.startActivity(
            Intent(context, NewsSourceActivity::class.java)
                .putExtra("extra_key_news_source_id", sourceId)
        )
    }
}

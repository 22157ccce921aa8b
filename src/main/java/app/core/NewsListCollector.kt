/*
 * Calls refresh on a NewsListFragment for each newsEvents emission, collecting only while its
 * lifecycle is at least STARTED.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.ui.news.NewsListFragment

object NewsListCollector {

    suspend fun NewsListFragment.collectNewsListUpdates() {
        AppUtils.collectFlow(EventChannel.newsEvents.flowWithLifecycle(lifecycle)) {
            refresh()
        }
    }
}

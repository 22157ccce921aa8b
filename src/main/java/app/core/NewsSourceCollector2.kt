/*
 * Collects ChannelRegistry.updateFlow only while the activity's lifecycle is at least STARTED, the
 * flowWithLifecycle default, and hands each value to a NewsSourceCollector for this activity and
 * binding. invoke suspends until the collection ends.
 */
package app.core

import androidx.lifecycle.flowWithLifecycle
import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import com.weather.forecast.news.ui.news.source.NewsSourceActivity

class NewsSourceCollector2(
    private val activity: NewsSourceActivity,
    private val binding: ActivityNewsSourceBinding
) {
    suspend operator fun invoke() {
        ChannelRegistry.updateFlow.flowWithLifecycle(
            activity.lifecycle
        ).collect(NewsSourceCollector(activity, binding))
    }
}

package app.core

import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.viewModelScope
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.ui.daily.DailyForecastView
import com.renrafen.lib.weather.ui.detail.WeatherDetailView
import com.renrafen.lib.weather.ui.hourly.HourlyForecastView
import com.renrafen.lib.weather.ui.rain.RainPrecipitationCard
import com.weather.forecast.news.data.news.model.NewsArticle
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import kotlin.jvm.internal.Ref

/**
 * Type selects the branch. Target, data and launcher must match that branch's casts.
 */
class ActionClickListener2(
    private val target: Any, private val data: Any,
    private val launcher: Any, private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> DailyForecastView.onCardClick(
                target as DailyForecastView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            1 -> HourlyForecastView.onContentClick(
                target as HourlyForecastView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            2 -> {
                val list = target as Ref.BooleanRef
                val article = data as NewsArticle
                val activity = launcher as NewsSummaryActivity
                // An unlike decrements but clamps at zero. A like increments.
                if (list.element) {
                    article.likeCount = article.likeCount - 1
                    article.likeCount = article.likeCount.takeIf { it >= 0 } ?: 0
                } else {
                    article.likeCount++
                }
                // Flipped after the count changes, so element now holds the new state used below.
                list.element = !list.element
                val model = activity.summaryViewModel()
                val id = article.id
                val liked = list.element
                // The request runs in the view model's scope. The count and UI are updated before
                // it completes.
                CoroutineLauncher.launch(
                    model.viewModelScope, null, null,
                    NewsLikeBlock(model, id, liked, null), 3
                )
                activity.binding().likeAndShareView.updateLikeState(article.likeCount, list.element)
                // Stores the latest count and liked state per article id.
                activity.itemStates[article.id] =
                    ItemId(article.id, article.likeCount, list.element)
                // "upvote" means the article is now liked, "cancel" that it was unliked.
                val status = if (list.element) "upvote" else "cancel"
                val tracker = activity.analytics
                val pairs = arrayOf("status" to status)
                tracker.track("upvote_summarypage", pairs)
            }
            3 -> RainPrecipitationCard.handleCardClick(
                target as RainPrecipitationCard, data as List<*>,
                launcher as ActivityResultLauncher<String>, v
            )
            4 -> WeatherDetailView.onCardClick(
                target as WeatherDetailView, data as WeatherForecast,
                launcher as ActivityResultLauncher<String>, v
            )
            else -> com.applovin.impl.s1.T(
                target as com.applovin.impl.s1, data as Activity,
                launcher as com.applovin.impl.sdk.j, v
            )
        }
    }
}

/*
 * Merges each event's data into the activity's extras. Then, for every NewsCardUiState in the
 * adapter's items whose article id matches an ItemId in the event, it copies selected into isLike
 * and index into likeCount and notifies the adapter of that position. The same change is mirrored
 * onto matching cards in the view model's current uiState data. States that are not news cards are
 * skipped.
 */
package app.core

import com.weather.forecast.news.databinding.ActivityNewsSourceBinding
import com.weather.forecast.news.ui.news.source.NewsSourceActivity
import com.weather.forecast.news.ui.news.source.NewsSourceAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies like-state changes from each event to the cards in the adapter's
 * current list and to the view model's state list.
 */
class NewsSourceCollector(
    val activity: NewsSourceActivity,
    val binding: ActivityNewsSourceBinding,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws ClassCastException if anything but a DataHolder is emitted; every value in its
        // data must also be an ItemId.
        val event = value as DataHolder
        activity.extras.putAll(event.data)
        val adapter = binding.newsSourceRv.adapter as NewsSourceAdapter
        val vm = activity.viewModel
        val viewmodels = adapter.items
        val callback: (Int) -> Unit = { adapter.notifyItemChanged(it) }
        // Each adapter item is compared with each event entry, and every match rescans the whole
        // view model list. For example, a card at position 4 matching one entry triggers
        // notifyItemChanged(4) once.
        viewmodels.forEachIndexed { i, state ->
            event.data.forEach { (_, value) ->
                val item = value as ItemId
                when (state) {
                    is NewsCardUiState -> {
                        if (state.newsArticle.id == item.id) {
                            state.isLike = item.selected
                            state.newsArticle.likeCount = item.index
                            callback.invoke(i)
                            // Cards in the view model list are changed in place; no new uiState
                            // value is emitted.
                            vm.uiState.value.data.forEach { otherState ->
                                when (otherState) {
                                    is NewsCardUiState -> {
                                        if (otherState.newsArticle.id == item.id) {
                                            otherState.isLike = item.selected
                                            otherState.newsArticle.likeCount = item.index
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}

/*
 * Acts as a lazy factory whose kind, fixed at construction, picks what invoke builds: 0 the news
 * list view-model factory, 1 the parent fragment, 2 a loading view, and any other value a failure
 * view with retry text.
 */
package app.core

import com.weather.forecast.news.R
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.news.NewsListViewModel
import com.weather.forecast.news.ui.widget.WrongView

class NewsListProvider(
    private val fragment: NewsListFragment,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> NewsListViewModel.providerViewModelFactory(
                fragment.newsRepository,
                AnalyticsProvider.appSettings(),
                AnalyticsProvider.analytics(),
                fragment.userRepository
            )
            // requireParentFragment and requireContext throw IllegalStateException when the
            // fragment is not attached.
            1 -> fragment.requireParentFragment()
            2 -> LoadingView(fragment.requireContext())
            else -> {
                val failureView = WrongView(fragment.requireContext())
                failureView.applyImageStyle()
                failureView.button.setText(R.string.tryAgain)
                failureView.title.setText(R.string.newsUnavailable)
                failureView
            }
        }
}

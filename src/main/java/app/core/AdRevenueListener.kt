package app.core

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent

/**
 * A click on the bottom-navigation item already selected: on the news tab it scrolls the list to
 * the top and refreshes it; no page switches.
 */
class AdRevenueListener(val owner: MainFragment) : NavigationBarView.OnItemReselectedListener {

    override fun onNavigationItemReselected(item: MenuItem) {
        val tag = NavigationContent.fromMenuId(item.itemId).tagName
        val fragment = owner.findOrAddFragment(tag)

        // Only a TabFragment is refreshed, and such a fragment must also be a
        // NewsListFragment.
        val queryCallback = fragment as? TabFragment
        if (queryCallback != null) {
            val newsListFragment = queryCallback as NewsListFragment
            newsListFragment.scrollToTop()
            newsListFragment.viewModel.onRefresh("tab_news_refresh_type_click_tab")
        }
    }
}

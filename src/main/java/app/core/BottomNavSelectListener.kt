package app.core

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.renrafen.lib.weather.util.IAnalytics
import com.renrafen.lib.weather.util.WeatherGlobal
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentMainBinding
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.util.SelectNewsReferrer
import com.weather.forecast.news.util.SelectWeatherReferrer

/**
 * Handles bottom navigation clicks: a click on the selected item refreshes the news list, any
 * other click switches pages, tracks the tab and resets the bar background.
 */
class BottomNavSelectListener(@JvmField val navigationView: BottomNavigationView) : MenuBuilder.Callback {

    override fun onMenuItemSelected(builder: MenuBuilder, item: MenuItem): Boolean {
        // When y is set and the clicked item is already selected, nothing switches pages.
        if (navigationView.y != null && item.itemId == navigationView.selectedItemId) {
            val defaultPage = MainFragment.DEFAULT_PAGE
            val nav = navigationView.y as MainNavReselectListener
            val tag = NavigationContent.fromItemId(item.itemId).tagName
            val fragment = (nav.owner as MainFragment).findOrAddFragment(tag)

            // Only a RefreshableFragment is refreshed, and such a fragment must also be a
            // NewsListFragment.
            val queryCallback = fragment as? RefreshableFragment
            if (queryCallback != null) {
                val newsListFragment = queryCallback as NewsListFragment
                // Without a binding there is nothing to scroll, so the refresh is skipped as well.
                if (newsListFragment.binding != null) {
                    newsListFragment.scrollToTop()
                    val newsViewModel = newsListFragment.viewModel
                    newsViewModel.refresh("tab_news_refresh_type_click_tab")
                }
            }
            // Returning true consumes the click, so the current selection stays unchanged.
            return true
        } else {
            val nav2 = navigationView.x
            if (nav2 != null) {
                val defaultPage = MainFragment.DEFAULT_PAGE
                val tag = NavigationContent.fromItemId(item.itemId).tagName
                val mainFragment = (nav2 as MainNavSelectListener).owner as MainFragment
                mainFragment.switchToPage(tag)
                // The stored menu id is updated only after the page switch has been requested.
                mainFragment.selectedMenuId = item.itemId

                if (item.itemId == R.id.action_weather) {
                    val selectWeatherReferrer = SelectWeatherReferrer.CLICK_TAB
                    (AnalyticsProvider.analytics() as IAnalytics).track("tab_weather_click")
                    if (WeatherGlobal.useNewBackground) {
                        mainFragment.updateNavigationMenu()
                        // The bar takes the forecast background only if a forecast exists,
                        // isWeatherPageSelected is false and the weather fragment is showing
                        // weather.
                        val ok = mainFragment.weatherForecast != null && !mainFragment.isWeatherPageSelected
                        val weatherTag = NavigationContent.fromItemId(R.id.action_weather).tagName
                        val weatherByTag = mainFragment.childFragmentManager.findFragmentByTag(weatherTag)
                        val weatherFragment = weatherByTag as? WeatherFragment
                        // k-style check runs even when ok is false, as both sides are always evaluated
                        if (ok and (weatherFragment?.isShowingWeather() ?: false)) {
                            val viewBinding = mainFragment.viewBinding
                            val bg = viewBinding.mainFragmentNavigation
                            bg.setBackgroundResource(mainFragment.weatherForecast!!.curFore.weatherBackground(true))
                        }
                    }
                } else {
                    var itemId = item.itemId
                    if (itemId != R.id.action_news) {
                        if (WeatherGlobal.useNewBackground) {
                            val navRoot = (nav2.binding as FragmentMainBinding).mainFragmentNavigation
                            navRoot.setBackgroundColor(ContextCompat.getColor(mainFragment.requireContext(), R.color.bg_navigation))
                            mainFragment.updateNavigationMenu()
                        }
                    } else if (!ArrayHelpers.containsElement(
                            arrayOf(SelectNewsReferrer.BACK_WEATHER, SelectNewsReferrer.BACK_MINE),
                            mainFragment.newsReferrer)) {
                        (AnalyticsProvider.analytics() as IAnalytics).track("tab_news_click")
                        // This is reached only when newsReferrer is neither BACK_WEATHER nor
                        // BACK_MINE, so coming back from those pages is not logged as a tab click.
                        val trackArgs = arrayOf(Pair("from", "click_tab"))
                        mainFragment.coroutineScope.track("tab_news_pv", *trackArgs)
                        mainFragment.newsReferrer = SelectNewsReferrer.CLICK_TAB
                    }
                    itemId = item.itemId
                    // This runs after the tracking, so a news click resets the bar colour whether
                    // or not it was logged.
                    if (itemId == R.id.action_news && WeatherGlobal.useNewBackground) {
                        val navRoot2 = (nav2.binding as FragmentMainBinding).mainFragmentNavigation
                        navRoot2.setBackgroundColor(ContextCompat.getColor(mainFragment.requireContext(), R.color.bg_navigation))
                        mainFragment.updateNavigationMenu()
                    }
                }
            }
            // Returning false lets the menu mark the clicked item as selected.
            return false
        }
    }

    override fun onMenuModeChange(builder: MenuBuilder) {
    }
}

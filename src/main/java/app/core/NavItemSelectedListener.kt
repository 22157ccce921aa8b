/*
 * Handles a bottom-navigation selection. The fragment switches to the page tagged for the item and
 * records the item id; then, per item, the handler tracks analytics and repaints the bar when the
 * new background is on. The weather tab tints the bar from the forecast only if a forecast exists,
 * the weather state is not an error and the weather fragment reports its weather visible. Other
 * tabs reset the bar to the plain navigation colour. News clicks are tracked only when the news
 * referrer is not a back-navigation one.
 */
package app.core

import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.google.android.material.navigation.NavigationBarView
import com.renrafen.lib.weather.util.IAnalytics
import com.renrafen.lib.weather.util.WeatherGlobal
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.FragmentMainBinding
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.util.SelectNewsReferrer
import com.weather.forecast.news.util.SelectWeatherReferrer

/**
 * A click on another bottom-navigation item: switches pages, tracks the tab and resets the bar
 * background.
 */
class NavItemSelectedListener(
    val owner: MainFragment,
    val binding: FragmentMainBinding
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The menu id maps to a content entry whose tag names the child fragment, both here and in
        // the weather lookup below.
        val tag = NavigationContent.fromMenuId(item.itemId).tagName
        val mainFragment = owner
        mainFragment.switchToPage(tag)
        mainFragment.selectedMenuId = item.itemId

        if (item.itemId == R.id.action_weather) {
            val selectWeatherReferrer = SelectWeatherReferrer.CLICK_TAB
            (AnalyticsProvider.analytics() as IAnalytics).track("tab_weather_click")
            if (WeatherGlobal.useNewBackground) {
                mainFragment.updateNavigationMenu()
                // isWeatherPageSelected is set only for an error state, so a failed load keeps the
                // bar untinted.
                val ok = mainFragment.weatherForecast != null && !mainFragment.isWeatherPageSelected
                val weatherTag = NavigationContent.fromMenuId(R.id.action_weather).tagName
                val weatherByTag = mainFragment.childFragmentManager.findFragmentByTag(weatherTag)
                val weatherFragment = weatherByTag as? WeatherFragment
                // k-style check runs even when ok is false, as both sides are always evaluated
                if (ok and (weatherFragment?.isWeatherVisible() ?: false)) {
                    val viewBinding = mainFragment.viewBinding
                    val bg = viewBinding.mainFragmentNavigation
                    bg.setBackgroundResource(mainFragment.weatherForecast!!.curFore.weatherBackground(true))
                }
            }
        } else {
            var itemId = item.itemId
            if (itemId != R.id.action_news) {
                if (WeatherGlobal.useNewBackground) {
                    val navRoot = binding.mainFragmentNavigation
                    navRoot.setBackgroundColor(ContextCompat.getColor(mainFragment.requireContext(), R.color.bg_navigation))
                    mainFragment.updateNavigationMenu()
                }
            } else if (mainFragment.newsReferrer !in arrayOf(SelectNewsReferrer.BACK_WEATHER, SelectNewsReferrer.BACK_MINE)) {
                (AnalyticsProvider.analytics() as IAnalytics).track("tab_news_click")
                // The event is sent with from=click_tab. The referrer then becomes CLICK_TAB,
                // which is not a back referrer, so later news clicks keep being tracked.
                val trackArgs = arrayOf(Pair("from", "click_tab"))
                AnalyticsProvider.analytics().track("tab_news_pv", *trackArgs)
                mainFragment.newsReferrer = SelectNewsReferrer.CLICK_TAB
            }
            // Tabs other than weather and news were repainted above, so this block repaints only
            // for news, with the same colour and menu update.
            itemId = item.itemId
            if (itemId == R.id.action_news && WeatherGlobal.useNewBackground) {
                val navRoot2 = binding.mainFragmentNavigation
                navRoot2.setBackgroundColor(ContextCompat.getColor(mainFragment.requireContext(), R.color.bg_navigation))
                mainFragment.updateNavigationMenu()
            }
        }
        // True lets the bar mark the clicked item as selected.
        return true
    }
}

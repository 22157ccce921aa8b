/*
 * Defines string tags for fragments, grouped into enums by screen area, with each constant holding
 * its tag in tagName. NavigationContent also turns a bottom-navigation menu id into a page through
 * fromMenuId, and newFragmentInstance then builds that page's fragment.
 */
package com.weather.forecast.news.ui.util

import androidx.fragment.app.Fragment
import com.weather.forecast.news.R
import com.weather.forecast.news.ui.mine.MineFragment
import com.weather.forecast.news.ui.news.NewsListFragment
import com.weather.forecast.news.ui.weather.WeatherFragment

class FragmentTags {

    enum class MainContent(val tagName: String) {
        MAIN("main_fragment"),
        QUICK_START("quick_start_fragment")
    }

    enum class QuickStart(val tagName: String) {
        PRIVACY("privacy_fragment"),
        EDIT_LOCATION("edit_location_fragment"),
        PRIVACYREFUSE("privacy_fragment_refuse")
    }

    enum class NavigationContent(val tagName: String) {
        NEWS("news_fragment"),
        WEATHER("weather_fragment"),
        MINE("mine_fragment");

        /**
         * Returns a new fragment on every call. The when covers all three constants, so adding a
         * constant stops compilation until a branch is added here.
         */
        fun newFragmentInstance(): Fragment {
            return when(this) {
                NEWS -> { NewsListFragment() }
                WEATHER -> { WeatherFragment() }
                MINE -> { MineFragment() }
            }
        }

        companion object {
            /**
             * The page of a bottom-navigation item; other ids throw.
             */
            fun fromMenuId(menuId: Int): NavigationContent {
                return when (menuId) {
                    // For example, R.id.action_weather resolves to WEATHER, whose tagName is
                    // "weather_fragment".
                    R.id.action_news -> NEWS
                    R.id.action_weather -> WEATHER
                    R.id.action_mine -> MINE
                    else -> throw IllegalArgumentException("unsupported menu id==>$menuId")
                }
            }
        }
    }
}

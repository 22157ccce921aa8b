/*
 * Hosts a bottom navigation bar with three pages (news, weather, mine), each a child fragment
 * added on demand under its tag and switched by hiding the old page and showing the new one. The
 * tag of the page on screen lives in prePageTagName, which survives recreation through the saved
 * state and wins over the launch arguments. The tab colors and icons come from selectedMenuId plus
 * the weather flags, and are read back from the weather fragment when it reports its own
 * visibility. viewBinding is only set in onViewCreated, so updateNavigationMenu,
 * updateBackgroundColor and setReferrer must not run before the view exists.
 */
package com.weather.forecast.news.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.AdRevenueListener
import app.core.AnalyticsProvider
import app.core.clearPreferences
import app.core.MainFlowCollector
import app.core.NavItemSelectedListener
import app.core.Referrer
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.repo.WeatherRepository
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import com.weather.forecast.news.R
import com.weather.forecast.news.data.geo.repo.LocationRepository
import com.weather.forecast.news.databinding.FragmentMainBinding
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.util.SelectNewsReferrer
import com.weather.forecast.news.util.SelectWeatherReferrer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import weather.forecast.base.BaseFragment

class MainFragment : BaseFragment(R.layout.fragment_main) {

    companion object {
        /**
         * Used only when neither the saved state nor the arguments name a page.
         */
        val DEFAULT_PAGE = NavigationContent.WEATHER

        /**
         * The boolean is read back in onCreate and the tag name in onViewCreated, both from these
         * arguments.
         */
        fun newInstance(isStartFromResidentOrPush: Boolean, initPage: NavigationContent): MainFragment {
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("key_is_start_from_resident_or_push", isStartFromResidentOrPush)
                    putString("init_page_tag_name", initPage.tagName)
                }
            }
        }
    }

    val viewModel by viewModels<MainViewModel>(factoryProducer = {
        MainViewModel.providerViewModelFactory(
            AnalyticsProvider.userRepository(),
            AnalyticsProvider.weatherRepository,
            AnalyticsProvider.locationRepository,
            AnalyticsProvider.newsRepository(),
            AnalyticsProvider.appSettings()
        )
    })
    /**
     * Tag of the page now shown, or null before the first switch; switchToPage hides the fragment
     * under this tag.
     */
    var prePageTagName: String? = null
    var newsReferrer = SelectNewsReferrer.CLICK_TAB
    private var weatherReferrer = SelectWeatherReferrer.CLICK_TAB

    /**
     * Mirrors the bar's selected item and decides which tab gets the highlight colour and icon
     * set.
     */
    var selectedMenuId = R.id.action_weather
    lateinit var viewBinding: FragmentMainBinding
    /**
     * Zero means no click has been accepted yet, so the first click always passes.
     */
    var lastClickTime = 0L
    val coroutineScope = MainScope()

    /**
     * Only accepted clicks move lastClickTime, so a burst cannot keep extending the window: with
     * an interval of 500, clicks at 1000, 1300 and 1600 give false, true, false.
     */
    fun isClickTooFrequent(): Boolean {
        if (lastClickTime != 0L && System.currentTimeMillis() - lastClickTime <= viewModel.clickInterval) {
            return true
        }
        lastClickTime = System.currentTimeMillis()
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Zero means the time was never stored, so the first open time is written once and never
        // overwritten.
        if (WeatherSP.getLong("app_first_open_time", 0L) == 0L) {
            WeatherSP.setLong("app_first_open_time", System.currentTimeMillis())
        }

        // Counts every onCreate, so a fragment recreated after a configuration change also adds
        // one.
        val appOpenTimes = WeatherSP.getLong("app_open_times", 0L) + 1
        Timber.tag("AppUtil").d("app open times=$appOpenTimes")
        WeatherSP.setLong("app_open_times", appOpenTimes)

        prePageTagName = savedInstanceState?.getString("key_pre_page_tag_name")
        arguments?.getBoolean("key_is_start_from_resident_or_push")

        viewModel.viewModelScope.launch { clearPreferences() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onViewCreated restore the same page after recreation instead of the page from the
        // arguments.
        outState.putString("key_pre_page_tag_name", prePageTagName)
    }

    /**
     * Either loading flag makes the tab styling ask the weather fragment whether weather is
     * visible; with both false it is taken as visible.
     */
    var weatherForecast: WeatherForecast? = null
    var isWeatherLoading = false
    var isWeatherPageSelected = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentMainBinding.bind(view)


        // Priority is the saved page, then the launch argument, then DEFAULT_PAGE.
        val initPageTagName = prePageTagName
            ?: arguments?.getString("init_page_tag_name")
            ?: DEFAULT_PAGE.tagName
        if (arguments?.getString("init_page_tag_name") == NavigationContent.WEATHER.tagName) {
            weatherReferrer = SelectWeatherReferrer.CLICK_TAB
        }

        viewBinding.mainFragmentNavigation.apply {
            // Set before any selection listener is attached, so this initial choice does not go
            // through NavItemSelectedListener and switchToPage is called directly instead; an
            // unknown tag throws.
            selectedItemId = when (initPageTagName) {
                NavigationContent.NEWS.tagName -> R.id.action_news
                NavigationContent.WEATHER.tagName -> R.id.action_weather
                NavigationContent.MINE.tagName -> R.id.action_mine
                else -> throw Exception("unsupported tag name==>$initPageTagName")
            }
            prePageTagName = initPageTagName
            selectedMenuId = selectedItemId
            switchToPage(NavigationContent.fromMenuId(selectedMenuId).tagName)
            // Clearing the tint lets the selector drawables show their own colours.
            itemIconTintList = null
            setOnItemSelectedListener(NavItemSelectedListener(this@MainFragment, this@MainFragment.viewBinding))
            setOnItemReselectedListener(AdRevenueListener(this@MainFragment))
        }
        // The flag lives in the ViewModel, so the location fetch starts once per ViewModel rather
        // than on every view recreation.
        if (!viewModel.isLoadStarted) {
            viewModel.isLoadStarted = true
            viewModel.viewModelScope.launch { viewModel.fetchAndEmitLocation() }
        }
        // Collection is bound to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.newsState.collect(MainFlowCollector(this@MainFragment)) }
    }

    /**
     * Returns the fragment already under the tag, or creates it, and commitNow puts it into the
     * manager before this returns; once state is saved no fragment is added and null may come
     * back.
     */
    fun findOrAddFragment(tagName: String?): Fragment? {
        if (tagName == null) return null
        var fragment = childFragmentManager.findFragmentByTag(tagName)
        if (fragment == null && !childFragmentManager.isStateSaved) {
            fragment = when (tagName) {
                NavigationContent.NEWS.tagName -> NavigationContent.NEWS.newFragmentInstance()
                NavigationContent.WEATHER.tagName -> NavigationContent.WEATHER.newFragmentInstance()
                NavigationContent.MINE.tagName -> NavigationContent.MINE.newFragmentInstance()
                else -> throw Exception("unsupported tag name==>$tagName")
            }
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container_layout, fragment, tagName)
                .commitNow()
        }
        return fragment
    }

    /**
     * Only the shown page may reach RESUMED, while the hidden one is capped at STARTED; with no
     * previous page the new one is just shown. prePageTagName is updated even when no fragment
     * could be found or added.
     */
    fun switchToPage(tagName: String?) {
        findOrAddFragment(tagName)?.also { newFragment ->
            findOrAddFragment(prePageTagName)?.let {
                childFragmentManager
                    .beginTransaction()
                    .hide(it)
                    .setMaxLifecycle(it, Lifecycle.State.STARTED)
                    .show(newFragment)
                    .setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
                    .commit()
            } ?: childFragmentManager
                .beginTransaction()
                .setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
                .show(newFragment)
                .commit()
        }
        prePageTagName = tagName
    }

    /**
     * Items 0, 1 and 2 are taken to be news, weather and mine in that order.
     */
    fun updateNavigationMenu() {
        viewBinding.mainFragmentNavigation.menu.getItem(0).apply {
            icon = ContextCompat.getDrawable(requireContext(), getBottomNavIcon(R.id.action_news))
            title = createColoredTitle(
                getBottomNavTextColor(R.id.action_news),
                getString(R.string.news)
            )
        }
        viewBinding.mainFragmentNavigation.menu.getItem(1).apply {
            icon = ContextCompat.getDrawable(
                requireContext(),
                getBottomNavIcon(R.id.action_weather)
            )
            title = createColoredTitle(
                getBottomNavTextColor(R.id.action_weather),
                getString(R.string.weather)
            )
        }
        viewBinding.mainFragmentNavigation.menu.getItem(2).apply {
            icon = ContextCompat.getDrawable(requireContext(), getBottomNavIcon(R.id.action_mine))
            title =
                createColoredTitle(getBottomNavTextColor(R.id.action_mine), getString(R.string.mine))
        }
    }

    /**
     * The colour span covers the whole title.
     */
    fun createColoredTitle(colorRes: Int, title: String): SpannableString {
        return SpannableString(title).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), colorRes)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * When weather is selected and visible, weather is white and the other tabs white_60;
     * otherwise the selected tab is colorPrimary and the rest unselected. Example: weather
     * selected, isWeatherLoading true, no weather fragment yet, so weatherVisible is false and
     * weather gets colorPrimary.
     */
    fun getBottomNavTextColor(menuId: Int): Int {
        val weatherSelected = selectedMenuId == R.id.action_weather
        val weatherVisible = if (isWeatherLoading || isWeatherPageSelected) {
            val weatherFragment = childFragmentManager.findFragmentByTag(
                NavigationContent.fromMenuId(
                    R.id.action_weather
                ).tagName
            ) as? WeatherFragment
            weatherFragment?.isWeatherVisible() ?: false
        } else {
            true
        }
        // Any id other than the three tabs throws.
        return when (menuId) {
            R.id.action_news -> if (weatherSelected && weatherVisible) {
                com.renrafen.lib.weather.R.color.white_60
            } else if (selectedMenuId == R.id.action_news) {
                R.color.colorPrimary
            } else {
                R.color.navigation_bar_item_text_unselect
            }

            R.id.action_weather -> if (weatherSelected) {
                if (weatherVisible) {
                    com.renrafen.lib.weather.R.color.white
                } else {
                    R.color.colorPrimary
                }
            } else {
                R.color.navigation_bar_item_text_unselect
            }

            R.id.action_mine -> if (weatherSelected && weatherVisible) {
                com.renrafen.lib.weather.R.color.white_60
            } else if (selectedMenuId == R.id.action_mine) {
                R.color.colorPrimary
            } else {
                R.color.navigation_bar_item_text_unselect
            }

            else -> throw IllegalStateException("no such menu")
        }
    }

    /**
     * Same visibility rule as getBottomNavTextColor; the test drawables are used for all three
     * tabs only when weather is both selected and visible.
     */
    fun getBottomNavIcon(menuId: Int): Int {
        val weatherSelected = selectedMenuId == R.id.action_weather
        val weatherVisible = if (isWeatherLoading || isWeatherPageSelected) {
            val weatherFragment = childFragmentManager.findFragmentByTag(
                NavigationContent.fromMenuId(
                    R.id.action_weather
                ).tagName
            ) as? WeatherFragment
            weatherFragment?.isWeatherVisible() ?: false
        } else {
            true
        }
        val test = weatherSelected && weatherVisible
        return when (menuId) {
            R.id.action_news -> if (test) R.drawable.sel_menu_news_test else R.drawable.sel_menu_news
            R.id.action_weather -> if (test) R.drawable.sel_menu_weather_test else R.drawable.sel_menu_weather
            R.id.action_mine -> if (test) R.drawable.sel_menu_mine_test else R.drawable.sel_menu_mine
            else -> throw IllegalStateException("no such menu")
        }
    }

    /**
     * Without the new background nothing changes, neither the bar colour nor the menu.
     */
    fun updateBackgroundColor() {
        if (WeatherGlobal.useNewBackground) {
            viewBinding.mainFragmentNavigation.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.bg_navigation
                )
            )
            updateNavigationMenu()
        }
    }

    /**
     * A news referrer is kept in newsReferrer, while a weather referrer only moves the selection;
     * the tab is set only when it differs, so reselect handling is not triggered.
     */
    fun setReferrer(referrer: Referrer) {
        when (referrer) {
            is SelectNewsReferrer -> {
                newsReferrer = referrer
                if (viewBinding.mainFragmentNavigation.selectedItemId != R.id.action_news) {
                    viewBinding.mainFragmentNavigation.selectedItemId = R.id.action_news
                }
            }

            is SelectWeatherReferrer -> {
                if (viewBinding.mainFragmentNavigation.selectedItemId != R.id.action_weather) {
                    viewBinding.mainFragmentNavigation.selectedItemId = R.id.action_weather
                }
            }
        }
    }
}

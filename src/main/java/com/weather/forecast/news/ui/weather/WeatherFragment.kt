/*
 * Runs the weather tab of the main screen. onViewCreated binds the layout, wires the header
 * toggles and pull-to-refresh, starts the collector coroutines, registers the network listener and
 * observes the activity-shared view model. setContent then fills every card from one
 * WeatherForecast, shows or hides the optional rain and AQI cards, asks the home-screen widgets to
 * update and may offer the notification guide. Results returned by detail screens come back
 * through ResultLaunchers and go either to showRateDialog or to a new location request. onResume
 * re-registers the back handler and may reload, and onPause drops a pending refresh.
 */
package com.weather.forecast.news.ui.weather

import app.core.AnalyticsProvider
import app.core.BannerAdHolder
import app.core.EditLocationNavigator
import app.core.FullScreenIntentDialog
import app.core.NetworkChangeTask
import app.core.RateDialog
import app.core.ResultLaunchers
import app.core.TimeUtils
import app.core.LoadingView
import app.core.UnitBubbleView
import app.core.WeatherClickListener
import app.core.WeatherContentLoader
import app.core.WeatherFragmentCollector
import app.core.WeatherFragmentRefresher
import app.core.loadWeatherCoroutine
import app.core.WeatherUnitCollectLambda
import app.core.WeatherWidgetHelper
import app.core.applyTopInsets
import app.core.dp
import app.core.showUpdateDialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.weather.R
import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.renrafen.lib.weather.model.CalculatePhaseData
import com.renrafen.lib.weather.model.WeatherForecast
import com.renrafen.lib.weather.util.WeatherGlobal
import com.renrafen.lib.weather.util.WeatherSP
import com.renrafen.lib.weather.util.WeatherUnitManager
import com.weather.forecast.news.R as AppR
import com.weather.forecast.news.ui.MainFragment
import com.weather.forecast.news.ui.MainShareViewModel
import com.weather.forecast.news.ui.MainViewModel
import com.weather.forecast.news.ui.WeatherDataState
import com.weather.forecast.news.ui.CheckBackActivity
import com.weather.forecast.news.ui.widget.WrongView
import com.weather.forecast.news.util.OpenEditLocationReferrer
import com.weather.forecast.news.util.SelectNewsReferrer

import kotlinx.coroutines.launch
import timber.log.Timber

import weather.forecast.base.BaseFragment

class WeatherFragment : BaseFragment(R.layout.fragment_weather),
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Not assigned in this class; onResume passes it, possibly null, to setLastUpdateTime on the
     * current weather view.
     */
    var forecast: WeatherForecast? = null
    /**
     * Created and first loaded in onViewCreated, loaded again in onResume when busy or collapsed,
     * and destroyed in onDestroyView.
     */
    private var bannerAd: BannerAdHolder? = null

    /**
     * Assigned at the start of onViewCreated; isWeatherVisible checks isInitialized, and the other
     * members read it directly.
     */
    lateinit var binding: FragmentWeatherBinding
    /**
     * While true, setRefreshState ignores every call; onPause stops the spinner, disables pulling
     * and clears it, so later setRefreshState calls take effect again.
     */
    private var refreshPending = false
    /**
     * Read by isDarkMode and by setContent, which tints the navigation bar only while this is
     * false; it is not set in this class.
     */
    private var isNewBgLoaded = false
    /**
     * Holds the back handler added in onResume, so the next onResume can remove it before adding a
     * fresh one and only one from this fragment stays registered.
     */
    private var backCallback: OnBackPressedCallback? = null

    /**
     * Dismissed with "other" and cleared once the fragment is hidden.
     */
    var pageTracker: UnitBubbleView? = null
    var locationKey: String? = null
    private val analytics = AnalyticsProvider.analytics()
    val unitManager = WeatherUnitManager.createWeatherUnitManager()

    /**
     * Combined with isNewBgLoaded in isDarkMode: when both are false, dark mode is forced.
     */
    var isActive: Boolean = true

    /**
     * Scoped to the parent fragment, so pages under the same parent share one instance;
     * requireParentFragment throws if there is no parent.
     */
    val mainViewModel: MainViewModel by viewModels({ requireParentFragment() })

    val shareViewModel: MainShareViewModel by activityViewModels()

    private val lazyInit by lazy {
        activity
    }

    /**
     * A Lazy object rather than a delegate, so callers go through .value; the view is built on
     * first access, which needs an attached context.
     */
    val loadingView = lazy { LoadingView(requireContext()) }

    val wrongView by lazy { WrongView(requireContext()) }

    /**
     * true asks the view model for the location again; false opens the location editor through
     * helper.launcher, so its result arrives in onEditLocation.
     */
    val onWrongClick = { isX: Boolean ->
            if (isX) {
                mainViewModel.getLocation(this@WeatherFragment)
            } else {
                EditLocationNavigator.open(requireContext(), OpenEditLocationReferrer.WEATHER_TAB_PAGE, helper.launcher)
            }
    }

    /**
     * Built during construction, before the init block assigns its callbacks; the launchers it
     * exposes are handed to the child views and to the location editor.
     */
    private val helper = ResultLaunchers(this)

    val networkMonitor = AnalyticsProvider.networkMonitor
    /**
     * Added in onViewCreated and removed in onDestroy.
     */
    private val networkListener = NetworkChangeTask(this, 1)

    /**
     * Each detail-screen result is passed to showRateDialog, which acts only when the returned
     * intent carries from = weather_second_page_back.
     */
    init {
        helper.onClickAir = { showRateDialog(it?.data) }
        helper.onChooseUnit = { showRateDialog(it?.data) }
        helper.onClickDay = { showRateDialog(it?.data) }
        helper.onClickHour = { showRateDialog(it?.data) }
        helper.onClickRadar = { showRateDialog(it?.data) }
        // A place picked in the editor (RESULT_OK) is located and loaded again.
        helper.onEditLocation = { if (it?.resultCode == Activity.RESULT_OK) mainViewModel.getLocation(this) }
    }

    /**
     * Example: isActive = false and isNewBgLoaded = false gives true; if either one is true, the
     * base class decides.
     */
    override fun isDarkMode(): Boolean {
        return if (!isActive && !isNewBgLoaded) {
            true
        } else super.isDarkMode()
    }

    /**
     * The radar view follows the fragment lifecycle by hand; onPause and onResume make the
     * matching calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.layoutWeatherRadar.onDestroy()
        networkMonitor.removeListener(networkListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerAd?.destroy()
    }

    /**
     * Leaving the page dismisses the tracker with reason "other" and drops the reference, so a
     * later hide does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden && pageTracker != null) {
            pageTracker?.dismiss("other")
            pageTracker = null
        }
    }

    /**
     * A pending refresh is cancelled rather than kept over the pause: the shared pending flag, the
     * spinner and pulling are all turned off.
     */
    override fun onPause() {
        super.onPause()
        binding.layoutWeatherRadar.onPause()
        if (refreshPending) {
            shareViewModel.hasPendingItems.value = false
            binding.weatherRefreshLayout.isRefreshing = false
            binding.weatherRefreshLayout.isEnabled = false
            refreshPending = false
        }
    }

    /**
     * Runs in the view lifecycle scope, so the refresh is cancelled if the view is destroyed.
     */
    override fun onRefresh() {
        viewLifecycleOwner.lifecycleScope.launch { WeatherFragmentRefresher(this@WeatherFragment).refresh() }
    }

    /**
     * The banner is reloaded when the holder reports busy or the slot is visible but under 20dp
     * tall, meaning nothing filled it.
     */
    override fun onResume() {
        if (bannerAd?.busy == true || (binding.bottomBanner.isVisible && binding.bottomBanner.height < 20.dp)) {
            bannerAd?.loadBanner(requireActivity(), binding.bottomBanner, "tab_weather", true)
        }
        // The dispatcher lets the most recently added enabled callback handle back, so re-adding
        // on each resume puts this handler ahead of any added in between; owning it by this
        // fragment keeps it active only while the fragment is started.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back never closes the screen here: unless showUpdateDialog returns true, it
                // records the news referrer, tracks the view and shows the "click again to exit"
                // toast.
                override fun handleOnBackPressed() {
                    val mainFragment = parentFragment as? MainFragment
                    if (mainFragment != null) {
                        if (!showUpdateDialog(mainFragment.context)) {
                            mainFragment.isClickTooFrequent()
                            mainFragment.setReferrer(SelectNewsReferrer.BACK_WEATHER)
                            analytics.track(
                                "tab_news_pv",
                                "from" to "weather_back"
                            )
                            Toast.makeText(
                                mainFragment.requireContext(),
                                AppR.string.click_again_to_exit,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                }
            }.also { backCallback = it })
        super.onResume()
        binding.layoutWeatherRadar.onResume()
        // A load coroutine is launched only when setLastUpdateTime returns true for the held
        // forecast.
        if (binding.currentWeatherView.setLastUpdateTime(forecast)) {
            viewLifecycleOwner.lifecycleScope.launch(
                block = loadWeatherCoroutine(this)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: every following step and most other members read binding.
        binding = FragmentWeatherBinding.bind(view)
        binding.toolbar.applyTopInsets()

        // The toolbar takes its selected look once the content is scrolled off the top, that is
        // when scrollY > 0.
        binding.weatherBackground.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbar.isSelected = scrollY > 0
        }

        binding.weatherRefreshLayout.run {
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    context,
                    AppR.color.bg_swipe_refresh
                )
            )
            setColorSchemeColors(ContextCompat.getColor(context, AppR.color.loading_indicator_color))
        }

        // Tapping the city name opens the location editor, the same path onWrongClick takes for
        // false.
        binding.tvLocation.setOnClickListener {
            EditLocationNavigator.open(requireContext(), OpenEditLocationReferrer.WEATHER_TAB_PAGE, helper.launcher)
        }
        // Whichever of the header icons is tapped flips its own selected state and copies it to
        // the other three, so all four always show the same state.
        binding.ivLocation.setOnClickListener {
            binding.run {
                ivLocation.isSelected = !ivLocation.isSelected
                tvLocation.isSelected = ivLocation.isSelected
                ivLocationDown.isSelected = ivLocation.isSelected
                ivUnitSettings.isSelected = ivLocation.isSelected
            }
        }
        binding.ivLocationDown.setOnClickListener {
            binding.run {
                ivLocationDown.isSelected = !ivLocationDown.isSelected
                tvLocation.isSelected = ivLocationDown.isSelected
                ivLocation.isSelected = ivLocationDown.isSelected
                ivUnitSettings.isSelected = ivLocationDown.isSelected
            }
        }
        binding.ivUnitSettings.setOnClickListener {
            binding.run {
                ivUnitSettings.isSelected = !ivUnitSettings.isSelected
                tvLocation.isSelected = ivUnitSettings.isSelected
                ivLocationDown.isSelected = ivUnitSettings.isSelected
                ivLocation.isSelected = ivUnitSettings.isSelected
                // Inside binding.run, this is the binding, so WeatherClickListener receives the
                // binding.
                WeatherClickListener(this, 2).onClick(ivUnitSettings)
            }
        }

        binding.weatherRefreshLayout.setOnRefreshListener(this)
        binding.weatherRefreshLayout.onStartScroll = {
        }
        // With the new background, each card gets 8dp side margins via setSideMargins.
        if (WeatherGlobal.useNewBackground) {
            binding.hourlyForecastView.setSideMargins()
            binding.dailyForecastView.setSideMargins()
            binding.weatherDetailView.setSideMargins()
            binding.layoutWeatherRadar.setSideMargins()
            binding.cardRainPrecipitation.setSideMargins()
            binding.addWidgetView.setSideMargins()

        }
        analytics.track("tab_weather_pv")
        // Both collectors run in the view lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { WeatherFragmentCollector(this@WeatherFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { WeatherUnitCollectLambda(this@WeatherFragment)() }
        networkMonitor.addListener(networkListener)
        shareViewModel.hasPendingItems.observe(viewLifecycleOwner) {
        }
        shareViewModel.resultLiveData.observe(viewLifecycleOwner) {
        }
        // The loading view is created on the first error value, since value triggers the lazy
        // construction.
        shareViewModel.errorLiveData.observe(viewLifecycleOwner) {
            // The loading view is visible while there is no error and hidden once an error is reported.
            loadingView.value.isVisible = !it
        }
        bannerAd = BannerAdHolder(2, false)
        bannerAd?.loadBanner(requireActivity(), binding.bottomBanner, "tab_weather", true)
    }

    fun setContent(binding: FragmentWeatherBinding, forecast: WeatherForecast) {
        val mainFragment = parentFragment as MainFragment
        // When this fragment is the one found under prePageTagName, the header icons and city text
        // switch to their white variants.
        if (this == mainFragment.findOrAddFragment(mainFragment.prePageTagName)) {
            this.binding.ivLocation.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), AppR.color.white))
            binding.tvLocation.setTextColor(ContextCompat.getColor(requireContext(), AppR.color.white))
            binding.ivLocationDown.setImageResource(R.drawable.ic_arrow_down_white)
            binding.ivUnitSettings.setImageResource(R.drawable.ic_unit_settings_white)
        }
        // With no city name in the forecast, a "choose your city" prompt is shown.
        binding.tvLocation.text = forecast.cityName ?: requireContext().getString(R.string.choose_your_city)
        val curFore = forecast.curFore
        // bg image
        binding.root.setBackgroundResource(curFore.weatherBackground())
        // The navigation bar takes the weather color only when the new background is on and not
        // yet loaded, the weather menu item is selected and isWeatherPageSelected is false.
        if (WeatherGlobal.useNewBackground && !isNewBgLoaded) {
            val parent = parentFragment as MainFragment
            val newBgColor = curFore.weatherNewBgColor
            if ((parent.selectedMenuId == AppR.id.action_weather) && parent.isWeatherPageSelected.not()) {
                parent.viewBinding.mainFragmentNavigation.setBackgroundResource(
                    newBgColor
                )
            }
        }
        // The fixed cards are made visible before their content is set; the rain and AQI cards
        // decide their own visibility below.
        updateContentVisibility(binding, View.VISIBLE)
        binding.currentWeatherView.setContent(
            forecast,
            helper.resultLauncher5,
            { startActivity(CheckBackActivity.createIntent(requireContext(), "noti", null)) },
            { startActivity(CheckBackActivity.createIntent(requireContext(), "location") { mainViewModel.getLocation(this) }) })
        // Launched in the fragment's lifecycleScope rather than the view's, so it can outlive a
        // destroyed view until the fragment itself is destroyed.
        lifecycleScope.launch { WeatherContentLoader(this@WeatherFragment)() }
        binding.hourlyForecastView.setContent(forecast, helper.resultLauncher2)
        // The rain card and its divider are shown only when the card's setContent returns true.
        if (binding.cardRainPrecipitation.setContent(forecast.hourForecasts, true, helper.resultLauncher2)) {
            binding.cardRainPrecipitation.isVisible = true
            binding.linePrecipitation.isVisible = true
        } else {
            binding.cardRainPrecipitation.isVisible = false
            binding.linePrecipitation.isVisible = false
        }
        binding.dailyForecastView.setContent(forecast, helper.resultLauncher3)
        binding.weatherDetailView.setContent(forecast, helper.resultLauncher2)
        // A null AQI hides the card and its divider; otherwise the card is filled and the current
        // resultLiveData value, if any, is assigned to itself so its observers receive it again.
        forecast.curFore.aqi.also {
            if (it == null) {
                binding.aqiInfoView.isVisible = false
                binding.lineAqi.isVisible = false
            } else {
                binding.aqiInfoView.isVisible = true
                binding.lineAqi.isVisible = true
                binding.aqiInfoView.setContent(it)
                shareViewModel.resultLiveData.let { liveData ->
                    if (liveData.value != null) {
                        liveData.value = liveData.value
                    }
                }
            }
        }

        binding.sunRiseSetView.setContent(forecast.curFore)
        // The moon phase is computed from the location's GMT offset in milliseconds.
        val lunarPhaseData = CalculatePhaseData(forecast.curFore.gmtOffsetMills).calculatePhaseData()
        binding.moonInfoView.setContent(lunarPhaseData, forecast.curFore.moonBackgroundColor())
        binding.addWidgetView.setContent(binding.lineWidget, lifecycleScope)

        val widgetList = WeatherWidgetHelper.widgetTypes
        // Sent through the global application context, so the update does not depend on this
        // fragment's context.
        val intent = Intent("com.weather.forecast.news.widget.weather.update.all")
        GlobalConfig.getInstance().globalContext.sendBroadcast(intent)
        Timber.tag("jdoe").d("setWeatherContent showDialog")
        showGuideDialog()
    }

    /**
     * Only the fixed cards and their dividers are listed; the rain, AQI-free and widget rows are
     * handled by setContent.
     */
    fun updateContentVisibility(binding: FragmentWeatherBinding, visibility: Int) {
        val visibleViews = mutableListOf<View>(
            binding.currentWeatherView,
            binding.hourlyForecastView,
            binding.dailyForecastView,
            binding.weatherDetailView,
            binding.aqiInfoView,
            binding.sunRiseSetView,
            binding.moonInfoView,
            binding.lineCurrent,
            binding.lineHourly,
            binding.lineDaily,
            binding.lineDetail,
            binding.lineAqi,
            binding.lineSun,

        )
        // A radar whose tag is true keeps its own visibility; any other tag, including null, lets
        // it and its divider follow the given value.
        if (binding.layoutWeatherRadar.tag != true) {
            visibleViews.add(binding.layoutWeatherRadar)
            visibleViews.add(binding.lineRadar)
        }
        visibleViews.forEach { view: View ->
            view.visibility = visibility
        }
    }

    /**
     * The requested state is applied only when no refresh is pending; otherwise the call is
     * dropped.
     */
    fun setRefreshState(isRefreshing: Boolean, isEnabled: Boolean) {
        if (!refreshPending) {
            binding.weatherRefreshLayout.run {
                this.isRefreshing = isRefreshing
                setEnabled(isEnabled)
            }
        }
    }

    /**
     * Returns false rather than throwing before onViewCreated has assigned binding.
     */
    fun isWeatherVisible(): Boolean {
        return this::binding.isInitialized && binding.currentWeatherView.isVisible
    }

    /**
     * The cast needs ConstraintLayout parameters; left and right become 8dp, top and bottom stay,
     * and reassigning layoutParams applies the change.
     */
    private fun View.setSideMargins() {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.setMargins(
            8.dp.toInt(),
            params.topMargin,
            8.dp.toInt(),
            params.bottomMargin
        )
        layoutParams = params
    }


    /**
     * Needs no error, a Success state in newsState, an attached activity and an access date
     * different from today's stamp.
     */
    fun showGuideDialog() {
        if (shareViewModel.errorLiveData.value != true &&
            mainViewModel.newsState.value is WeatherDataState.Success
        ) {
            activity?.also AC@{ activity ->
                Timber.tag("jdoe").d("showDialog checkShow!!")
                if (AnalyticsProvider.settings().accessPageDate != TimeUtils.currentDateStamp) {

                    // Below API 33 the runtime permission does not exist, so only the
                    // notifications-enabled check decides; if notifications are enabled, nothing
                    // is shown.
                    if (Build.VERSION.SDK_INT < 33
                        || ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED){
                        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                            return
                        }
                    }
                    // The dialog tag carries the count, e.g. 1 gives "guide1"; from 3 onward
                    // nothing is shown, and the count is not changed here.
                    val showTime = AnalyticsProvider.settings().accessNotiPageTimes
                    if (showTime < 3) {
                        FullScreenIntentDialog(
                            activity,
                            "guide$showTime"
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Acts only for intents marked from = weather_second_page_back, and only while the submit flag
     * is false.
     */
    fun showRateDialog(intent: Intent?) {
        if (intent?.getStringExtra("from") == "weather_second_page_back") {
            context?.also {

                val spValue = WeatherSP.getBoolean("rate_dialog_click_submit", false)
                Timber.tag("RateDialog").d("hasClickSubmit=$spValue")
                if (!spValue) {
                    var rateDialogShowTimes = WeatherSP.getLong("rate_dialog_show_times", 0L)
                    Timber.tag("RateDialog").d("times=$rateDialogShowTimes")
                    // A stored count of 2 or more ends here.
                    if (rateDialogShowTimes < 2) {
                        rateDialogShowTimes = WeatherSP.getLong("rate_dialog_show_times", 0L)
                        Timber.tag("RateDialog").d("canShowRateDialog=${RateDialog.isShowing}")
                        // The dialog is shown only when the count is 0 and RateDialog.isShowing is
                        // true; the count becomes 1 and the first show time is stored before show
                        // is called.
                        if (rateDialogShowTimes == 0L && RateDialog.isShowing) {
                            WeatherSP.setLong("rate_dialog_show_times", 1L)
                            WeatherSP.setLong(
                                "rate_dialog_first_show_time",
                                System.currentTimeMillis()
                            )
                            RateDialog(it, "guide1").show()
                        }
                    }

                }
            }
        }
    }
}

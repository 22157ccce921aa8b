package com.weather.forecast.news.ui

import app.core.BG
import app.core.Jc0
import app.core.LJ
import app.core.Lt
import app.core.Y50
import app.core.gv
import app.core.o5
import app.core.s80
import app.core.un

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.splashscreen.SplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.renrafen.lib.appusage.AppUseInfo
import com.renrafen.lib.weather.model.DayForecast
import com.renrafen.lib.weather.model.HourForecast
import com.renrafen.lib.weather.model.WarningForecast
import com.renrafen.lib.weather.ui.current.alert.WeatherAlertActivity
import com.renrafen.lib.weather.ui.daily.DailyDetailActivity
import com.renrafen.lib.weather.ui.hourly.HourlyDetailActivity
import com.renrafen.lib.weather.util.OpenDailyDetailReferrer
import com.renrafen.lib.weather.util.OpenHourlyDetailReferrer
import com.renrafen.lib.weather.util.OpenWeatherAlertReferrer
import com.lanbelor.ads.AmberAdSdk
import com.weather.forecast.news.R
import com.weather.forecast.news.databinding.ActivityMainBinding
import com.weather.forecast.news.push.base.PushScene
import com.weather.forecast.news.ui.news.NewsFrom
import com.weather.forecast.news.ui.news.summary.NewsSummaryActivity
import com.weather.forecast.news.ui.quickstart.QuickStartMainFragment
import com.weather.forecast.news.ui.util.FragmentTags.MainContent
import com.weather.forecast.news.ui.util.FragmentTags.NavigationContent
import com.weather.forecast.news.ui.weather.WeatherFragment
import com.weather.forecast.news.util.SelectNewsReferrer
import com.weather.forecast.news.util.SelectWeatherReferrer

import common.ActivityHandler
import common.AdLoadTask
import common.AdLoader
import common.AdManagers
import common.AdShownFilter
import common.AdWaitCollector
import common.AdWaitTicker
import app.core.AnalyticsProvider
import common.DeferredAction
import common.EmitIntentBlock
import common.FirstAdCallback
import common.LaunchStartedBlock
import common.LaunchState
import app.core.LoadingDialog
import common.MainHost
import common.NewIntentBlock
import common.PermissionCallback
import common.PostedTask
import common.Prefs
import common.Promotions
import common.PushChannelBlock
import common.PushClickBlock
import common.PushIntents
import common.StartupBlock
import common.StatusBars
import common.WidgetIntents

import kotlin.jvm.internal.Ref

import weather.forecast.base.BaseActivity

class MainActivity : BaseActivity(), MainHost {

    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startLoadingAd(
            activity: MainActivity,
            unitId: String,
            startUnitId: String,
            isCanShowAd: Boolean,
            isOpenAd: Boolean
        ) {
            activity.isOpenAd = isOpenAd
            activity.mainHandler.removeCallbacksAndMessages(null)
            Y50.a_5.a("handleNullSavedInstanceState: startUnitId = $startUnitId,isCanShowAd = $isCanShowAd,isOpenAd = $isOpenAd")
            val timeout: Long
            val adTask: AdLoadTask?
            if (isCanShowAd) {
                AdManagers.launchAd.preload(activity, startUnitId, unitId)
                timeout = if (isOpenAd) 8000L else 10000L
                if (isOpenAd) {
                    activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_AD_TIMEOUT_OPEN, timeout)
                } else {
                    activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_AD_TIMEOUT, timeout)
                }
                Y50.a_5.a("handleNullSavedInstanceState: startUnitId = $startUnitId")
                activity.adShowing = true
                adTask = AdLoadTask(activity, unitId, startUnitId, isOpenAd)
            } else {
                timeout = 3000L
                activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_RESUME_CHECK, 3000L)
                adTask = null
            }
            activity.window?.decorView.let {
                if (it is ViewGroup) {
                    it.post(PostedTask(3, activity, timeout, adTask, it))
                }
            }
        }

        @JvmStatic
        fun startLaunchFlow(
            activity: MainActivity,
            isRecreate: Boolean,
            isEnableQuick: Boolean,
            isAboutRefuse: Boolean,
            savedInstanceState: Bundle?
        ) {
            Y50.a_5.a("launchStarted isEnableQuick = $isEnableQuick,isAboutRefuse = $isAboutRefuse,isRecreate = $isRecreate,savedInstanceState = $savedInstanceState")
            val isWidgetClick = WidgetIntents.isWidgetClick(activity.intent)
            val isFromPush = activity.intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 } != null
            activity.lifecycleScope.launchWhenStarted(
                LaunchStartedBlock(
                    isEnableQuick,
                    activity,
                    isAboutRefuse,
                    savedInstanceState,
                    isWidgetClick,
                    isFromPush,
                    isRecreate,
                    null
                )
            )
        }

        @JvmStatic
        fun showAdSafely(activity: MainActivity, loader: AdLoader?) {
            try {
                loader?.show()
            } catch (e: IllegalStateException) {
                Lt.a().b(e)
                Y50.a_5.j("com.weather.forecast")
                Y50.a_5.c("Only can be called when state is waiting")
            }
        }

        // 移除启动页并停用 loading 期间的返回拦截
        @JvmStatic
        fun dismissSplash(activity: MainActivity) {
            StatusBars.apply(activity, activity.isDarkMode())
            (activity.window?.decorView as? ViewGroup)?.removeView(activity.splashView)
            activity.isOpenAdShowing = false
            activity.mainShareViewModel.hasPendingItems.value = false
            activity.loadingCallback.isEnabled = false
        }

        @JvmStatic
        fun showContentFragment(activity: MainActivity, content: MainContent) {
            if (activity.supportFragmentManager.findFragmentByTag(content.tagName) == null) {
                val fragment = when (content) {
                    MainContent.QUICK_START -> QuickStartMainFragment()
                    MainContent.MAIN -> {
                        if (activity.intent.getStringExtra("extra_news_id") != null) {
                            MainFragment.newInstance(true, NavigationContent.NEWS)
                        } else {
                            MainFragment.newInstance(false, NavigationContent.WEATHER)
                        }
                    }
                }
                activity.supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.main_fragment_container,
                        fragment,
                        content.tagName
                    )
                    .commitAllowingStateLoss()
            }
        }

        @JvmStatic
        fun trackAppOpen(activity: MainActivity, isFirstOpen: Boolean, isOpenAdCheck: Boolean) {
            if (activity.intent.getStringExtra("type") == "restart") return
            val pushId =
                activity.intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }

            if (AppUseInfo.getInstance().openCount == 0) {
                activity.analytics.track("app_first_open", autoStartCheck = true)
            } else if (
                (pushId == null && !isFirstOpen) || (isOpenAdCheck && pushId != null && !isFirstOpen)
            ) {
                activity.analytics.track("app_open_except_first", autoStartCheck = true)
            }

            if (!isFirstOpen) {
                activity.trackOpen()
            }
        }
    }

    internal var isWaitingActivityResult = false
    private var isNewIntent = false
    private var isOpenAdShowing = false
    private var isOpenAd = false
    private var adShowing = false
    private var isResumed = false

    private lateinit var binding: ActivityMainBinding

    private val analytics = AnalyticsProvider.analytics()
    private val loadingViewModel by viewModels<LoadingViewModel>()

    private val splashViewLazy = BG.b(DeferredAction(this, 3))
    private val splashView get() = splashViewLazy.value

    private var adLoader: AdLoader? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback(10))

    private val mainShareViewModelLazy = viewModels<MainShareViewModel>()
    private val mainShareViewModel get() = mainShareViewModelLazy.value

    val MSG_LOADING_START = 1
    val MSG_AD_TIMEOUT_OPEN = 2
    val MSG_AD_TIMEOUT = 3
    val MSG_RESUME_CHECK = 4
    val MSG_TIMEOUT_FIVE = 5
    val MSG_TIMEOUT_SIX = 6

    private val mainHandler = ActivityHandler(this, Looper.getMainLooper(), 1)
    private val loadingCallback = object : OnBackPressedCallback(true) {
        var lastBackTime = 0L
        override fun handleOnBackPressed() {
            if (SystemClock.elapsedRealtime() - lastBackTime > 1000) { //过滤掉 1s 内快速点击的 back
                lastBackTime = SystemClock.elapsedRealtime()
                AnalyticsProvider.analytics().track("loading_back_press")
            }
        }
    }

    // 等待其他页面返回结果期间拦截按下事件
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isWaitingActivityResult) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SplashScreen.installSplashScreen(this)
        super.onCreate(savedInstanceState)

        if (s80.u(this)) {
            AmberAdSdk.getInstance().showConsentFormIfRequiredWhenReady()
        }

        val isRecreate = savedInstanceState != null
        isNewIntent = false

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        Y50.a_5.a("removePushExtra start")
        if (isRecreate || (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            Y50.a_5.a("real removePushExtra")
            // 页面重建或从最近任务进入时清除 push 参数
            intent.removeExtra("extra_push_bundle")
            intent.removeExtra("extra_push_id")
            intent.removeExtra("extra_news_id")
        }
        if (!isRecreate) {
            LaunchState.startTime = 0L
        }
        handlePushIntent(false)

        Jc0.h(lifecycleScope, null, null, StartupBlock(this, isRecreate, savedInstanceState, null), 3)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val show = Prefs.get(this, false, "is_show_notification_pms") as Boolean
            if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                Prefs.put(this, true, "is_show_notification_pms")
            }
        }
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isOpenAdShowing = false
        isNewIntent = true
        setIntent(intent)
        Y50.a_5.c("onNewIntent")
        releaseAdLoader()
        Jc0.h(lifecycleScope, null, null, NewIntentBlock(this, null), 3)
        handlePushIntent(true)
        val notificationConfig = AnalyticsProvider.settings().notificationEnabled
        lifecycleScope.launchWhenStarted(PushClickBlock(this, intent, notificationConfig, null))
    }

    override fun onPause() {
        super.onPause()
        if (isWaitingActivityResult) {
            val mainFragment =
                supportFragmentManager.findFragmentByTag(MainContent.MAIN.tagName) as? MainFragment
            val weatherFragment: WeatherFragment? =
                mainFragment?.childFragmentManager?.findFragmentByTag(NavigationContent.fromMenuId(R.id.action_weather).tagName) as? WeatherFragment
            weatherFragment.let {
                it?.durationTracker?.let { tracker ->
                    tracker.finish("other")
                    it.durationTracker = null
                }
            }
        }
    }

    override fun onResume() {
        isWaitingActivityResult = false
        super.onResume()
        isResumed = true
        if (isOpenAdShowing && !isNewIntent) {
            mainHandler.sendEmptyMessageDelayed(MSG_RESUME_CHECK, 1000)
        }
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
        isNewIntent = false
        if (adShowing) {
            isOpenAdShowing = true
            adShowing = false
            mainHandler.removeCallbacksAndMessages(null)
        }
        releaseAdLoader()
    }

    private fun releaseAdLoader() {
        try {
            adLoader?.destroy()
        } catch (e: Exception) {
            Lt.a().b(e)
            Y50.a_5.j("com.weather.forecast")
            Y50.a_5.c("Only can be called when state is waiting")
        }

        adLoader = null
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        isWaitingActivityResult = true
        super.startActivityForResult(intent, requestCode, options)
    }

    internal fun trackOpen() {
        val pushId = intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }
        val newsId = intent.getStringExtra("extra_news_id")
        val from = when {
            WidgetIntents.isWidgetClick(intent) -> "widget"
            pushId == null -> "icon"
            newsId == null -> "push_weather"
            else -> "push_news"
        }
        analytics.track("app_open", "from" to from, autoStartCheck = true)
    }

    private fun handlePushIntent(isNewIntent: Boolean) {
        //处理Push
        PushIntents.getPushConfig(intent)?.let { pushConfig ->
            val pushId = intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }
            val config = PushIntents.getPushConfig(intent)
            val pushId1 = PushScene.nameOf(config?.scene) ?: ""
            val pushChannel = config?.type ?: ""
            val newsId = intent.getStringExtra("extra_news_id")
            Jc0.h(AnalyticsProvider.appScope(), null, null, PushChannelBlock(pushChannel, null), 3)
            val isSupplementary = config?.isSupplementary ?: false

            val trackData = mutableMapOf<String, String>()
            trackData["channel"] = pushChannel
            trackData["scene"] = pushId1
            trackData["isSupplementary"] = isSupplementary.toString()
            newsId?.let {
                trackData["news_id"] = it
            }

            AnalyticsProvider.analytics().track("push_enter", *trackData.toList().toTypedArray())

            if (pushId == 10002) {
                Promotions.record(
                    this@MainActivity,
                    16,
                    "click_news"
                )
            } else if (pushId == 10001) {
                Promotions.record(
                    this@MainActivity,
                    32,
                    "click_weather"
                )
            } else {
                PushIntents.reportClick(pushChannel, pushId, true)
            }
            val newsIdFromPush = intent.getStringExtra("extra_news_id")
            //push部分 content

            val intentContent = if (newsIdFromPush != null) {
                Intent(this, NewsSummaryActivity::class.java)
                    .putExtra("extra_key_news_id", newsIdFromPush)
                    .putExtra(
                        "extra_key_from",
                        "noti_news"
                    )
                    .putExtra(
                        "extra_key_specific_from",
                        NewsFrom.ToSummaryFrom.RESIDENT.from
                    )
            } else {
                val warningForecast = try {
                    intent.getBundleExtra("extra_push_bundle")?.let {
                        BundleCompat.getParcelable(it, "extra_warning", WarningForecast::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Lt.a().b(e)
                    null
                }

                if (warningForecast != null) {
                    WeatherAlertActivity.createIntent(
                        this,
                        warningForecast,
                        OpenWeatherAlertReferrer.PUSH_WARNING
                    )
                } else {
                    val listDaily = try {
                        intent.getBundleExtra("extra_push_bundle")?.let {
                            BundleCompat.getParcelableArrayList(it, "extra_daily", DayForecast::class.java)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Lt.a().b(e)
                        null
                    }

                    if (listDaily != null) {
                        val referrer = when (pushId) {
                            10001 -> OpenDailyDetailReferrer.NOTI_ONGOING
                            else -> OpenDailyDetailReferrer.NOTI_FUTURE
                        }
                        DailyDetailActivity.createIntent(this, listDaily, referrer)
                    } else {
                        val listHourly = try {
                            intent.getBundleExtra("extra_push_bundle")?.let {
                                BundleCompat.getParcelableArrayList(it, "extra_hourly", HourForecast::class.java)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Lt.a().b(e)
                            null
                        }

                        if (listHourly != null) {
                            val referrer = when (pushId) {
                                10007 -> OpenHourlyDetailReferrer.NOTI_UV
                                else -> OpenHourlyDetailReferrer.NOTI_CHANGE
                            }
                            HourlyDetailActivity.createIntent(this, listHourly, referrer)
                        } else {
                            val cls = intent.getSerializableExtra("to_class") as? Class<*>?
                            cls?.let {
                                Intent(this@MainActivity, it)
                            }
                        }
                    }
                }
            }

            if (intentContent != null) {
                Y50.a_5.c("handleIntent")
                val model = mainShareViewModel
                Jc0.h(model.viewModelScope, LJ.a_5, null, EmitIntentBlock(model, intentContent, null), 2)
            }

            if (pushConfig.type == "weather_aqi" || pushConfig.type == "weather_sunset") {
                mainShareViewModel.pendingPushType.value = pushConfig.type
            }
        }

        //处理widget
        if (WidgetIntents.isWidgetClick(intent)) {
            intent.getStringExtra("type")?.let {
                AnalyticsProvider
                    .analytics()
                    .track("widget_click", "type" to it)
            }

            val listDaily = try {
                intent.getBundleExtra("extra_bundle")?.let {
                    BundleCompat.getParcelableArrayList(it, "extra_daily", DayForecast::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Lt.a().b(e)
                null
            }

            val intentContent = if (listDaily != null) {
                DailyDetailActivity.createIntent(
                    this,
                    listDaily,
                    OpenDailyDetailReferrer.WIDGET
                )
            } else {
                val listHourly = try {
                    intent.getBundleExtra("extra_bundle")?.let {
                        BundleCompat.getParcelableArrayList(it, "extra_hourly", HourForecast::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Lt.a().b(e)
                    null
                }

                if (listHourly != null) {
                    HourlyDetailActivity.createIntent(
                        this,
                        listHourly,
                        OpenHourlyDetailReferrer.WIDGET
                    )
                } else {
                    null
                }
            }

            if (intentContent != null) {
                val model = mainShareViewModel
                Jc0.h(model.viewModelScope, LJ.a_5, null, EmitIntentBlock(model, intentContent, null), 2)
            }
        }
        if (isNewIntent) {
            // 根据 push 内容选中首页对应 tab
            selectReferrerFromIntent()
        }
    }

    fun selectReferrerFromIntent() {
        val referrer = when {
            intent.getStringExtra("extra_news_id") != null -> SelectNewsReferrer.PUSH
            else -> SelectWeatherReferrer.PUSH
        }

        val mainFragment = supportFragmentManager.findFragmentByTag(MainContent.MAIN.tagName) as? MainFragment
        mainFragment?.applyReferrer(referrer)
    }

    // 展示首个插屏广告并等待其结束
    suspend fun waiteFirstADLoading() {
        val firstAdDialog = LoadingDialog(this, R.style.NewDialogStyle)
        firstAdDialog.show()
        val isShown = Ref.BooleanRef()
        val firstAdId = AdManagers.interstitial.load(
            this,
            "first_insert_ad",
            "YOUR_AD_UNIT_ID",
            FirstAdCallback(firstAdDialog, this, isShown)
        )
        val shownFilter = AdShownFilter(isShown, null)
        val destroyAction = DeferredAction(firstAdId, 4)
        val isFinished = Ref.BooleanRef()
        val tickerFlow = s80.s(gv(AdWaitTicker(isFinished, null)), un.b)
        s80.q(o5(tickerFlow, shownFilter, 3), AdWaitCollector(isFinished, this, destroyAction, null))
    }
}

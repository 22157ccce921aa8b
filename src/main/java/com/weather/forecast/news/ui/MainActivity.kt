/*
 * Runs the app's launch sequence and hosts its main screen. onCreate shows a splash view and
 * blocks back presses while launch ads load, then hands off to launchMain. The companion helpers
 * load the launch ad or let it time out, remove the splash, and install the quick-start or main
 * fragment. handlePushIntent turns push and widget intents into a detail-screen Intent and emits
 * it through MainShareViewModel. It does not start that screen itself. Ad timeouts are messages
 * posted to mainHandler, and flags such as isOpenAdShowing, isNewIntent and needResumeTimeout
 * carry ad state across onStop, onNewIntent and onResume.
 */
package com.weather.forecast.news.ui

import android.Manifest
import android.content.ComponentName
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
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.ActivityContract
import app.core.AdLoader3
import app.core.LaunchAdFlow
import app.core.NewIntentHandler
import app.core.WeatherWidgetHelper
import app.core.applyEdgeToEdge
import app.core.getPushConfig
import app.core.launchMain
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extensions.isNetworkAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import timber.log.Timber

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
import com.weather.forecast.news.ui.widget.LogoLoadingView
import com.weather.forecast.news.util.SelectNewsReferrer
import com.weather.forecast.news.util.SelectWeatherReferrer

import common.ActivityHandler
import common.AdLoadTask
import common.AdManagers
import common.AdShownFilter
import common.AdWaitCollector
import common.AdWaitTicker
import app.core.AnalyticsProvider
import common.EmitIntentBlock
import common.FirstAdCallback
import common.LaunchState
import app.core.LoadingDialog
import common.PermissionCallback
import common.PostedTask
import common.Prefs
import common.Promotions
import common.PushChannelBlock
import common.PushIntents

import kotlin.jvm.internal.Ref

import weather.forecast.base.BaseActivity

class MainActivity : BaseActivity(), ActivityContract {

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
            // isOpenAd is stored first. Every pending handler message is then dropped, so a
            // timeout armed by an earlier load cannot fire during this one.
            activity.isOpenAd = isOpenAd
            activity.mainHandler.removeCallbacksAndMessages(null)
            Timber.d("handleNullSavedInstanceState: startUnitId = $startUnitId,isCanShowAd = $isCanShowAd,isOpenAd = $isOpenAd")
            val timeout: Long
            val adTask: AdLoadTask?
            if (isCanShowAd) {
                AdManagers.launchAd.loadAd(activity, startUnitId, unitId)
                timeout = if (isOpenAd) 8000L else 10000L
                if (isOpenAd) {
                    activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_AD_TIMEOUT_OPEN, timeout)
                } else {
                    activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_AD_TIMEOUT, timeout)
                }
                Timber.d("handleNullSavedInstanceState: startUnitId = $startUnitId")
                activity.adShowing = true
                adTask = AdLoadTask(activity, unitId, startUnitId, isOpenAd)
            } else {
                // With no ad, only a 3000 ms MSG_RESUME_CHECK is armed, and PostedTask receives a
                // null task.
                timeout = 3000L
                activity.mainHandler.sendEmptyMessageDelayed(activity.MSG_RESUME_CHECK, 3000L)
                adTask = null
            }
            // The task goes onto the decor view's message queue, so it runs after the current
            // main-thread work finishes. Nothing is posted when the decor view is not a ViewGroup.
            activity.window?.decorView.let {
                if (it is ViewGroup) {
                    it.post(PostedTask(activity, adTask, it))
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
            Timber.d("launchStarted isEnableQuick = $isEnableQuick,isAboutRefuse = $isAboutRefuse,isRecreate = $isRecreate,savedInstanceState = $savedInstanceState")
            // Widget and push origin are read from the intent before the coroutine starts. A push
            // id of -1, meaning absent, counts as not from push.
            val isWidgetClick = WeatherWidgetHelper.isWidgetWeatherIntent(activity.intent)
            val isFromPush = activity.intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 } != null
            // launchWhenStarted suspends the flow whenever the activity drops below STARTED, so
            // the launch ad flow does not advance in the background.
            activity.lifecycleScope.launchWhenStarted {
                LaunchAdFlow(
                    isEnableQuick,
                    activity,
                    isAboutRefuse,
                    savedInstanceState,
                    isWidgetClick,
                    isFromPush,
                    isRecreate
                ).run()
            }
        }

        @JvmStatic
        fun showAdSafely(activity: MainActivity, loader: AdLoader3?) {
            // show() can throw IllegalStateException when the loader is not in its waiting state.
            // The exception is recorded to Crashlytics and logged instead of crashing the launch,
            // and a null loader does nothing.
            try {
                loader?.show()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Timber.tag("com.weather.forecast")
                Timber.i("Only can be called when state is waiting")
            }
        }

        // 移除启动页并停用 loading 期间的返回拦截
        @JvmStatic
        fun dismissSplash(activity: MainActivity) {
            // Edge-to-edge is reapplied with the current dark-mode setting at the moment the
            // splash is removed.
            applyEdgeToEdge(activity, activity.isDarkMode())
            (activity.window?.decorView as? ViewGroup)?.removeView(activity.splashView)
            // Resetting isOpenAdShowing stops onResume from scheduling another resume check, and
            // clearing hasPendingItems signals through the shared view model that loading has
            // ended.
            activity.isOpenAdShowing = false
            activity.mainShareViewModel.hasPendingItems.value = false
            activity.loadingCallback.isEnabled = false
        }

        @JvmStatic
        fun showContentFragment(activity: MainActivity, content: MainContent) {
            // Nothing is replaced when a fragment with this tag already exists, so a fragment
            // restored after recreation is kept.
            if (activity.supportFragmentManager.findFragmentByTag(content.tagName) == null) {
                val fragment = when (content) {
                    MainContent.QUICK_START -> QuickStartMainFragment()
                    MainContent.MAIN -> {
                        // A news id in the intent opens MainFragment on the news tab with true as
                        // its first argument. Otherwise it opens on the weather tab with false.
                        if (activity.intent.getStringExtra("extra_news_id") != null) {
                            MainFragment.newInstance(true, NavigationContent.NEWS)
                        } else {
                            MainFragment.newInstance(false, NavigationContent.WEATHER)
                        }
                    }
                }
                // commitAllowingStateLoss lets the replace proceed even after state has been
                // saved. The fragment change is lost if the activity is then killed before saving
                // again.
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
            // Intents whose type extra is restart are not counted as opens at all.
            if (activity.intent.getStringExtra("type") == "restart") return
            val pushId =
                activity.intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }

            // When openCount is 0, only app_first_open is logged. On a later open with isFirstOpen
            // false, a launch without a push logs app_open_except_first, but a push launch logs it
            // only when isOpenAdCheck is true. When isFirstOpen is true, neither
            // app_open_except_first nor app_open is logged.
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

    /**
     * Set in startActivityForResult and cleared at the top of onResume. While it is true,
     * dispatchTouchEvent swallows ACTION_DOWN and onPause dismisses the weather page tracker.
     */
    internal var isWaitingActivityResult = false
    /**
     * True from onNewIntent until the next onStop, so onResume skips the delayed resume check when
     * a new intent caused the resume.
     */
    private var isNewIntent = false
    /**
     * Set in onStop when a launch ad was showing. With isNewIntent false, it makes onResume post
     * MSG_RESUME_CHECK after 1000 ms.
     */
    internal var isOpenAdShowing = false
    internal var needResumeTimeout = false
    private var isOpenAd = false
    /**
     * Set when a launch ad load starts. onStop turns it into isOpenAdShowing and clears all
     * pending handler timeouts.
     */
    private var adShowing = false
    private var isResumed = false

    private lateinit var binding: ActivityMainBinding

    private val analytics = AnalyticsProvider.analytics()
    private val loadingViewModel by viewModels<LoadingViewModel>()

    /**
     * The logo loading view is created on first access of splashView and shares mainShareViewModel
     * with the activity.
     */
    private val splashViewLazy = lazy { LogoLoadingView(this, mainShareViewModel) }
    internal val splashView get() = splashViewLazy.value

    internal var adLoader: AdLoader3? = null
    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionCallback())

    private val mainShareViewModelLazy = viewModels<MainShareViewModel>()
    internal val mainShareViewModel get() = mainShareViewModelLazy.value

    /**
     * Message codes handled by ActivityHandler. They are instance values, so the companion helpers
     * read them through the activity reference.
     */
    val MSG_LOADING_START = 1
    val MSG_AD_TIMEOUT_OPEN = 2
    val MSG_AD_TIMEOUT = 3
    val MSG_RESUME_CHECK = 4
    val MSG_TIMEOUT_FIVE = 5
    val MSG_TIMEOUT_SIX = 6

    /**
     * All ad timeouts are posted through this main-looper handler, so one
     * removeCallbacksAndMessages(null) call cancels all of them.
     */
    internal val mainHandler = ActivityHandler(this, Looper.getMainLooper())
    /**
     * Enabled from creation, so during loading a back press never finishes the activity and only
     * logs loading_back_press. For presses at t, t+400 ms and t+1200 ms, the first and third are
     * logged.
     */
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
        // Only ACTION_DOWN is consumed, so no new gesture can start. Move and up events of a
        // gesture that began earlier still pass through.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isWaitingActivityResult) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate so the system splash hands over to
        // this activity's content.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // The consent form is requested only when a network is available.
        if (isNetworkAvailable(this)) {
            AmberAdSdk.getInstance().showConsentFormIfRequiredWhenReady()
        }

        val isRecreate = savedInstanceState != null
        isNewIntent = false

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Added with this activity as lifecycle owner, so the callback is removed automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, loadingCallback)
        Timber.d("removePushExtra start")
        // The push extras are removed before handlePushIntent runs, so a recreated activity or a
        // launch from recents is not tracked and routed as a push a second time.
        if (isRecreate || (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            Timber.d("real removePushExtra")
            // 页面重建或从最近任务进入时清除 push 参数
            intent.removeExtra("extra_push_bundle")
            intent.removeExtra("extra_push_id")
            intent.removeExtra("extra_news_id")
        }
        // LaunchState.startTime is reset only for a fresh launch, so a recreation keeps the
        // earlier value.
        if (!isRecreate) {
            LaunchState.startTime = 0L
        }
        // Called with false, so the first launch skips selectReferrerFromIntent. Here the tab
        // comes from the news id read in showContentFragment.
        handlePushIntent(false)

        lifecycleScope.launch { launchMain(this@MainActivity, isRecreate, savedInstanceState) }

        // On Android 13 and above, a missing notification permission is requested only once. The
        // Prefs flag is written right after the request is launched, so a denial is not asked
        // again on later launches.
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
        // Clearing the handler before destruction keeps pending ad timeouts from reaching a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent cancels the open-ad state and sets isNewIntent, so the next onResume posts
        // no resume check. setIntent makes later intent reads in trackOpen and handlePushIntent
        // see the new intent.
        isOpenAdShowing = false
        isNewIntent = true
        setIntent(intent)
        Timber.i("onNewIntent")
        releaseAdLoader()
        lifecycleScope.launch { trackOpen() }
        handlePushIntent(true)
        val notificationConfig = AnalyticsProvider.settings().notificationEnabled
        // The notification setting is read when the intent arrives, and the handler then waits
        // until the activity is started.
        lifecycleScope.launchWhenStarted { with(NewIntentHandler) { handle(intent, notificationConfig) } }
    }

    override fun onPause() {
        super.onPause()
        // When the activity pauses to wait for a result, the weather page tracker is dismissed
        // with reason other and dropped. The chain of safe calls makes this do nothing when either
        // fragment is absent.
        if (isWaitingActivityResult) {
            val mainFragment =
                supportFragmentManager.findFragmentByTag(MainContent.MAIN.tagName) as? MainFragment
            val weatherFragment: WeatherFragment? =
                mainFragment?.childFragmentManager?.findFragmentByTag(NavigationContent.fromMenuId(R.id.action_weather).tagName) as? WeatherFragment
            weatherFragment.let {
                it?.pageTracker?.let { tracker ->
                    tracker.dismiss("other")
                    it.pageTracker = null
                }
            }
        }
    }

    override fun onResume() {
        // Cleared on every resume, so both the touch block and the tracker dismissal in onPause
        // end once the activity is back.
        isWaitingActivityResult = false
        super.onResume()
        isResumed = true
        if (isOpenAdShowing && !isNewIntent) {
            mainHandler.sendEmptyMessageDelayed(MSG_RESUME_CHECK, 1000)
        }
        // A launch ad that ended while in the background posts its timeout on return.
        if (needResumeTimeout) {
            needResumeTimeout = false
            mainHandler.sendEmptyMessage(MSG_RESUME_CHECK)
        }
    }

    override fun onStop() {
        super.onStop()
        // isNewIntent is reset here, so only a resume that directly follows onNewIntent skips the
        // resume check.
        isResumed = false
        isNewIntent = false
        // If a launch ad was in progress, leaving the screen marks isOpenAdShowing and drops every
        // pending timeout, so none of them fires while the app is in the background.
        if (adShowing) {
            isOpenAdShowing = true
            adShowing = false
            mainHandler.removeCallbacksAndMessages(null)
        }
        releaseAdLoader()
    }

    private fun releaseAdLoader() {
        // release can throw when the loader is not waiting. The error is recorded, and the
        // reference is cleared either way.
        try {
            adLoader?.release()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.tag("com.weather.forecast")
            Timber.i("Only can be called when state is waiting")
        }

        adLoader = null
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // The flag is set before delegating, so touches are blocked from the moment the other
        // screen is requested.
        isWaitingActivityResult = true
        super.startActivityForResult(intent, requestCode, options)
    }

    internal fun trackOpen() {
        val pushId = intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }
        val newsId = intent.getStringExtra("extra_news_id")
        // The checks run in order. A widget intent wins over a push, no push id means icon, a push
        // without a news id is push_weather, and a push with a news id is push_news.
        val from = when {
            WeatherWidgetHelper.isWidgetWeatherIntent(intent) -> "widget"
            pushId == null -> "icon"
            newsId == null -> "push_weather"
            else -> "push_news"
        }
        analytics.track("app_open", "from" to from, autoStartCheck = true)
    }

    private fun handlePushIntent(isNewIntent: Boolean) {
        //处理Push
        getPushConfig(intent)?.let { pushConfig ->
            val pushId = intent.getIntExtra("extra_push_id", -1).takeIf { it != -1 }
            val config = getPushConfig(intent)
            val pushId1 = PushScene.sceneName(config?.scene) ?: ""
            val pushChannel = config?.type ?: ""
            val newsId = intent.getStringExtra("extra_news_id")
            // The channel block runs in the app-wide scope, so destroying this activity does not
            // cancel it.
            AnalyticsProvider.appScope().launch { PushChannelBlock(pushChannel)() }
            val isSupplementary = config?.isSupplementary ?: false

            // push_enter always gets channel, scene and isSupplementary, and gets news_id only
            // when it is present. The map is spread into track as key-value pairs.
            val trackData = mutableMapOf<String, String>()
            trackData["channel"] = pushChannel
            trackData["scene"] = pushId1
            trackData["isSupplementary"] = isSupplementary.toString()
            newsId?.let {
                trackData["news_id"] = it
            }

            AnalyticsProvider.analytics().track("push_enter", *trackData.toList().toTypedArray())

            // Push ids 10002 and 10001 record a promotion click instead of calling
            // PushIntents.reportClick. Every other id, null included, goes to reportClick.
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
                // Each bundle read is wrapped so that a parcel that fails to unmarshal is recorded
                // and treated as absent. The chain then falls through to the next candidate.
                val warningForecast = try {
                    intent.getBundleExtra("extra_push_bundle")?.let {
                        BundleCompat.getParcelable(it, "extra_warning", WarningForecast::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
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
                        FirebaseCrashlytics.getInstance().recordException(e)
                        null
                    }

                    if (listDaily != null) {
                        // The daily referrer is NOTI_ONGOING for push id 10001 and NOTI_FUTURE for
                        // every other id, null included.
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
                            FirebaseCrashlytics.getInstance().recordException(e)
                            null
                        }

                        if (listHourly != null) {
                            // The hourly referrer is NOTI_UV only for push id 10007 and
                            // NOTI_CHANGE otherwise.
                            val referrer = when (pushId) {
                                10007 -> OpenHourlyDetailReferrer.NOTI_UV
                                else -> OpenHourlyDetailReferrer.NOTI_CHANGE
                            }
                            HourlyDetailActivity.createIntent(this, listHourly, referrer)
                        } else {
                            // A failed package lookup counts as not exported. In that case, or
                            // when to_class is missing or not a Class, intentContent stays null.
                            val cls = intent.getSerializableExtra("to_class") as? Class<*>?
                            // Only an exported screen, which any sender may open anyway, is started.
                            cls?.takeIf { runCatching { packageManager.getActivityInfo(ComponentName(this@MainActivity, it), 0).exported }.getOrDefault(false) }?.let {
                                Intent(this@MainActivity, it)
                            }
                        }
                    }
                }
            }

            if (intentContent != null) {
                Timber.i("handleIntent")
                // The intent is not started here. EmitIntentBlock passes it to MainShareViewModel
                // on the main dispatcher, in the view model's scope, which survives recreation of
                // this activity.
                val model = mainShareViewModel
                model.viewModelScope.launch(Dispatchers.Main) { EmitIntentBlock(model, intentContent)() }
            }

            // For aqi and sunset pushes, the type is also posted to resultLiveData, whether or not
            // a target intent was built.
            if (pushConfig.type == "weather_aqi" || pushConfig.type == "weather_sunset") {
                mainShareViewModel.resultLiveData.value = pushConfig.type
            }
        }

        //处理widget
        if (WeatherWidgetHelper.isWidgetWeatherIntent(intent)) {
            // Widget taps read extra_bundle rather than extra_push_bundle and try daily first,
            // then hourly. widget_click is logged only when a type extra exists.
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
                FirebaseCrashlytics.getInstance().recordException(e)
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
                    FirebaseCrashlytics.getInstance().recordException(e)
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
                model.viewModelScope.launch(Dispatchers.Main) { EmitIntentBlock(model, intentContent)() }
            }
        }
        // Only a new intent reselects the home tab. On the first launch, the tab is set when
        // MainFragment is created.
        if (isNewIntent) {
            // 根据 push 内容选中首页对应 tab
            selectReferrerFromIntent()
        }
    }

    fun selectReferrerFromIntent() {
        // Any news id selects the news referrer, and otherwise the weather one is used. Nothing
        // happens while MainFragment is not attached.
        val referrer = when {
            intent.getStringExtra("extra_news_id") != null -> SelectNewsReferrer.PUSH
            else -> SelectWeatherReferrer.PUSH
        }

        val mainFragment = supportFragmentManager.findFragmentByTag(MainContent.MAIN.tagName) as? MainFragment
        mainFragment?.setReferrer(referrer)
    }

    // 展示首个插屏广告并等待其结束
    suspend fun waiteFirstADLoading() {
        // The loading dialog is shown before the interstitial request and stays up until
        // destroyAction dismisses it and releases the ad handle.
        val firstAdDialog = LoadingDialog(this, R.style.NewDialogStyle)
        firstAdDialog.show()
        // isShown is shared between FirstAdCallback and AdShownFilter, so what the callback writes
        // decides when collection stops.
        val isShown = Ref.BooleanRef()
        val firstAdId = AdManagers.interstitial.showAd(
            this,
            "first_insert_ad",
            "YOUR_AD_UNIT_ID",
            FirstAdCallback(firstAdDialog, this, isShown)
        )
        val shownFilter = AdShownFilter(isShown)
        val destroyAction: () -> Unit = {
            firstAdId?.release()
            firstAdDialog.dismiss()
        }
        // isFinished is shared between the ticker and the collector. The ticker emits on the IO
        // dispatcher while collection runs in the caller's context, and takeWhile ends collection
        // at the first value the filter rejects. The function suspends until that happens.
        val isFinished = Ref.BooleanRef()
        val tickerFlow = flow(AdWaitTicker(isFinished)).flowOn(Dispatchers.IO)
        tickerFlow.takeWhile(shownFilter).collect(AdWaitCollector(isFinished, this, destroyAction))
    }
}

/*
 * Holds the ad SDK's process-wide state and drives its start-up. The constructor sets the debug
 * flag, image loader, activity tracker, compliance service and consent controller. initSDK runs
 * once: it records timestamps and identifiers, checks the three domains, starts each one-time
 * subsystem, and then asks the consent controller for an update. Every consent callback calls
 * realInitSDK only when ads may be requested. realInitSDK initialises the platforms once and runs
 * any queued ready tasks, and it needs mInitialConfig and hasInit, which only initSDK sets.
 */
package com.lanbelor.ads

import app.core.ActivityCallbacks
import app.core.ActivityLifecycleRegistrar
import app.core.ActivityLifecycleTracker
import app.core.AdBlockPlugin
import app.core.AdComplianceService
import app.core.AdConfigManager
import app.core.AdIdentity
import app.core.AdManagerFactory
import app.core.AdManagerFactoryImpl
import app.core.AdReadyNotifier
import app.core.AdSdkSettings
import app.core.AdsGlobalConfig
import app.core.Analytics
import app.core.AdSdkInitializer2
import app.core.DebugReceiverRegistry
import app.core.DefaultAdComplianceService
import app.core.DeviceInfoTask
import app.core.GlideImageLoader
import app.core.ImageLoaderEngine
import app.core.ImageLoaderHolder
import app.core.LimitObserver
import app.core.LimitPlatformDaoImpl
import app.core.LimitPlatformQuery
import app.core.Logger3
import app.core.NetworkStateMonitor
import app.core.PreferenceStore2
import app.core.AdDebugReceiver
import app.core.UmpConsentController
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.room.RoomSQLiteQuery
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.lanbelor.ads.avazusdk.AvazuSdk
import com.lanbelor.ads.value.EcpmUploadTask
import com.lanbelor.ads.config.db.AdsDatabase_Impl
import com.lanbelor.ads.config.limit.AdLimitConfig
import java.util.Collections
import java.util.logging.Level

/**
 * The constructor is private, so callers reach this object through innerInstance, which casts the
 * shared AmberAdSdk instance.
 */
@Keep
open class AmberAdSdkImpl private constructor() : AmberAdSdk() {
    private var appID: String? = null
    /**
     * Filled from PackageInfo by initAppFirstInstallTimeAndLastUpdateTime; it stays 0 before
     * initSDK or when the package lookup fails.
     */
    private var mFirstInstallTime: Long = 0
    private var mLastUpdateTime: Long = 0
    /**
     * Only stored and returned here, through setAdChoicesPlacement and getAdChoicesPlacement; it
     * defaults to 0.
     */
    private var AD_CHOICES_PLACEMENT:Int = 0

    // 广告平台归类
    private var mAdPlatformCreators: MutableMap<Int, AbstractAdPlatformCreator> =
        mutableMapOf()

    // 广告共享配置
    private var mAdsGlobalConfig: AdsGlobalConfig = AdsGlobalConfig()

    private val DEFAULT_IMAGE_LOADER_ENGINE: ImageLoaderEngine = GlideImageLoader()
    /**
     * Read once at construction; the init block casts it to Application, so GlobalConfig must hold
     * the application object before the first instance is built.
     */
    private val context = GlobalConfig.getInstance().globalContext
    /**
     * Set at the very start of initSDK, so every later initSDK call returns at once.
     */
    private var hasInit: Boolean = false
    /**
     * Set during initSDK from the stored first-open preference, or from the install time when that
     * is not positive.
     */
    private var firstOpenTime: Long = 0
    private var mAdBlockPlugin: AdBlockPlugin? = null

    private var mAdComplianceService: AdComplianceService

    private val umpController: UmpConsentController

    private var isMockedAd:Boolean = false
    /**
     * True only when the app has not been updated since install, for example when both times are
     * 1000. Zeros from a failed lookup, or from calling this before initSDK, give false.
     */
    fun isNewUser():Boolean{
        return mFirstInstallTime == mLastUpdateTime && mFirstInstallTime != 0L
    }

    companion object {
        /**
         * Static and set by initAppDebuggable in the constructor; isTestAd and isMockedAd read it.
         */
        private var DEBUG: Boolean = false

        @JvmStatic
        val innerInstance: AmberAdSdkImpl
            get() = AmberAdSdk.getInstance() as AmberAdSdkImpl
        private const val TAG = "AmberAdSdk"
    }

    /**
     * initAppDebuggable runs first because later code and logging depend on DEBUG.
     */
    init {
        initAppDebuggable()

        //初始化图片加载器
        ImageLoaderHolder.engine = DEFAULT_IMAGE_LOADER_ENGINE as GlideImageLoader

        //注册activity生命周期监听器，监听所有Activity.
        val tracker = ActivityLifecycleTracker.instance
        // The static flag makes sure the tracker is registered with the Application only once,
        // even if a second instance is built.
        if (!ActivityLifecycleTracker.callbacksRegistered) {
            ActivityLifecycleTracker.callbacksRegistered = true
            (context as Application).registerActivityLifecycleCallbacks(tracker)
        }

        //创建 广告合规拦截器
        mAdComplianceService = DefaultAdComplianceService()

        //获取UMP管理器的单例
        if (UmpConsentController.instance == null) {
            // Reuses an existing controller so all instances share one consent state.
            UmpConsentController.instance = UmpConsentController(context)
        }
        umpController = UmpConsentController.instance!!
    }

    /**
     * DEBUG becomes true when the app is built debuggable. Otherwise it also becomes true when the
     * manifest meta-data exists and its status key is not exactly "release".
     */
    private fun initAppDebuggable() {
        DEBUG = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (!DEBUG) {
            val pkgName = context.packageName
            try {
                val appInfo = context.packageManager
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
                if (appInfo != null) {
                    val metaData = appInfo.metaData
                    // If the key is missing, getString returns null, TextUtils.equals(null,
                    // "release") is false, and DEBUG turns true. If the whole metaData bundle is
                    // null, DEBUG stays false.
                    if (metaData != null && !TextUtils.equals(metaData.getString("_lib_ads_sdk_pkg_status"), "release")) {
                        DEBUG = true
                        return
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package leaves DEBUG false.
                e.printStackTrace()
            }
        }
    }

    private fun initAppFirstInstallTimeAndLastUpdateTime() {
        try {
            val packageInfo: PackageInfo = context.packageManager.getPackageInfo( context.packageName ,0)
            mFirstInstallTime = packageInfo.firstInstallTime
            mLastUpdateTime = packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            mFirstInstallTime = 0
            mLastUpdateTime = 0
        }
    }

    private var mInitialConfig: AdSdkSettings? = null

    fun isAdComplianceInterceptEnabled(): Boolean {
        AmberAdSdk.getInstance().initialConfig
        return false
    }

    override fun getContext(): Context {
        return context
    }

    @MainThread
    override fun initSDK(initialConfig: AdSdkSettings): AmberAdSdk {
        if (hasInit) {
            return this
        }
        hasInit = true
        if (initialConfig == null) {
            throw IllegalArgumentException("InitialConfig must be not null.")
        }

        this.initAppFirstInstallTimeAndLastUpdateTime()

        val globalContext = GlobalConfig.getInstance().globalContext
        //lib_ad_first_open_time 为空，说明第一次启动sdk，记录数据
        if (PreferenceStore2.getFirstOpenTime() == 0L) {
            PreferenceStore2.getEditor(globalContext).putLong(
                "lib_ad_first_open_time",
                System.currentTimeMillis()
            ).apply()
        }
        //首次开启行为记录,打点lib_ad_fot
        statisticalFirstOpenTime()

        mInitialConfig = initialConfig
        appID = initialConfig.appId

        firstOpenTime = PreferenceStore2.getFirstOpenTime()
        // For example, a stored 0 with an install time of 1700 gives firstOpenTime = 1700.
        if (firstOpenTime <= 0) {
            //当首次开启时间为空时，用安装的时间代替
            firstOpenTime = mFirstInstallTime
        }

        // Replaces the map rather than merging; getAdPlatformCreators exposes this map.
        mAdPlatformCreators = initialConfig.adPlatformCreators

        // Logging is OFF only when the app is not in debug and logEnabled is false; any other case
        // logs everything.
        logLevel(if (!DEBUG && !initialConfig.logEnabled) Level.OFF else Level.ALL)

        // The three domain URLs are read by index 0, 1 and 2. Any empty one throws a
        // RuntimeException, which aborts the rest of initSDK.
        val configDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(0)
        val logDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(1)
        val avazuDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(2)

        if (AmberAdSdk.getInstance().isTestAd) {
            TextUtils.isEmpty(configDomain)
            TextUtils.isEmpty(logDomain)
            TextUtils.isEmpty(avazuDomain)
        }
        if (TextUtils.isEmpty(configDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_CONFIG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(logDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_LOG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(avazuDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_AVAZU_DOMAIN is null")
        }

        // 读取缓存的 Firebase ID，没有则重新获取
        val context = this.context
        // Uses the cached Firebase instance id when present. Otherwise it fetches it
        // asynchronously, and the listener both sets AdIdentity and caches the id for the next
        // launch. Errors from Firebase are ignored.
        AdIdentity.firebaseId = PreferenceStore2.getPreferences(context).getString("lib_firebase_id", "")
        if (TextUtils.isEmpty(AdIdentity.firebaseId)) {
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId.addOnSuccessListener { id ->
                    AdIdentity.firebaseId = id
                    PreferenceStore2.getEditor(context).putString("lib_firebase_id", id).apply()
                }
            } catch (ignored: Exception) {
            }
        }
        // When nothing is cached yet, the value defaults to true, meaning tracking is limited.
        AdIdentity.limitAdTrackingEnabled = PreferenceStore2.getPreferences(GlobalConfig.getInstance().globalContext)
            .getBoolean("limit_ad_tracking_enabled", true)
        Logger3.debug("LimitAdTrackingEnabled=>cached: " + AdIdentity.limitAdTrackingEnabled)

        // Device information is gathered on a separate thread with maximum priority, so initSDK
        // does not wait for it.
        val deviceInfoTask: Thread = Thread(DeviceInfoTask(context))
        deviceInfoTask.setPriority(Thread.MAX_PRIORITY)
        deviceInfoTask.start()

        try {
            // The installation id arrives later through the listener; until then AdIdentity.id
            // keeps its previous value.
            FirebaseInstallations.getInstance().id.addOnSuccessListener { AdIdentity.id = it }
        } catch (ignored: Throwable) {
        }

        //Avazu 初始化
        initAvazuSdk()

        //数据分析接口初始化
        initAnalytics()

        //初始化限制策略
        initAdLimit()

        //初始化广告配置信息，只在第一次调用时加载
        initAdConfig()

        //Activity生命周期的监听
        initActivityCallback()

        // Sets the Firebase user id to the device id; exceptions are swallowed.
        initFirebaseUserId()

        //sdk期间接收广播
        registerSystemEventReceiver()

        // ump
        umpController.updateConsentInfo(OnConsentFormDismissedListener { formError: FormError? ->
            onUpdateConsentResult(formError)
        })

        return this
    }

    override fun getAdChoicesPlacement(): Int {
        return AD_CHOICES_PLACEMENT
    }

    fun getAdBlockPlugin(): AdBlockPlugin? {
        return mAdBlockPlugin
    }

    override fun setAdBlockPlugin(adBlockPlugin: AdBlockPlugin?) {
    }

    override fun setAdChoicesPlacement(placement: Int) {
        AD_CHOICES_PLACEMENT = placement
    }

    override fun getAdComplianceService(): AdComplianceService {
        return mAdComplianceService
    }

    /**
     * The factory is created on the first call and the same instance is returned afterwards.
     */
    override fun getAdManagerFactory(): AdManagerFactory {
        if (AdManagerFactoryImpl.instance == null) {
            AdManagerFactoryImpl.instance = AdManagerFactoryImpl()
        }
        return AdManagerFactoryImpl.instance!!
    }

    override fun getInitialConfig(): AdSdkSettings? {
        return this.mInitialConfig
    }

    /**
     * Registers the debug receiver for two test actions at most once per process. The registry
     * lock and flag stop double registration, and both API branches register it as not exported.
     */
    private fun registerSystemEventReceiver() {
        val registry = DebugReceiverRegistry.instance
        synchronized(registry) {
            if (!registry.registered) {
                registry.registered = true
                val filter = IntentFilter("com.lanbelor.ads.test.global_configuration")
                filter.addAction("com.lanbelor.ads.test.show_debugger")
                val receiver = AdDebugReceiver()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    GlobalConfig.getInstance().globalContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    ContextCompat.registerReceiver(GlobalConfig.getInstance().globalContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
                }
            }
        }
    }

    override fun getAppID(): String? {
        return appID
    }

    override fun getAdPlatformCreators(): Map<Int, AbstractAdPlatformCreator> {
        // A read-only view over the current map: callers cannot change it, but a later initSDK
        // that replaces mAdPlatformCreators is not reflected in views handed out earlier.
        return Collections.unmodifiableMap(mAdPlatformCreators)
    }

    private fun initActivityCallback() {
        // The registrar flag means ActivityCallbacks is added only once, however often this runs.
        val registrar = ActivityLifecycleRegistrar
        if (!registrar.registered) {
            registrar.registered = true
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityCallbacks())
        }
    }
    /**
     * Set the first time realInitSDK passes its guard, so that platforms are initialised only once
     * even though three consent callbacks can call it.
     */
    private var isInnerAdSdkInitialized: Boolean = false

    @MainThread
    private fun realInitSDK(initialConfig: AdSdkSettings): AmberAdSdk {
        // Does nothing until initSDK has set hasInit, or after the first successful pass.
        if (hasInit && !isInnerAdSdkInitialized) {
            isInnerAdSdkInitialized = true
            // On the main thread the platforms are initialised synchronously. From any other thread
            // this is posted to the initializer's handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main thread the platforms start at once; otherwise they are posted to
                // mainHandler and start later, after the pending tasks below.
                AdSdkInitializer2.initAllPlatforms(4096, initialConfig)
            } else {
                AdSdkInitializer2.mainHandler.post { AdSdkInitializer2.initAllPlatforms(4096, initialConfig) }
            }
            if (initialConfig.readyCallback != null) {
                // 执行等待 SDK 就绪的任务
                AdReadyNotifier.ready = true
                val pendingTasks = AdReadyNotifier.pendingTasks
                if (!pendingTasks.isEmpty()) {
                    for (task in pendingTasks) {
                        (task as Runnable).run()
                    }
                    pendingTasks.clear()
                }
                // Clearing readyCallback keeps this block from running again.
                initialConfig.readyCallback = null
            }
        }
        return this
    }
    fun isInnerAdSdkInitialized(): Boolean {
        return isInnerAdSdkInitialized
    }

    /**
     * Handles the result of the initial consent update: it logs the status and any form error, and
     * continues start-up when ads may be requested.
     */
    private fun onUpdateConsentResult(formError: FormError?) {
        var msg = (("UMP -> Update 结果："
                + "canRequestAd=" + umpController.consentInformation.canRequestAds()) + ", "
                + "statusCode=" + umpController.consentInformation.consentStatus)
        if (formError != null) {
            msg += ", errorCode $ msg=" + formError.errorCode + " & " + formError.message
        }
        Logger3.info(msg)

        // While the status is UNKNOWN, a single network monitor is registered as the default
        // network callback; the static instance keeps it from being registered twice.
        if (umpController.consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
            // 同意状态未知时监听网络变化
            val context = this.context
            if (NetworkStateMonitor.instance == null) {
                try {
                    val networkCallback = NetworkStateMonitor()
                    NetworkStateMonitor.instance = networkCallback
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                    Logger3.info("AmberAdNetworkCallback registerNetworkCallback")
                } catch (e: Exception) {
                    Logger3.error("registerNetwork error.", e)
                }
            }
        }

        if (umpController.consentInformation.canRequestAds()) {
            // Does nothing if initSDK has not stored a config.
            mInitialConfig?.let { realInitSDK(it) }
        }
    }

    /**
     * Same flow as onUpdateConsentResult after the form is shown, without the network monitor.
     */
    private fun onShowConsentFormResult(formError: FormError?) {
        var msg = (("UMP -> loadAndShowConsentFormIfRequired 结果："
                + "canRequestAd=" + umpController.consentInformation.canRequestAds()) + ", "
                + "statusCode=" + umpController.consentInformation.consentStatus)
        if (formError != null) {
            msg += ", errorCode $ msg=" + formError.errorCode + " & " + formError.message
        }
        Logger3.info(msg)

        if (umpController.consentInformation.canRequestAds()) {
            mInitialConfig?.let { realInitSDK(it) }
        }
    }

    /**
     * Callback for gatherConsentAndShowFormWhenRequestAd; start-up continues only when ads may now
     * be requested.
     */
    private fun onGatherConsentResult(formError: FormError?) {
        var msg = (("UMP -> Update 和 loadAndShowForm 结果："
                + "canRequestAd=" + umpController.consentInformation.canRequestAds()) + ", "
                + "statusCode=" + umpController.consentInformation.consentStatus)
        if (formError != null) {
            msg += ", errorCode $ msg=" + formError.errorCode + " & " + formError.message
        }
        Logger3.info(msg)
        if (umpController.consentInformation.canRequestAds()) {
            mInitialConfig?.let { realInitSDK(it) }
        }
    }

    override fun getGlobalConfig(): AdsGlobalConfig {
        return mAdsGlobalConfig
    }

    override fun setBiddingEcpmFactors(mBiddingEcpmFactors: DoubleArray) {
        // Replaces the array held by the shared global config that getGlobalConfig returns.
        this.mAdsGlobalConfig.biddingEcpmFactors = mBiddingEcpmFactors

    }

    override fun isTestAd(): Boolean {
        return DEBUG
    }

    fun isMockedAd(): Boolean {
        // True only when the mock flag is set and DEBUG is true, so it never returns true in a
        // release build.
        return isMockedAd && isTestAd()
    }

    override fun getFirstOpenTime(): Long {
        // 0 until initSDK sets it.
        return firstOpenTime
    }

    @SuppressLint("MissingPermission")
    private fun initFirebaseUserId() {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(
                context
            )
            firebaseAnalytics.setUserId(DeviceId.getDeviceId(context))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Logs lib_ad_fot once per install. The guard flag is saved before the event is sent, so a
     * failed send is not retried on the next launch.
     */
    private fun statisticalFirstOpenTime() {
        if (PreferenceStore2.getPreferences(GlobalConfig.getInstance().globalContext)
                .getBoolean("lib_ad_fot_statistical", false)
        ) {
            return
        }
        //PB:lib_ad_fot
        PreferenceStore2.getEditor(
            GlobalConfig.getInstance().globalContext
        ).putBoolean("lib_ad_fot_statistical", true).apply()
        Analytics.logEvent(
            "lib_ad_fot", androidx.core.os.bundleOf(
                "first_install_time" to mFirstInstallTime,
                "first_open_time" to PreferenceStore2.getFirstOpenTime(),
            ), false
        )
    }

    override fun logLevel(level: Level) {
        Logger3.logger.level = level
    }

    override fun showConsentFormIfRequiredWhenReady() {
        // Starts the ad config load, if it has not started, before showing the form.
        initAdConfig()
        umpController.loadAndShowConsentFormIfRequired(OnConsentFormDismissedListener { formError: FormError? ->
            onShowConsentFormResult(
                formError
            )
        })
    }

    /**
     * 请求收集同意并在需要时显示同意表单
     * @param growPlacement 0：重试，3：插屏，4：激励，无法请求广告时打点
     */
    fun gatherConsentAndShowFormWhenRequestAd(growPlacement: Int) {
        // Only logs an event when ads cannot be requested. Placements 0, 3 and 4 each log their
        // own event; other values log nothing. The consent update below runs in every case.
        if (!umpController.consentInformation.canRequestAds() ) {
            when(growPlacement){
                0 -> {
                    //重试更新
                    Analytics.logEvent(
                        "retry_upm_update",
                        androidx.core.os.bundleOf(),
                        false
                    )
                }
                3 -> {
                    //插屏触发
                    Analytics.logEvent(
                        "interstitial_ad_trigger",
                        androidx.core.os.bundleOf(
                            "UMP_not_allowed" to "TRUE"
                        ),
                        false
                    )
                }
                4 ->{
                    //激励触发
                    Analytics.logEvent(
                        "reward_ad_trigger",
                        androidx.core.os.bundleOf(
                            "UMP_not_allowed" to "TRUE"
                        ),
                        false
                    )
                }
            }
        }
        val listener: OnConsentFormDismissedListener = OnConsentFormDismissedListener { formError: FormError? ->
            onGatherConsentResult(formError)
        }
        // The form is loaded only after the consent update completes, so it works from fresh
        // consent information.
        umpController.updateConsentInfo { umpController.loadAndShowConsentFormIfRequired(listener) }
    }

    @MainThread
    override fun showUmpPrivacyOptionsForm() {
        // Returns silently when no activity is currently tracked.
        val activity: Activity = ActivityLifecycleTracker.currentActivity ?: return
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError: FormError? ->
            formError?.let { Logger3.error("UMP -> showPrivacyOptionsForm: " + it.errorCode + " & " + it.message) }
        }
    }

    override fun isUmpPrivacyOptionsRequired(): Boolean {
      // True only for REQUIRED; NOT_REQUIRED and UNKNOWN both give false.
      return umpController.consentInformation.privacyOptionsRequirementStatus ==  ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * Only the first call starts a load, using whatever appID holds at that moment; the started
     * flag stops later calls from loading again.
     */
    private fun initAdConfig() {
        val loader = AdConfigManager.getInstance()
        val appID = this.appID
        if (!loader.started) {
            loader.started = true
            loader.loadAdWithController(appID, null, null)
        }
    }

    /**
     * Runs once per AdLimitConfig. It keeps the limit config fed from the LIMIT_PLATFORMS table
     * through a LiveData observed for the life of the process, and applies any strategy JSON
     * cached from an earlier run.
     */
    private fun initAdLimit() {
        val limitConfig = AdLimitConfig.getInstance(context)
        if (!limitConfig.initialized) {
            limitConfig.initialized = true
            val dao = limitConfig.dao as LimitPlatformDaoImpl
            // Rows are read ordered by PLATFORM_ID, and the query takes 0 bind arguments.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM LIMIT_PLATFORMS ORDER BY PLATFORM_ID", 0)
            (dao.database as AdsDatabase_Impl).invalidationTracker
                .createLiveData(arrayOf("LIMIT_PLATFORMS"), false, LimitPlatformQuery(dao, query))
                .observeForever(LimitObserver(limitConfig))
            // The preference read happens under the config lock; the unlock comes before
            // applyStrategyJson, so the apply step runs outside the lock.
            val lock = limitConfig.lock
            lock.lock()
            val strategyJson = PreferenceStore2.getPreferences(limitConfig.context)
                .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            // An empty or missing cache leaves the strategy untouched.
            if (!TextUtils.isEmpty(strategyJson)) {
                limitConfig.applyStrategyJson(strategyJson, false)
            }
        }
    }

    /**
     * Starts the upload task once. It sends message 1, then removes any pending message 2 and
     * queues a fresh one, so only one message 2 is waiting. The inner synchronized block takes the
     * same monitor again, which is allowed because it is reentrant.
     */
    private fun initAnalytics() {
       val instance = EcpmUploadTask.instance
        synchronized(instance) {
            if (!instance.running) {
                instance.running = true
                instance.handler.sendEmptyMessage(1)
                synchronized(instance) {
                    instance.handler.removeMessages(2)
                    instance.handler.sendEmptyMessage(2)
                }
            }
        }
    }

    /**
     * Receives firstOpenTime, so initSDK must call this after that value and its install-time
     * fallback are set.
     */
    private fun initAvazuSdk() {
        AvazuSdk.initSdk(
            DeviceId.getDeviceId(context),
            AdIdentity.identifier(context),
            AdIdentity.trackingState(),
            firstOpenTime
        )
    }
}

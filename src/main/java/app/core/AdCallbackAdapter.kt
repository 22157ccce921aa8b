/*
 * A single adapter implements many unrelated callback and factory interfaces from ad SDKs, a JSON
 * layer, a task library and local helpers, and picks its behaviour from the integer mode set at
 * construction together with the object held in target. Each callback casts target to the type its
 * mode or interface expects, so the constructor used must match the interface the instance is
 * later registered under; a mismatch fails with ClassCastException. Ad callbacks forward to the
 * wrapped ad's interaction listener or dispatcher, with shown or loaded flags letting only one
 * load outcome through. Other members open store or browser links, build perf-metrics JSON, read
 * event logs from SQLite and construct objects reflectively.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.device.ads.DTBAdBannerListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.facebook.ads.MediaView
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.internal.ads.zzgwx
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonIOException
import com.lanbelor.ads.avazusdk.base.Ad
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.EnumSet
import java.util.LinkedList
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class AdCallbackAdapter : OnPaidEventListener, DTBAdBannerListener, AppLovinAdDisplayListener, BreadcrumbHandlerSource, AssetFetcherFactory, AdListener, ResponseConverter, ValueProvider, InstanceConstructor, SuccessContinuation<FetchedSettings, Void>, LoaderFactory, AnalyticsEventReceiver, AnalyticsEventLogger, ListenerBridge {
    /**
     * Fixed by the constructor; adHidden, createTypeAdapter, construct and finalize branch on it
     * to decide how target is cast.
     */
    @JvmField
    val mode: Int
    /**
     * The object every callback works on; its runtime type depends on the constructor and mode
     * used, and registerBreadcrumbHandler replaces it.
     */
    @JvmField
    var target: Any? = null
    /**
     * Leaves target null, so any member that casts it to a non-null type throws until target is
     * assigned; the flag is not used.
     */
    constructor(mode: Int, flag: Boolean) {
        this.mode = mode
    }
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }
    /**
     * Builds a default target for the listed modes. Mode 5, for example, gets a fresh Rect that
     * isViewVisible reuses as scratch space, and any mode not listed gets a CompositeInfoFactory
     * over the default factory and the shared pool.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            15 -> this.target = Bundle()
            29 -> this.target = MultiCallback(6)
            22 -> this.target = ConfigConstants(8)
            10 -> {
                val metricsModel = ApsMetricsPerfModel()
                metricsModel.networkName = null
                this.target = metricsModel
            }
            5 -> {
                this.target = Rect()
            }
            else -> {
                val registry = FactoryRegistry.DEFAULT
                val factories = arrayOf<InfoFactory>(InfoFactories.DEFAULT, pool)
                val composite = CompositeInfoFactory(factories, 15)
                val charset: Charset = zzgwx.a
                this.target = composite
            }
        }
    }
    /**
     * Uses mode 0, which makes finalize close the database returned by db; the helper is created
     * with schema version 1.
     */
    constructor(context: Context) {
        this.mode = 0
        this.target = EventLogsDbHelper(context, "EventLogsDatabase.db", null, 1)
    }
    /**
     * The name argument is not stored; then() later reads the remote config from the session.
     */
    constructor(session: ConfigSession, name: String?) {
        this.mode = 20
        target = session
    }
    constructor(webviewClientListener: WebViewBridge) {
        this.mode = 9
        target = webviewClientListener
    }
    /**
     * Only the adapter is kept, for convert to read; the mapper is dropped.
     */
    constructor(mapper: JsonMapper, adapter: JsonTypeAdapter) {
        this.mode = 28
        target = adapter
    }

    private fun handleAd(appLovinAd: AppLovinAd?) {
    }

    /**
     * Replaces target with the handler that onEvent reads; passing null makes onEvent drop every
     * event.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        target = handler
    }

    /**
     * Only mode 6 reacts; any other mode ignores the display callback.
     */
    override fun adDisplayed(appLovinAd: AppLovinAd?) {
        when (mode) {
            6 -> {
                val data = target as AppLovinInterstitial
                val ic = data.interactionListener
                ic.onAdShown(data)
            }
        }
    }

    /**
     * Mode 6 reports only a close. Every other mode treats target as an AppLovinAdController and
     * reports completion before the close, in that order.
     */
    override fun adHidden(appLovinAd: AppLovinAd?) {
        when (mode) {
            6 -> {
                val data = target as AppLovinInterstitial
                val ic = data.interactionListener
                ic.onAdClosed(data)
            }
            else -> {
                val data = target as AppLovinAdController
                val ic = data.interactionListener
                ic.onAdCompleted(data)
                ic.onAdClosed(data)
            }
        }
    }

    /**
     * Target must be an ApsMetricsPerfModel. The event name comes from the first non-null event
     * field in the order fetch, click, banner, impression, video complete, so a model with both a
     * fetch and a click event is reported as fe; with none set the name stays empty. The payload
     * is nested under Data, and the current time in milliseconds serves as PartitionKey. A
     * RuntimeException is reported as fatal and yields null.
     */
    fun buildPerfMetrics(): JSONObject? {
        val perfMetricsDto = target as ApsMetricsPerfModel
        try {
            val perfDataJson = MultiEventAdapter(PerfMetricsSnapshot(perfMetricsDto)).buildReportJson()
            var eventName = ""
            if (perfMetricsDto.fetchEvent != null) eventName = "fe"
            else if (perfMetricsDto.clickEvent != null) eventName = "ce"
            else if (perfMetricsDto.bannerEvent != null) eventName = "be"
            else if (perfMetricsDto.impressionEvent != null) eventName = "ie"
            else if (perfMetricsDto.videoCompleteEvent != null) eventName = "vce"
            return JSONObject().apply {
                put("Data", JSONObject().apply {
                    put("eventSource", "aps_android_sdk")
                    put("eventTime", System.currentTimeMillis())
                    put("eventName", eventName)
                    put("eventCategory", "funnel")
                    put("eventProperties", perfDataJson)
                })
                put("PartitionKey", System.currentTimeMillis())
            }
        } catch (runtimeException: RuntimeException) {
            AppUtils.reportFatalEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Error building the perf metrics object from builder",
                    runtimeException)
        }
        return null
    }

    /**
     * The shown flag, shared with onAdFailed, lets only the first of these callbacks report, and
     * any later one returns early. A null view counts as a show failure rather than a load.
     */
    override fun onAdLoaded(view: View?) {
        val data = target as BannerAdController2
        if (data.shown) return
        data.shown = true
        if (view != null) {
            data.attachAdView(view)
            val ic = data.dispatcher
            ic.onAdLoaded(data)
        } else {
            val ic = data.dispatcher
            ic.onAdLoadFailed(data, AdErrorResult.of(data, "Show failure."))
        }
    }

    /**
     * Reuses the reader cached on the body if there is one. Otherwise it builds a reader from the
     * body source, decoding with the media type's charset or the HttpUtil default when none is
     * given or the name is rejected, and caches it on the body. Parsing is strict, and the body is
     * closed in finally even when read throws.
     */
    override fun convert(resp: Any?): Any? {
        val body = resp as HttpResponseBody
        val cachedReader = body.reader
        val javaReaderVar = cachedReader
            ?: run {
                val source = body.source()
                val mediaType = body.contentType()
                var charset: Charset = HttpUtil.UTF_8
                if (mediaType != null) {
                    try {
                        val charsetName = mediaType.charset
                        if (charsetName != null) {
                            charset = Charset.forName(charsetName)
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                }
                val javaReader = CharsetReader(source, charset)
                body.reader = javaReader
                javaReader
            }

        val jsonReader = JsonTokenReader(javaReaderVar)
        jsonReader.lenient = false
        try {
            return (target as JsonTypeAdapter).read(jsonReader)
        } finally {
            body.close()
        }
    }

    /**
     * Ignores mode and target and always builds an AssetStreamSource from the given manager and
     * string.
     */
    override fun createAssetSource(manager: AssetManager, statement: String): AssetSource {
        return AssetStreamSource(manager, statement, 1)
    }

    /**
     * The loader follows the mode: 11 wraps an AssetManager target and passes this adapter along,
     * 22 wraps ConfigConstants, and any other mode expects a MultiCallback target. The registry
     * argument is not used.
     */
    override fun createTypeAdapter(type: LoaderFactoryRegistry): ResourceLoader {
        return when (mode) {
            11 -> {
                AssetLoader(target as AssetManager, this)
            }
            22 -> {
                ConstantsLoader(target as ConfigConstants, 1)
            }
            else -> {
                CallbackLoader(target as MultiCallback)
            }
        }
    }

    /**
     * Asks the helper for its writable database on each access. Any Throwable is reported and
     * turned into null, so callers must handle a missing database.
     */
    val db: SQLiteDatabase?
        get() {
            return try {
                (target as EventLogsDbHelper).getWritableDatabase()
            } catch (throwable: Throwable) {
                ErrorReporter.report()
                null
            }
        }

    /**
     * Only mode 0, the EventLogsDbHelper constructor, closes the database when the object is
     * finalized.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (mode) {
            0 -> {
                val closable = db
                closable?.close()
            }
        }
    }

    /**
     * Target must be a MultiCallback whose own target is a Context; its package name is returned,
     * and a null name raises the fixed NullPointerException message.
     */
    override fun get(): Any {
        val packageName = ((target as MultiCallback).target as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * Opens the deeplink with a VIEW intent. When the shopping app package has no launch intent,
     * the text after products/ is used to build a web product page instead; for example a URL
     * ending in products/B0X gives the path dp/B0X, with 9 skipping the length of products/. If
     * products/ is missing or sits at index 0, the deeplink is kept. onAdLeftApplication runs
     * after startActivity returns.
     */
    fun openAmazonProduct(storeDeeplink: Uri, amazonUrl: String) {
        val bp = Intent("android.intent.action.VIEW")
        bp.data = storeDeeplink
        val adsListener = target as WebViewBridge
        if (adsListener.adViewContext.packageManager.getLaunchIntentForPackage(
                    "com.amazon.mShop.android.shopping") == null) {
            val startIndex = amazonUrl.indexOf("products/")
            if (startIndex > 0) {
                val asin = amazonUrl.substring(startIndex + 9)
                bp.data = Uri.parse("https://www.amazon.com/dp/$asin")
            }
        }
        adsListener.adViewContext.startActivity(bp)
        adsListener.onAdLeftApplication()
    }

    fun openAmazonWebLink(amazonUrl: String): Boolean {
        val urlIndex = amazonUrl.indexOf("//")
        if (urlIndex >= 0 && urlIndex + 2 < amazonUrl.length) {
            val url = StringBuilder("https://")
            url.append(amazonUrl.substring(urlIndex + 2))
            val httpsUri: Uri = Uri.parse(url.toString())
            val bp = Intent("android.intent.action.VIEW", httpsUri)
            val listener = target as WebViewBridge
            listener.adViewContext.startActivity(bp)
            listener.onAdLeftApplication()
            return true
        }
        return false
    }

    /**
     * Tries a VIEW intent first and, when no activity handles it, falls back to
     * StoreLauncher.openStoreUri. Only a RuntimeException from that fallback gives false, and
     * onAdLeftApplication runs once on either success path.
     */
    fun openInStoreOrBrowser(storeDeeplink: Uri): Boolean {
        val h = target as WebViewBridge
        try {
            val bp = Intent("android.intent.action.VIEW")
            bp.data = storeDeeplink
            h.adViewContext.startActivity(bp)
            h.onAdLeftApplication()
        } catch (e: ActivityNotFoundException) {
            try {
                StoreLauncher.openStoreUri(h.adViewContext, storeDeeplink)
                h.onAdLeftApplication()
            } catch (ex: RuntimeException) {
                DebugLog.logError(this, "App stores and browsers not found")
                return false
            }
        }
        return true
    }

    /**
     * The two onAdClicked overloads both route clicks to the interaction listener; this one serves
     * the banner listener with a BannerAdController2 target, the next one the base AdListener with
     * an AvazuAd target.
     */
    override fun onAdClicked(view: View?) {
        val data = target as BannerAdController2
        val ic = data.interactionListener
        ic.onAdClicked(data)
    }

    override fun onAdClicked(ad: Ad?) {
        val data = target as AvazuAd
        val ic = data.interactionListener
        ic.onAdClicked(data)
    }

    override fun onAdClosed(view: View?) {
    }

    override fun onAdClose(ad: Ad?) {
        val data = target as AvazuAd
        val ic = data.interactionListener
        ic.onAdClosed(data)
    }

    /**
     * Shares the shown flag with onAdLoaded, so a failure after a successful show, or a second
     * failure, is dropped.
     */
    override fun onAdFailed(view: View?) {
        val data = target as BannerAdController2
        if (data.shown) return
        data.shown = true
        val ic = data.dispatcher
        ic.onAdLoadFailed(data, AdErrorResult.of(data, "show Amazon ad view failed"))
    }

    override fun onAdLeftApplication(view: View?) {
    }

    /**
     * The loaded flag, shared with onAdLoadSuccess, lets only the first load outcome reach the
     * dispatcher; the SDK error code and message are copied into the result.
     */
    override fun onAdLoadFailure(ad: Ad?, error: AdError) {
        val data = target as AvazuAd
        if (data.loaded) return
        data.loaded = true
        val dispatcher = data.dispatcher
        dispatcher.onAdLoadFailed(data, AdErrorResult(data, error.getErrorCode(), error.getErrorMessage()))
    }

    override fun onAdLoadSuccess(ad: Ad?) {
        val data = target as AvazuAd
        if (data.loaded) return
        data.loaded = true
        val ic = data.dispatcher
        ic.onAdLoaded(data)
    }

    override fun onAdOpen(view: View?) {
    }

    /**
     * Requests are forwarded on every call, without the loaded guard the load callbacks use.
     */
    override fun onAdRequest(ad: Ad?) {
        val data = target as AvazuAd
        val ic = data.dispatcher
        ic.onAdRequested(data)
    }

    override fun onAdShow(ad: Ad?) {
        val data = target as AvazuAd
        val ic = data.interactionListener
        ic.onAdShown(data)
    }

    /**
     * A null handler drops the event. Otherwise bundleToJson serializes the bundle, a fixed prefix
     * is added, and a BreadcrumbTask is submitted with the milliseconds elapsed since the core's
     * start time; a JSONException drops the event silently.
     */
    override fun onEvent(s: String?, bundle: Bundle) {
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                val message = "\$A\$:" + bundleToJson(bundle, s)
                val core = handler.core
                val elapsed = System.currentTimeMillis() - core.startTime
                (core.backgroundWorker.worker as TaskWorker).submit(BreadcrumbTask(core, elapsed, message, 0))
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * An impression is reported three ways in order: as shown to the interaction listener, then to
     * the AnalyticsManager singleton, then through AdLifecycle.
     */
    override fun onImpressionFired(view: View?) {
        val data = target as BannerAdController2
        val ic = data.interactionListener
        ic.onAdShown(data)
        val analyticsManager = AnalyticsManager.instance
        analyticsManager.onImpression(data)
        AdLifecycle.reportImpression(data)
    }

    /**
     * Target must be a PaidEventHolder whose ad is a SplashAdHolder; the value goes first to that
     * holder's callback relay, then to AdUtils.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val holder = target as PaidEventHolder
        val splashAdHolder = holder.ad as SplashAdHolder
        (splashAdHolder.callback as PaidEventRelay).onPaidEvent(splashAdHolder, adValue)
        AdUtils.reportAdValue(holder.ad as SplashAdHolder, adValue)
    }

    /**
     * Target must be the Rect from the mode 5 constructor and is overwritten as scratch space, so
     * one instance must not be used from several threads at once. Returns false for a null or
     * non-visible child, a parent that has no parent, or zero area. Areas are multiplied as Long
     * so large views do not overflow Int. For example, a 100x200 view with 100x120 visible is 60
     * percent: percentage 50 passes and 70 fails.
     */
    fun isViewVisible(parent: View, child: View?, percentage: Int): Boolean {
        if (child == null || child.visibility != View.VISIBLE || parent.parent == null) {
            return false
        }

        if (!child.getGlobalVisibleRect(target as Rect)) {
            return false
        }

        val visibleArea: Long = (target as Rect).height().toLong() * (target as Rect).width()
        val viewArea: Long = child.height.toLong() * child.width
        if (viewArea <= 0) {
            return false
        }
        if (visibleArea * 100L >= percentage * viewArea) {
            return true
        }
        return false
    }

    /**
     * Dispatches on the URI scheme: the web shopping scheme goes to openAmazonWebLink, the app
     * shopping scheme to openAmazonProduct, and market or amzn to openInStoreOrBrowser. A missing
     * scheme, or any Exception thrown on the way such as ActivityNotFoundException, yields false.
     */
    fun handleDeepLink(amazonUrl: String): Boolean {
        try {
            val storeDeeplink = Uri.parse(amazonUrl)
            val storeScheme = storeDeeplink.scheme ?: return false
            if (storeScheme == "com.amazon.mobile.shopping.web") {
                return openAmazonWebLink(amazonUrl)
            } else if (storeScheme == "com.amazon.mobile.shopping") {
                openAmazonProduct(storeDeeplink, amazonUrl)
                return true
            } else if (storeScheme == "market" || storeScheme == "amzn") {
                return openInStoreOrBrowser(storeDeeplink)
            }

            // Any other scheme is opened with a plain VIEW intent
            val bp = Intent("android.intent.action.VIEW")
            bp.data = storeDeeplink
            val listener = target as WebViewBridge
            listener.adViewContext.startActivity(bp)
            listener.onAdLeftApplication()
            return true
        } catch (ex: Exception) { }

        return false
    }

    /**
     * A null bid id leaves the current funnel id unchanged.
     */
    fun setFunnelId(bidId: String?) {
        if (bidId == null) return
        val perfData = target as ApsMetricsPerfModel
        perfData.funnelId = bidId
    }

    /**
     * Nothing happens without a root view. When the native ad is present, it is registered with
     * the root and either no clickable list or the given non-empty one. The impression tracker is
     * started on the root even when nativeAd is null, with a task that carries this adapter and
     * the ad.
     */
    fun registerNativeAdView(rootLayout: View?, clickableViews: ArrayList<View>?,
                             id: FanNativeAd) {
        if (rootLayout != null) {
            val nativeAd = id.nativeAd
            if (nativeAd != null) {
                if (clickableViews == null || clickableViews.size == 0) {
                    nativeAd.registerViewForInteraction(rootLayout, null as MediaView?,
                            null as MediaView?)
                } else {
                    nativeAd.registerViewForInteraction(rootLayout, null as MediaView?,
                            null as MediaView?, clickableViews)
                }
            }
            ViewImpressionTracker(rootLayout.context, 1).watch(rootLayout,
                    ImpressionTask(2, this, id))
        }
    }

    /**
     * Mode 17 creates an instance of the Class target through InstanceAllocator. Mode 18 builds an
     * empty EnumSet from a ParameterizedType whose first argument is a Class. Other modes call the
     * no-arg Constructor target. Failures are rewrapped in RuntimeException, and for
     * InvocationTargetException the cause thrown by the constructor is kept instead of the
     * wrapper.
     */
    override fun construct(): Any? {
        val type = target
        return when (mode) {
            17 -> {
                val clazz = type as Class<*>
                try {
                    InstanceAllocator.INSTANCE.newInstance(clazz)
                } catch (e: Exception) {
                    throw RuntimeException(
                            "Unable to create instance of " + clazz + ". Registering an InstanceCreator" +
                                    " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
            18 -> {
                val setType = type as Type
                if (setType !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: $setType")
                }
                // A type such as EnumSet<TimeUnit> passes, while a wildcard or type-variable
                // argument is not a Class and is rejected.
                val elementType = setType.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: $setType")
                }
                // The enum type argument is erased at runtime, so any enum class serves for the cast
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(elementType as Class<TimeUnit>)
            }
            else -> {
                val constructor = type as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(
                            constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describeConstructor(
                            constructor) + "' with no args",
                            e.cause)
                } catch (e: IllegalAccessException) {
                    val platformHelper = ReflectionUtils.platformHelper
                    throw RuntimeException(
                            "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter " +
                                    "features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter," +
                                    " report this to the Gson maintainers.",
                            e)
                }
            }
        }
    }

    /**
     * A null settings result completes at once with null. Otherwise the remote config is activated
     * and its rollouts state is loaded on the worker; the returned task completes when both finish
     * and fails if either fails.
     */
    override fun then(then: FetchedSettings?): Task<Void> {
        if (then == null) {
            return Tasks.forResult(null)
        }
        val session = target as ConfigSession
        val firebaseRemoteConfig = session.remoteConfig
        val remoteConfigTask = RemoteConfigClient.activate(firebaseRemoteConfig)
        val rolloutsStateTask = firebaseRemoteConfig.rolloutsStateStore.load(
                firebaseRemoteConfig.executors.worker as TaskWorker, null)
        return Tasks.whenAll(remoteConfigTask, rolloutsStateTask)
    }

    /**
     * Forwards the bundle to the AnalyticsBridge target under fixed event-name and origin strings.
     */
    override fun logAdClick(data: Bundle) {
        (target as AnalyticsBridge).logEvent("clx", data, "_ae")
    }

    companion object {
        /**
         * Read by queryEventLogs; while it is null the query throws internally, reports the error
         * and returns an empty list.
         */
        @Volatile
        @JvmField
        var instance: AdCallbackAdapter? = null
        @JvmField
        val pool = CompositeHelper(20)

        /**
         * Reads at most 10 rows from EVENT_LOGS in cursor order. Each row's bidder_data must be a
         * JSON object that maps bidder names to objects; their result, cpm_cents, error and
         * latency_ms fields are copied, with missing fields as empty strings. Any failure stops
         * the reading and is reported, but the rows already added are still returned. The cursor
         * is closed in finally.
         */
        @JvmStatic
        fun queryEventLogs(): LinkedList<EventLogEntry> {
            val logInfos = LinkedList<EventLogEntry>()
            var cursor: Cursor? = null
            try {
                cursor = instance?.db?.query("EVENT_LOGS", null, null, null, null, null, null, null)
                val exceptionIndex = cursor!!.getColumnIndex("exception")
                val auctionIdIndex = cursor.getColumnIndex("auction_id")
                val idIndex = cursor.getColumnIndex("ID")
                val biddersIndex = cursor.getColumnIndex("bidder_data")
                // The limit is checked after moveToNext, so the cursor steps once past the tenth
                // row before the loop ends.
                var remaining = 10
                while (cursor.moveToNext() && remaining > 0) {
                    val log = EventLogEntry()
                    log.exception = cursor.getString(exceptionIndex)
                    log.auctionId = cursor.getString(auctionIdIndex)
                    log.id = cursor.getString(idIndex)
                    val bidders = cursor.getString(biddersIndex)
                    val biddersJson = JSONObject(bidders)
                    val nameIter: MutableIterator<String> = biddersJson.keys()
                    while (nameIter.hasNext()) {
                        val name = nameIter.next()
                        val bidderData = biddersJson.getJSONObject(name)
                        log.putResult(name, bidderData.optString("result"))
                        log.putCpmCents(name, bidderData.optString("cpm_cents"))
                        log.putError(name, bidderData.optString("error"))
                        log.putLatency(name, bidderData.optString("latency_ms"))
                    }
                    logInfos.add(log)
                    remaining--
                }
            } catch (e: Throwable) {
                ErrorReporter.report()
            } finally {
                cursor?.close()
            }
            return logInfos
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, eventName: String?): String {
            val data = JSONObject()
            val json = JSONObject()
            for (key in bundle.keySet()) {
                json.put(key, bundle[key])
            }
            data.put("name", eventName)
            data.put("parameters", json)
            return data.toString()
        }
    }
}

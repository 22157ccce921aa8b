/*
 * Routes callbacks from many listener interfaces to one wrapped object: target holds that object,
 * and kind picks the behaviour where one interface method serves more than one role. Ad-load
 * callbacks either report to a load coordinator's tracker and strategy listener (kind 16) or go
 * through test-mode handling to a wrapped AdLoadCallback. Mediation-network callbacks update a
 * wrapped ad's state and listeners, with a flag so each load result is delivered once. Other
 * methods read bytes from a wrapped InputStream for image header parsing, release a latch when a
 * task settles, queue crash handling on a serial task chain, build a JSON report and keep a bottom
 * sheet's inset callback current. Each method casts target to the type it expects, so a mismatched
 * target throws ClassCastException.
 */
package app.core

import android.content.res.AssetManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.internal.measurement.zzmk
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.protobuf.Internal
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.avazusdk.banner.AdView
import com.lanbelor.ads.avazusdk.base.AdError
import com.lanbelor.ads.avazusdk.base.AdListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * target is the object every callback casts and acts on, and kind selects the branch in methods
 * that serve several roles; target is a var because the kind-only constructor replaces it after
 * delegation.
 */
public class MultiEventAdapter(public var target: Any?, public val kind: Int) :
    OnPaidEventListener, VisibilityChangeListener, AppLovinAdDisplayListener, MaxAdListener,
    AppLovinAdVideoPlaybackListener, LoaderFactory, AssetFetcherProvider, AdListener, OnApplyWindowInsetsListener,
    AdLoadCallback, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, SuccessContinuation<Any?, Any?>,
    ImageHeaderReader, MediaViewListener, AdShowCallback {

    /**
     * Kind 11 wraps metrics; buildReportJson reads its payload.
     */
    public constructor(metrics: Metrics) : this(metrics, 11)
    /**
     * Kind 17 holds the settings JSON File under the store's root directory; rootDir is cast to
     * File, so a root of any other type throws.
     */
    public constructor(o: FileStore) : this(File(o.rootDir as File, "com.crashlytics.settings.json"), 17)
    /**
     * Kind 27 keeps a read-only snapshot: the entries are copied into a new HashMap before
     * wrapping, so later changes to the builder's map do not show through.
     */
    public constructor(t: EntriesBuilder) : this(Collections.unmodifiableMap(HashMap(t.entries)), 27)

    /**
     * z1 is ignored; target starts null and must be assigned before any method that casts it is
     * called.
     */
    public constructor(i: Int, z1: Boolean) : this(null, i)

    /**
     * Builds target from kind alone; any kind not matched below gets an empty hash set, so kind 5,
     * for example, yields an empty HashSet.
     */
    public constructor(kind: Int) : this(null, kind) {
        when (kind) {
            1 -> {
                // Reflection looks up the descriptor-based factory; if the class or method is
                // missing or the call throws, the shared defaultFactory is used instead.
                val r = try {
                    val m = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance")
                    m.invoke(null) as InfoFactory
                } catch (e: Exception) {
                    defaultFactory
                }
                // The generated factory is placed first in the array the composite receives, with
                // r second.
                val factories = arrayOf<InfoFactory>(InfoFactoryImpl.GENERATED, r)
                val composite = CompositeInfoFactory()
                composite.factories = factories
                // The composite was just created, so the not-null check passes and target becomes
                // the composite typed as InfoFactory.
                target = Internal.checkNotNull(composite, "messageInfoFactory") as InfoFactory
            }
            2 -> {
                val runtime = LiteRuntime.INSTANCE
                val factories = arrayOf<LiteInfoFactory>(LiteInfoFactoryImpl.GENERATED, defaultHolder)
                val composite = CompositeLiteInfoFactory(factories, 20)
                val charset: Charset = zzmk.a
                target = composite
            }
            18 -> {
                // A latch with count one: whichever of onSuccess, onFailure or onCanceled runs
                // first releases any waiter, and later count-downs leave it at zero.
                target = CountDownLatch(1)
            }
            26 -> {
                target = ConcurrentHashMap<Any, Any>()
            }
            else -> {
                target = hashSetOf<Any>()
            }
        }
    }

    companion object Util {
        /**
         * Volatile, so a write from one thread is visible to reads from other threads.
         */
        @Volatile
        @JvmField
        var instance: MultiEventAdapter? = null

        /**
         * Fallback factory for kind 1 when the reflective lookup fails, shared by all instances.
         */
        @JvmField
        val defaultFactory = InfoFactoryImpl(1)

        /**
         * Shared second entry in the kind 2 composite.
         */
        @JvmField
        val defaultHolder = LiteInfoFactoryImpl(21)

        // In SDK test mode the ad is flagged before its result is passed on
        @JvmStatic
        fun handleTestAd(ad: AdInstance?) {
            // Marking needs both the SDK-wide test switch and this ad owner's test config enabled;
            // otherwise the ad is left unchanged. A null ad or one that is not a BaseAdInstance
            // throws on the cast.
            val config = (ad as BaseAdInstance).owner.testConfig
            if (AmberAdSdk.getInstance().isTestAd && config.enabled) {
                ad.markTest()
                ad.syncTestState()
            }
        }
    }

    /**
     * The ad's own handler is called only when one is set, but the revenue is logged in every
     * case.
     */
    override fun onPaidEvent(value: AdValue) {
        val p = target as PaidAd
        val listener = p.paidEventHandler
        listener?.handlePaidEvent(p, value)
        RevenueLogger.logPaidEvent(p, value)
    }

    /**
     * Each call builds a new fetcher for the given path, always with 0 as its third argument.
     */
    override fun buildFetcher(manager: AssetManager?, path: String?): AssetFetcher {
        return AssetPathFetcher(manager, path, 0)
    }

    /**
     * The loader gets target as its AssetManager and this adapter, an AssetFetcherProvider, as its
     * second argument.
     */
    override fun build(registry: LoaderFactoryRegistry?): UriModelLoader {
        return AssetUriModelLoader(target as AssetManager, this)
    }

    override fun onAdPrepared(placementId: String, scene: String, ad: LoadedAd?, extra: String?) {
        // Only whether an ad arrived reaches the helper; placement, scene and extra are ignored.
        val helper = target as AdShowHelper
        helper.onPrepared(ad != null)
    }

    override fun adLoaded(ad: AdInstance?) {
        when (kind) {
            // Kind 16 reports to the coordinator's tracker first, then to the listener of its
            // strategy's dispatcher.
            16 -> {
                val coordinator = target as AdLoadCoordinator
                coordinator.tracker.reportLoaded(ad)
                (coordinator.mStrategy.dispatcher.listener as StrategyListener).loaded(ad)
            }
            else -> {
                // Test mode applies only when the SDK-wide switch and the owner's test config are
                // both on.
                val config = (ad as BaseAdInstance).owner.testConfig
                val testAd = AmberAdSdk.getInstance().isTestAd && config.enabled
                val callback = target as AdLoadCallback


                // Outside test mode the result passes straight through.
                if (!testAd) callback.adLoaded(ad) else {
                    val forceFailure = config.forceFailure
                    handleTestAd(ad)
                    // With test mode and forceFailure on, the callback receives adFailed with the
                    // message "test_mode force failure" and never adLoaded.
                    if (forceFailure) {
                        callback.adFailed(ad, AdErrorInfo.of(ad, "test_mode force failure"))
                    } else {
                        // A delay of 0 or less delivers at once on the calling thread; a delay of
                        // 2000, for example, posts a task holding this adapter and the ad to the
                        // main looper two seconds later.
                        val delay = config.delayMillis
                        handleTestAd(ad)
                        if (delay <= 0) callback.adLoaded(ad) else {

                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed(DelayedAdTask(13, this, ad), delay)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same split as adLoaded: the coordinator for kind 16, otherwise test handling and then the
     * wrapped callback.
     */
    override fun adRequested(ad: AdInstance?) {
        when (kind) {
            16 -> {
                val coordinator = target as AdLoadCoordinator
                coordinator.tracker.reportRequested(ad)
                (coordinator.mStrategy.dispatcher.listener as StrategyListener).requested(ad)
            }
            else -> {
                handleTestAd(ad)
                (target as AdLoadCallback).adRequested(ad)
            }
        }
    }

    /**
     * Failures follow the same routing, with the error passed on unchanged.
     */
    override fun adFailed(ad: AdInstance?, adError: AdErrorInfo?) {

        when (kind) {
            16 -> {
                val coordinator = target as AdLoadCoordinator
                coordinator.tracker.reportFailed(ad, adError)
                (coordinator.mStrategy.dispatcher.listener as StrategyListener).failed(ad, adError)
            }
            else -> {
                handleTestAd(ad)
                (target as AdLoadCallback).adFailed(ad, adError)
            }
        }
    }

    /**
     * A closed show completes the helper's flow.
     */
    override fun onShowClosed() {
        return (target as AdShowHelper).complete()
    }

    /**
     * target may be null here, and then nothing happens.
     */
    override fun onShowStarted() {
        val shit = target as AdShowHelper?
        shit?.dismissLoading()
    }

    /**
     * An error both dismisses loading and completes, so the flow ends as it does after a normal
     * close.
     */
    override fun onShowError(adError: AdErrorInfo) {
        val helper = target as AdShowHelper
        helper.dismissLoading()
        helper.complete()
    }

    /**
     * Clicks are ignored while target is null.
     */
    override fun onAdClick() {
        val helper = target as AdShowHelper?
        helper?.handleClick()
    }

    /**
     * loadHandled lets only the first load result through; the ad is bound before the flag is set
     * and before the listener and fill tracking run.
     */
    override fun onAdLoaded(ad: MaxAd) {
        val a = target as AppLovinMaxAd
        if (!a.loadHandled) {
            val v = a.controller as AppLovinController
            AppLovinAdBinder.bindLoadedAd(a, v, ad)
            a.loadHandled = true
            a.loadListener.onLoaded(a)
            a.eventTracker.trackFill(a)
        }
    }

    /**
     * Each click is forwarded and tracked, with no once-only guard.
     */
    override fun onAdClicked(ad: MaxAd) {
        val a = target as AppLovinMaxAd
        a.interactionListener.onClicked(a)
        a.eventTracker.trackClick(a)
    }

    /**
     * The error's code and message are copied into an AdErrorInfo for the interaction listener.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        val a = (target as AppLovinMaxAd)
        a.interactionListener.onShowFailed(a, AdErrorInfo(a, error.code, error.message))
    }

    /**
     * One impression is reported four ways: listener, event tracker, shared recorder, and network
     * report using the MaxAd's network name.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        val o = target as AppLovinMaxAd
        o.interactionListener.onShown(o)
        o.eventTracker.trackImpression(o)
        ImpressionRecorder.shared.record(o)
        NetworkReporter.reportNetwork(o, ad.networkName)
    }

    override fun onAdHidden(ad: MaxAd) {
        (target as AppLovinMaxAd).interactionListener.onClosed((target as AppLovinMaxAd))
    }

    /**
     * Shares loadHandled with onAdLoaded, so a failure after a success, or a second failure, is
     * dropped.
     */
    override fun onAdLoadFailed(ad: String, error: MaxError) {
        val h = target as AppLovinMaxAd
        if (!h.loadHandled) {
            h.loadHandled = true
            h.loadListener.onFailed(h, AdErrorInfo(h, error.code, error.message))
        }
    }

    /**
     * The start of video playback counts as the ad being shown; the end of playback is ignored.
     */
    override fun videoPlaybackBegan(ad: AppLovinAd?) {
        val video = target as AppLovinVideoAd
        video.interactionListener.onShown(video)
    }

    override fun videoPlaybackEnded(ad: AppLovinAd?, percentViewed: Double, fullyWatched: Boolean) {
    }

    /**
     * Display and hide events of this ad map onto shown and closed.
     */
    override fun adDisplayed(ad: AppLovinAd?) {
        val f = target as AppLovinDisplayAd
        f.interactionListener.onShown(f)
    }

    override fun adHidden(ad: AppLovinAd?) {
        val f = target as AppLovinDisplayAd
        f.interactionListener.onClosed(f)
    }

    /**
     * resultDelivered makes only the first load outcome count; on success the banner view is shown
     * before listeners are told.
     */
    override fun onAdLoadSuccess(ad: com.lanbelor.ads.avazusdk.base.Ad?) {
        val banner = target as AvazuBannerAd
        if (!banner.resultDelivered) {
            banner.resultDelivered = true
            banner.showBanner(banner.bannerView as AdView)
            banner.loadListener.onLoaded(banner)
        }
    }

    /**
     * Uses the same guard as onAdLoadSuccess; the SDK's error code and message are copied into an
     * AdErrorInfo.
     */
    override fun onAdLoadFailure(ad: com.lanbelor.ads.avazusdk.base.Ad?, error: AdError) {
        val banner = target as AvazuBannerAd
        if (!banner!!.resultDelivered) {
            banner.resultDelivered = true
            val a = target as AvazuBannerAd
            a.loadListener.onFailed(a, AdErrorInfo(a, error.errorCode, error.errorMessage))
        }
    }

    /**
     * Requests are forwarded on every call, with no guard.
     */
    override fun onAdRequest(ad: com.lanbelor.ads.avazusdk.base.Ad?) {
        (target as AvazuBannerAd).loadListener.onRequested((target as AvazuBannerAd))
    }

    override fun onAdShow(ad: com.lanbelor.ads.avazusdk.base.Ad?) {}

    override fun onAdClicked(ad: com.lanbelor.ads.avazusdk.base.Ad?) {
        val l = target as AvazuBannerAd
        l.interactionListener.onClicked(l)
    }

    override fun onAdClose(ad: com.lanbelor.ads.avazusdk.base.Ad?) {}

    /**
     * Any earlier inset callback is removed first so the behaviour holds at most one; when insets
     * are null none is attached and null is returned.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat?
    ): WindowInsetsCompat? {
        val bs = target as BottomSheetDialog
        bs.edgeToEdgeCallback?.let { bs.behavior.callbacks.remove(it) }
        if (insets != null) {
            bs.edgeToEdgeCallback = SheetInsetsCallback(bs.bottomSheet, insets)
            bs.edgeToEdgeCallback!!.attachWindow(bs.window)
            val behavior: BottomSheetBehavior<*> = bs.behavior
            val callback = bs.edgeToEdgeCallback
            val callbacks = behavior.callbacks
            // The contains check keeps a repeated inset pass from adding the same callback twice.
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
        return insets
    }

    /**
     * Null settings end the chain at once; otherwise pending data is flushed, reports are sent on
     * the worker queue, and reportsSent is completed. trySetResult does not throw if it is already
     * completed. The result is always a finished task holding null.
     */
    override fun then(result: Any?): Task<Any?> {
        if (result as AppSettings? == null) {
            return Tasks.forResult(null)
        }

        val bridge = target as EventBridge
        CrashController.flushPending(bridge.source as CrashController)

        val controller = bridge.source as CrashController
        controller.reportManager.sendReports(controller.backgroundWorker.queue as SerialTaskQueue, null)
        controller.reportsSent.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Kind 4 marks views in the first list visible and views in the second not visible, and
     * dispatches once after both loops.
     */
    override fun updateVisibility(raised: ArrayList<*>, shown: ArrayList<*>) {
        when (kind) {
            4 -> {
                val target = target as VisibilityTracker
                for (view in raised) {
                    view as View
                    // A view with no tracked info is untracked; stored state is replaced when the
                    // tracked info has changed.
                    val i = (target.trackedViews as WeakHashMap<Any?, Any?>)[view] as TrackedViewInfo?
                    if (i == null) target.untrack(view) else {
                        val states = target.viewStates as WeakHashMap<Any?, Any?>
                        var state = states[view] as ViewVisibility?
                        if (state == null || i != state.info) {
                            state = ViewVisibility(i)
                            states[view] = state
                        }
                        state.visible = true
                    }
                }
                for (view in shown) {
                    view as View
                    val i = (target.trackedViews as WeakHashMap<Any?, Any?>)[view] as TrackedViewInfo?
                    if (i == null) target.untrack(view) else {
                        val states = target.viewStates as WeakHashMap<Any?, Any?>
                        var state = states[view] as ViewVisibility?
                        if (state == null || i != state.info) {
                            state = ViewVisibility(i)
                            states[view] = state
                        }
                        state.visible = false
                    }
                }
                target.dispatchVisibility()
            }
            else -> {
                // The other kinds create or keep impression state for views in the first list and
                // drop state for views in the second.
                val target = target as VisibilityTracker
                for (view in raised) {
                    view as View
                    val i = (target.trackedViews as WeakHashMap<Any?, Any?>)[view] as ImpressionTarget?
                    if (i == null) target.untrack(view) else {
                        val states = target.viewStates as WeakHashMap<Any?, Any?>
                        var state = states[view] as ImpressionState?
                        if (state == null || i != state.source) {
                            state = ImpressionState(i)
                            states[view] = state
                        }
                    }
                }
                for (view in shown) {
                    view as View
                    (target.viewStates as WeakHashMap<Any?, Any?>).remove(view)
                }
                // A check is posted 250 ms later unless the handler already has a message with
                // what 0 queued.
                val handler = target.handler as Handler
                if (!handler.hasMessages(0)) {
                    handler.postDelayed(target.checkTask as VisibilityCheckTask, 250)
                }
            }
        }
    }

    /**
     * Returns how many bytes were skipped; a negative request returns 0. When skip returns
     * nothing, one read tells a stall from end of stream: for 10 requested, if skip gives 6, then
     * 0, then read returns -1, the result is 6.
     */
    @Throws(IOException::class)
    override fun skip(byt: Long): Long {
        val stream = target as InputStream
        if (byt < 0) return 0
        var toSkip = byt
        while (toSkip > 0) {
            var skip = stream.skip(toSkip)
            if (skip > 0) {
                toSkip -= skip
            } else {
                val testEof = stream.read()
                if (testEof == -1) {
                    break
                } else {
                    skip = 1
                }
                toSkip -= skip
            }
        }
        return (byt - toSkip)
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the left read runs first and becomes the high byte, so bytes 0x12 then 0x34
        // give 0x1234 (4660).
        return readUInt8().toInt() shl 8 or readUInt8().toInt()
    }

    /**
     * Fills the buffer from offset byteCount - read until byteCount bytes have arrived. At end of
     * stream it returns the partial count, e.g. 5 of 8, but throws if nothing was read; a
     * byteCount of 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun readBytes(byteCount: Int, buffer: ByteArray): Int {
        val o = target as InputStream
        var read = byteCount
        var result: Int
        while (true) {
            if (read <= 0) {
                result = byteCount - read
                break
            }
            result = o.read(buffer, (byteCount - read), read)
            if (result != -1) {
                read -= result
            } else {
                result = byteCount - read
                if (result != 0) {
                    break
                } else {
                    throw EndOfFileException()
                }
            }
        }
        return result
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val shit = target as InputStream
        val k = shit.read()
        if (k == -1) throw EndOfFileException()
        return k.toShort()
    }

    /**
     * Success, failure and cancellation each count the latch down, so a waiter is released
     * whatever the outcome.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Registers the entry under both ids; an id already present keeps its first entry, and when
     * both ids are equal the entry is stored once.
     */
    fun registerItem(c: RegistryEntry) {
        val b = c.primaryId()
        val registry = target as EntryRegistry
        if (!registry.entries.containsKey(b)) {
            registry.entries[b] = c
        }
        val f = c.secondaryId()
        if (!registry.entries.containsKey(f)) {
            registry.entries[f] = c
        }
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Reports the message as a request failure on the wrapped native ad's request listener.
     */
    fun failWithMessage(errMsg: String) {
        val y = target as ReportingNativeAd
        y.requestListener.onRequestFailed(y, AdErrorInfo.of(y, errMsg))
    }

    /**
     * Holding the controller's lock through the wait handles concurrent crashes one at a time. The
     * task is appended to the queue's tail under queue.lock so it runs after earlier work, and
     * exceptions from the wait are swallowed so the caller continues.
     */
    fun recordCrash(settings: SettingsSource?, t: Thread, ex: Throwable?) {
        val controller = target as CrashController
        synchronized(controller) {
            Objects.toString(ex)
            t.name
            val ts = System.currentTimeMillis()
            val queue = controller.backgroundWorker.queue as SerialTaskQueue
            val callable = CrashHandlingCallable(controller, ts, ex, t, settings)
            var task: Task<Any?>
            synchronized(queue.lock) {
                task = (queue.tail as Task<Any?>).continueWithTask(
                    queue.executor as ExecutorService,
                    TaskContinuationAdapter(callable, 17)
                )
                queue.tail = task
            }
            try {
                TaskUtils.await(task)
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Produces {"v":1,"aps":{...}}, where aps holds a timestamp, a random UUID, the optional
     * device block "di" and SDK block "s", and "m", an array with one object mapping the payload's
     * key to its value. Null optional fields are left out. The JSONObject put calls return the
     * same object, so they chain.
     */
    @Throws(JSONException::class)
    fun buildReportJson(): JSONObject {
        val reportJson = JSONObject()
        reportJson
            .put("v", 1)
        val apsJson = JSONObject()
        apsJson
            .put("t", System.currentTimeMillis())
            .put("id", UUID.randomUUID().toString())
        val reportInfo = (target as Metrics).payload
        if (reportInfo.includeDeviceInfo()) {
            val device = ApsEnvironment.deviceInfo
            val deviceJson = JSONObject()
            deviceJson
                .put("os", device.os)
                .put("dp", device.devicePlatform)
                .put("ov", Build.VERSION.SDK_INT.toString())
                .put("dm", Build.MANUFACTURER)
                .put("md", Build.MODEL)
            device.platformVersion?.let { deviceJson.put("pcv", it) }
            device.platformCode?.let { deviceJson.put("pc", it) }
            device.deviceScreen?.let { deviceJson.put("ds", it) }
            device.deviceType?.let { deviceJson.put("dt", it) }
            device.connectionType?.let { deviceJson.put("ct", it) }
            apsJson.put("di", deviceJson)
            val sdk = ApsEnvironment.sdkInfo
            val sdkJson = JSONObject()
            sdk.clientVersion?.let { sdkJson.put("cv", it) }
            apsJson.put("s", sdkJson)
        }
        reportJson
            .put("aps", apsJson.put("m", JSONArray().put(JSONObject().put(reportInfo.key(), reportInfo.value()))))

        return reportJson
    }

    /**
     * Only video completion is forwarded, and only when v is set; the other media view callbacks
     * do nothing.
     */
    override fun onComplete(view: MediaView?) {
        (target as FacebookRtbNativeAd).v?.onVideoComplete()
    }

    override fun onEnterFullscreen(view: MediaView?) {
    }

    override fun onExitFullscreen(view: MediaView?) {

    }

    override fun onFullscreenBackground(view: MediaView?) {

    }

    override fun onFullscreenForeground(view: MediaView?) {
    }

    override fun onPause(view: MediaView?) {
    }

    override fun onPlay(view: MediaView?) {

    }

    override fun onVolumeChange(view: MediaView?, volume: Float) {

    }
}

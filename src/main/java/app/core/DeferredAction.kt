/*
 * Defers a call on an object until a thread runs it. Each DeferredAction stores an integer
 * selector plus two untyped values, and run() casts them to the types that the selected branch
 * expects. Most branches pass both values to a static helper. Branches 2 to 5 do their work
 * inline, and branches 3 and 4 share state on a ViewIndexer through its timer and last hash. A
 * selector that matches no listed value falls through to the final branch.
 */
package app.core

import android.content.Context
import android.hardware.SensorEventListener
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.work.ForegroundInfo
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import com.renrafen.lib.applive.daemon.WorkService
import com.renrafen.lib.weather.util.IAnalytics
import com.renrafen.lib.weather.util.WeatherSP
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinPostbackListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import java.util.Timer

/**
 * target and arg are typed Any? so one class can carry every branch. If a value does not match the
 * type its branch casts it to, run() throws ClassCastException.
 */
class DeferredAction(
    val type: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        // Only type picks the branch; target and arg are never checked before the cast.
        when (type) {
            // Branches 0 and 1 forward straight to the static helper with the target first and the
            // argument second.
            0 -> TrustedWebActivityServiceConnectionPool.a(
                target as TrustedWebActivityServiceConnectionPool,
                arg as Uri
            )
            1 -> UnityAdsImplementation.a(
                target as IUnityAdsLoadListener,
                arg as String
            )
            2 -> {
                // The reporter's callback and key are cast at run time. The argument must be a
                // List, whatever its element type.
                val eventReporter = target as EventReporter
                (eventReporter.callback as KeyedListCallback).onResult(
                    eventReporter.key as String,
                    arg as List<*>
                )
            }
            3 -> {
                // The target is the indexer whose timer and lastHash are replaced; the argument is
                // the capture task that the new timer will repeat.
                val viewIndexer = target as ViewIndexer
                val viewTreeCapture2 = arg as ViewTreeCaptureTask
                // Once a crash has been reported for ViewIndexer, this branch does nothing.
                val reportedCapture = CrashReporter.isReported(ViewIndexer::class.java)
                if (!reportedCapture) {
                    try {
                        // The inner catch swallows every Exception, so the outer catch only ever
                        // sees Throwables that are not Exceptions, such as Errors.
                        try {
                            // The old timer is cancelled before a new one starts, so only one
                            // capture task repeats at a time.
                            viewIndexer.indexTimer?.cancel()
                            // With lastHash cleared, branch 4 finds that the next tree's key
                            // differs from the stored one and sends it.
                            viewIndexer.lastHash = null
                            val uiThreadTimerxCapture = Timer()
                            // The task runs at once and then every 1000 ms until the timer is
                            // cancelled.
                            uiThreadTimerxCapture.scheduleAtFixedRate(viewTreeCapture2, 0, 1000L)
                            viewIndexer.indexTimer = uiThreadTimerxCapture
                        } catch (_: Exception) {
                        }
                    } catch (fatalException: Throwable) {
                        CrashReporter.report(ViewIndexer::class.java, fatalException)
                    }
                }
            }
            4 -> {
                // Here target is the captured tree string and arg is the indexer. This order is
                // the reverse of branch 3.
                val tree = target as String
                val vi = arg as ViewIndexer
                val reportedCaptureViewIndexerNotCurChange = CrashReporter.isReported(ViewIndexer::class.java)
                if (!reportedCaptureViewIndexerNotCurChange) {
                    try {
                        // The result is compared with vi.lastHash below; a null result always
                        // triggers a send.
                        val currCacheKey: String? = com.facebook.internal.O.u("MD5", tree.toByteArray())
                        val cacheKey = com.facebook.appevents.g.e()
                        // Only send the view tree when it changed since the last request
                        if (currCacheKey == null || currCacheKey != vi.lastHash) {
                            // The computed key is passed along with the request so the indexer can
                            // keep it for the next comparison.
                            vi.sendRequest(
                                ViewIndexerRequests.buildAppIndexingRequest(tree, cacheKey, com.facebook.o.b()),
                                currCacheKey
                            )
                        }
                    } catch (fatalException: Throwable) {
                        CrashReporter.report(ViewIndexer::class.java, fatalException)
                    }
                }
            }
            5 -> {
                val queriedEvent = target as String
                val buttonText = arg as String

                // The event is logged with an empty float array as its third argument.
                SuggestedEventLogger.logSuggestedEvent(queriedEvent, buttonText, FloatArray(0))
            }
            6 -> {
                val viewTransition = target as ViewTransition
                // The array is cast without a check on its element type, so the elements are only
                // read as View when the helper uses them.
                val grouppedViews = arg as Array<View>
                ViewTransition.a(viewTransition, grouppedViews)
            }
            // Branches 8 to 28 have the same shape: cast both values and call one static helper.
            // Branch 28 and the final branch pass the listener as target.
            8 -> {
                val workForegroundRunnable = target as WorkForegroundRunnable
                val foregroundInfoSettableFuture = arg as SettableFuture<ForegroundInfo>
                WorkForegroundRunnable.a(workForegroundRunnable, foregroundInfoSettableFuture)
            }
            9 -> WorkService.a(target as WorkService, arg as String)
            10 -> {
                val workerWrapper = target as WorkerWrapper
                val payload = arg as ResultFuture
                WorkerWrapper.a(workerWrapper, payload)
            }
            11 -> com.applovin.impl.adview.a_2.a(
                target as com.applovin.impl.adview.a_2,
                arg as MotionEvent
            )
            12 -> com.applovin.impl.adview.a_2.t(
                target as com.applovin.impl.adview.a_2,
                arg as WebView
            )
            13 -> com.anythink.core.common.r.a.a_2.c(
                target as com.anythink.core.common.r.a.a_2,
                arg as String
            )
            14 -> com.applovin.impl.adview.a_2.n(
                target as com.applovin.impl.adview.a_2,
                arg as AppLovinAd
            )
            15 -> com.applovin.impl.sdk.nativeAd.b.e(
                target as com.applovin.impl.sdk.nativeAd.b,
                arg as AppLovinNativeAdImpl
            )
            16 -> com.applovin.impl.mediation.b.a(
                target as com.applovin.impl.mediation.b,
                arg as com.applovin.impl.t2
            )
            17 -> com.applovin.impl.b0.a(
                target as com.applovin.impl.b0,
                arg as SensorEventListener
            )
            18 -> com.applovin.impl.mediation.c.a(
                target as com.applovin.impl.mediation.c,
                arg as com.applovin.impl.t2
            )
            19 -> com.applovin.impl.c3.b(
                target as com.applovin.impl.c3,
                arg as Context
            )
            20 -> com.applovin.impl.d0.a(
                target as com.applovin.impl.d0,
                arg as View
            )
            21 -> com.applovin.impl.mediation.g.p(
                target as com.applovin.impl.mediation.g,
                arg as Runnable
            )
            22 -> com.applovin.impl.g4.c(
                target as com.applovin.impl.g4,
                arg as com.applovin.impl.g4.b
            )
            23 -> com.applovin.impl.h2.d(
                target as com.applovin.impl.h2,
                arg as AppLovinAd
            )
            24 -> com.applovin.impl.h2.a(
                target as com.applovin.impl.h2,
                arg as Context
            )
            25 -> com.applovin.impl.sdk.j.h(
                target as com.applovin.impl.sdk.j,
                arg as String
            )
            26 -> com.applovin.impl.sdk.j.c(
                target as com.applovin.impl.sdk.j,
                arg as AppLovinSdkInitializationConfiguration
            )
            27 -> com.applovin.impl.sdk.k.a(
                target as com.applovin.impl.sdk.k,
                arg as AppLovinBidTokenCollectionListener
            )
            // Every selector not matched above lands here, so it must carry a native ad load
            // listener and an error.
            28 -> com.applovin.impl.l2.k(target as AppLovinPostbackListener, arg as String)
            else -> com.applovin.impl.l2.u(target as AppLovinNativeAdLoadListener, arg as AppLovinError)
        }
    }
}

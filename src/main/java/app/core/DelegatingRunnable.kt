/*
 * Packs a deferred action into a Runnable. An integer type picks one of 29 numbered cases or a
 * default, and the two untyped arguments are cast to whatever that case expects. Many cases
 * forward the pair to a static helper on the owning class. Others hold their own logic, such as
 * comparing and publishing a visibility string, handing a value provider to waiters once, or
 * applying thread priority before running a wrapped task. Callers must pass arguments in the order
 * and types the chosen case casts to, because a mismatch only fails at run time.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBMetricsProcessor
import com.renrafen.lib.weather.databinding.FragmentWeatherBinding
import com.renrafen.lib.weather.model.Aqi
import com.renrafen.lib.weather.ui.aqi.AqiInfoView
import com.renrafen.lib.weather.ui.daily.DailyDetailAdapter
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.material.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.ApplicationProcessState
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicMarkableReference

/** Runs one of several deferred actions, chosen by [type], on [arg1] and [arg2]. */
class DelegatingRunnable(
    val type: Int,
    val arg1: Any?,
    val arg2: Any?
) : Runnable {
    /**
     * Each branch casts arg1 and arg2 to the types it expects, so wrong types throw
     * ClassCastException here rather than at construction.
     */
    override fun run() {
        // Any type outside 0 to 28 falls into the else branch, which expects a PerfPrefsCache and
        // a Context.
        when (type) {
            0 -> {
                val processedEvents = arg2 as List<String>
                val code = arg1 as Int
                // Acts only for a code that is tracked in recentEvents and not listed in
                // excludedIds; any other code leaves the store untouched.
                if (!EventRetryStore.excludedIds.contains(code) && EventRetryStore.recentEvents.contains(code)) {
                    // With flushCount at 0, five matching runs each prepend a batch and raise it
                    // to 5; the sixth clears the list and resets the count to 0 instead of adding.
                    if (EventRetryStore.flushCount >= 5) {
                        EventRetryStore.recentEventsList().clear()
                        EventRetryStore.flushCount = 0
                    } else {
                        // Inserting at index 0 keeps the batch in its given order ahead of the
                        // entries already in the list.
                        EventRetryStore.recentEventsList().addAll(0, processedEvents)
                        EventRetryStore.flushCount++
                    }
                }
            }

            1 -> {
                val ad = arg2 as com.applovin.impl.sdk.ad.b
                val listener = arg1 as AppLovinAdLoadListener
                AppLovinAdServiceImpl.f(listener, ad)
            }

            2 -> {
                val service = arg1 as AppLovinAdServiceImpl
                val task = arg2 as com.applovin.impl.p1
                AppLovinAdServiceImpl.d(service, task)
            }

            3 -> {
                val listener = arg1 as AppLovinAdapterAdViewListener
                val ad = arg2 as AppLovinAd
                AppLovinAdapterAdViewListener.a(listener, ad)
            }

            4 -> {
                val activity = arg1 as AppLovinFullscreenActivity
                val value = arg2 as Long
                AppLovinFullscreenActivity.b(activity, value)
            }

            5 -> {
                val appStartTrace = arg1 as AppStartTrace
                val builder = arg2 as TraceMessageBuilder
                val message = builder.build() as TraceMessage
                val timer: Timer = AppStartTrace.O
                // The built message is always reported with the FOREGROUND_BACKGROUND process
                // state, whatever state the app is in.
                appStartTrace.u.c(message, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }

            6 -> {
                val receiver = arg1 as TextReceiver
                val text = arg2 as String
                TextReceiver.receive(receiver, text)
            }

            7 -> {
                val callback = arg1 as DoubleCallback
                val d = arg2 as Double
                callback.invoke(d)
            }

            8 -> {
                val aqiInfoView = arg1 as AqiInfoView
                val aqi = arg2 as Aqi
                AqiInfoView.applyAqi(aqiInfoView, aqi)
            }

            9 -> {
                val manager = arg1 as BiddingBaseManager
                val signals = arg2 as BiddingSignals
                BiddingBaseManager.a(manager, signals)
            }

            10 -> {
                val manager = arg1 as BiddingBaseManager
                val value = arg2 as String
                BiddingBaseManager.b(manager, value)
            }

            11 -> {
                val helper = arg1 as UnitBubbleHelper
                val ivBubble = helper.bubbleBinding.root
                val layoutParams = ivBubble.layoutParams as ViewGroup.MarginLayoutParams
                val fragmentWeatherBinding = arg2 as FragmentWeatherBinding
                val context = fragmentWeatherBinding.root.context
                // Looks up the platform's status bar height resource by name; getIdentifier
                // returns 0 when no such resource is found.
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                val dimensionPixelSize = if (identifier > 0) {
                    context.resources.getDimensionPixelSize(identifier)
                } else {
                    // Without that resource, 24 dp is used as the status bar height.
                    DimensionUtils.dpToPx(24, "<this>").toInt()
                }
                // Top margin is the status bar height plus the settings icon's bottom, minus 2 dp.
                // For example, a 63 px status bar, an icon bottom of 120 px and 2 dp as 6 px give
                // 177 px.
                layoutParams.topMargin = (dimensionPixelSize + fragmentWeatherBinding.ivUnitSettings.bottom) - DimensionUtils.dpToPx(2, "<this>").toInt()
                val bubbleBinding = helper.bubbleBinding
                bubbleBinding.root.visibility = View.VISIBLE
                // Visibility and zero scale are set before posting, so the bubble is visible but
                // collapsed when BubbleAnimationTask runs.
                bubbleBinding.root.scaleX = 0f
                bubbleBinding.root.scaleY = 0f
                bubbleBinding.root.post(BubbleAnimationTask(helper, 1))
                // The layout params are applied before the posted task, which runs later from the
                // view's message queue.
                ivBubble.layoutParams = layoutParams
            }

            12 -> {
                val eventName = arg1 as String
                val parameters = arg2 as Bundle
                // Logging is skipped while CrashReporter.isReported is true for AppEventsBridge. A
                // Throwable thrown while logging goes to CrashReporter.report for the same class
                // instead of propagating.
                if (!CrashReporter.isReported(AppEventsBridge::class.java)) {
                    try {
                        val logger = com.facebook.appevents.l(com.facebook.o.a(), null)
                        logger.d(parameters, eventName)
                    } catch(th: Throwable) {
                        CrashReporter.report(AppEventsBridge::class.java, th)
                    }
                }
            }

            13 -> {
                val token = arg1 as CommonInitAwaitingGetHeaderBiddingToken
                val error = arg2 as String
                CommonInitAwaitingGetHeaderBiddingToken.a(token, error)
            }

            14 -> {
                val deferred = arg1 as DeferredProvider
                val provider = arg2 as ValueProvider
                // A provider may be supplied only once; a second call finds state already set and
                // throws.
                if (deferred.state !== DeferredProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var handler : ProviderHandler? = null
                // The pending handler is taken and the new state set under the lock, and the
                // handler is then invoked outside the lock with the provider.
                synchronized(deferred) {
                    handler = deferred.pending
                    deferred.pending = null
                    deferred.state = provider
                }

                handler!!.handle(provider)
            }
            15 ->{
                val set = arg1 as LazyProviderSet
                val provider = arg2 as ValueProvider

                synchronized(set){
                    // Until ready exists, providers are queued unevaluated in pending. After that,
                    // each one is evaluated with get() at once and its value added to ready, all
                    // under the set's lock.
                    if (set.ready == null){
                        set.pending.add(provider)
                    }else{
                        set.ready!!.add(provider.get())
                    }
                }
            }
            16 -> {
                val constraintTracker = arg1 as ConstraintTracker
                val tracked = arg2 as List<@JvmSuppressWildcards Any?>
                ConstraintTracker.a(tracked, constraintTracker)
            }

            17 -> {
                val worker = arg1 as ConstraintTrackingWorker
                val future = arg2 as ResultFuture
                ConstraintTrackingWorker.b(worker, future)
            }

            18 ->{
                (arg1 as FlagStore).setFlag(arg2 as String, false)
            }
            19 ->{
                val adView = arg1 as AdController3
                val visibilityObject = arg2 as String?

                val reporter = adView.components.reporter
                // The incoming string passes through TextLimits.truncate with a limit of 1024
                // before it is compared or stored.
                val truncatedVisibilityObject: String? =
                    TextLimits.truncate(1024, visibilityObject)
                val visibilityObjectRef = reporter.visibilityObjectRef as AtomicMarkableReference<Any?>
                // Comparison and update happen under the reference's lock. Two nulls count as
                // equal, and a null against a non-null counts as a change.
                synchronized(visibilityObjectRef) {
                    var equals = true
                    val currentVisibilityObject: String? =
                        visibilityObjectRef.reference as String?

                    if (truncatedVisibilityObject == null) {
                        if (currentVisibilityObject == null) {
                            equals = true
                        } else {
                            equals = false
                        }
                    } else {
                        equals = truncatedVisibilityObject.equals(currentVisibilityObject)
                    }

                    if (equals) {
                    } else {
                        // A changed value is stored with the mark set to true.
                        visibilityObjectRef.set(truncatedVisibilityObject, true)
                    }
                    if (equals) {
                        // An unchanged value returns from run, so no DispatchRunnable is
                        // submitted.
                        return
                    }
                }
                ((reporter.configInit as WorkerHolder).executor as TaskQueue).submit(DispatchRunnable(
                    reporter, 19))


            }

            20 -> {
                val settings = arg1 as ThreadSettings
                // Priority and, when present, the StrictMode thread policy are applied to the
                // current thread before the wrapped runnable runs on it; neither is restored
                // afterwards.
                android.os.Process.setThreadPriority(settings.priority)
                settings.threadPolicy?.let(StrictMode::setThreadPolicy)
                val realRunnable = arg2 as Runnable
                realRunnable.run()
                return
            }
            21 ->{
                val controller = arg1 as DTBAdMRAIDBannerController
                val e = arg2 as Map<String, String>?
                DTBAdMRAIDBannerController.h(controller, e)
            }
            22 ->{
                val controller = arg1 as DTBAdMRAIDBannerController
                val firstResponder = arg2 as View?
                DTBAdMRAIDBannerController.u(controller, firstResponder)
            }
            23 -> {
                val controller = arg1 as DTBAdMRAIDController
                var e = arg2 as String?
                DTBAdMRAIDController.b(controller, e)
            }
            24 -> {
                val processor = arg1 as DTBMetricsProcessor
                val metrics = arg2 as List<*>?
                DTBMetricsProcessor.a(processor, metrics)
            }
            25 -> {
                val viewHolder = arg1 as DailyDetailAdapter.ViewHolder
                val adapter = arg2 as DailyDetailAdapter
                DailyDetailAdapter.updateItemHeight(viewHolder, adapter)
            }
            26 -> {
                val watcher = arg1 as com.google.android.material.datepicker.g
                val parsedDateString = arg2 as String
                val textInputLayout: TextInputLayout = watcher.n
                val context = textInputLayout.context
                val formatHint = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces in the expected format become non-breaking spaces, so the error text does
                // not wrap inside the format.
                val formatUse = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), parsedDateString.replace(' ', '\u00a0'))
                val formatExample = context.getString(R.string.mtrl_picker_invalid_format_example)
                // The example date is today from UtcCalendars.todayCalendar, and its spaces are
                // also made non-breaking.
                val date = Date(UtcCalendars.todayCalendar().timeInMillis)
                // The error joins three lines: the invalid-format hint, the expected format, and
                // the example.
                textInputLayout.error = formatHint + "\n" + formatUse +
                        "\n" + String.format(formatExample, watcher.v.format(date).replace(' ', '\u00a0'))
                watcher.a()
            }
            27 ->{
                DefaultSpecialEffectsController.c(arg1 as DefaultSpecialEffectsController, arg2 as SpecialEffectsController.Operation)
            }
            28 ->{
                val callable: Callable<*> = arg1 as Callable<*>
                val task = (arg2 as FutureHolder).target as SettableResult<Any?>

                try {
                    // The callable's result completes the settable result. Any Exception it throws
                    // completes it exceptionally instead, while other Throwables propagate out of
                    // run.
                    task.set(callable.call())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            else -> {
                val cache = arg1 as PerfPrefsCache
                val context = arg2 as Context?
                if (cache.sharedPreferences == null && context != null) {
                    // Preferences are opened only once, and a null context leaves them unset so a
                    // later run can try again.
                    cache.sharedPreferences =
                        context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
        }
    }

    /**
     * Builds a type-16 task that stores the tracker as arg1 and the list as arg2, the order that
     * branch casts them in.
     */
    constructor(list: List<@JvmSuppressWildcards Any?>, obj: ConstraintTracker) : this (
        16,
        obj,
        list
    )
}

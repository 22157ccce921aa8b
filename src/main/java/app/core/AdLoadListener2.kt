package app.core

import java.util.Collections
import java.util.WeakHashMap

/**
 * target is a weak observer set (no-arg constructor) or a PriceHikeRequest; each method casts to
 * the type it needs, so the wrong one throws ClassCastException.
 */
class AdLoadListener2 : LifecycleListener, AdEventListener {
    val target: Any?
    var started = false
    var destroyed = false

    constructor() {
        // Weak keys let observers be collected without a removeListener call.
        target = Collections.newSetFromMap(WeakHashMap<LifecycleObserver2, Boolean>())
    }

    constructor(t: PriceHikeRequest<*>): super() {
        target = t
    }

    /**
     * A new observer is immediately replayed the current state: destroyed wins over started,
     * otherwise stop.
     */
    override fun addListener(observer: LifecycleObserver2) {
        (target as MutableSet<LifecycleObserver2>).add(observer)

        if (destroyed) {
            observer.onDestroy()
        } else if (started) {
            observer.onStart()
        } else {
            observer.onStop()
        }
    }

    override fun onAdLoaded(ad: Ad2) {
        val controller = try {
            AdControllers.controllerOf(ad)
        } catch (ignore: Exception) {
            null
        }
        val target = this.target as PriceHikeRequest<*>
        target.requestCount.incrementAndGet()
        // Only the first successful load is forwarded to the listener; later loads still count.
        if (target.isRequesting.compareAndSet(false, true)) {
            target.listener.onAdLoaded(ad)
        }
        // An unknown controller or a failed lookup gives -1, which matches neither fill branch.
        val index = if(controller != null) target.controllers2.indexOf(controller) else -1
        val requestEnable = target.analyticsEnabled
        // started latches on the first fill below noFloorIndex and destroyed on the fill at
        // noFloorIndex, so each fill event is sent at most once.
        if(index>=0 && index<target.noFloorIndex && !started) {
            started = true
            if(requestEnable) AnalyticsEvents2.send(target.createAnalyticsBundle(ad), "lib_ad_fill_topon")
        } else if(index==target.noFloorIndex && !destroyed) {
            destroyed = true
            if(requestEnable) AnalyticsEvents2.send(target.createAnalyticsBundle(ad), "lib_ad_fill_topon")
        }

        val requestCount = target.requestCount
        // The result is sent when the second load arrives, or on the first load when winner() is
        // null.
        if(requestCount.get() == 2 || (requestCount.get() == 1 && target.winner() == null)) {
            if(requestEnable) {
                val bundle = target.createAnalyticsBundle(ad)
                bundle.putString("result", "Success")
                bundle.putString("sucCount", requestCount.get().toString())
                AnalyticsEvents2.send(bundle, "lib_ad_result")
            }
        }
    }

    override fun onAdLoadFailed(ad: Ad2, error: AdError2) {
        val controller = try {
            AdControllers.controllerOf(ad)
        } catch (ignore: Exception) {
            null
        }
        val target = this.target as PriceHikeRequest<*>
        val index = if(controller != null) target.controllers2.indexOf(controller) else -1
        if(index>=0 && index<target.noFloorIndex && !started) {
            // A failure at a floored index above 0 requests the next lower one (failure at 2
            // requests 1); a failure at 0 ends that side.
            if(index<target.noFloorIndex && index-1>=0) {
                target.requestSerial(index-1)
            } else {
                started = true
            }
        } else if(index==target.noFloorIndex&&!destroyed) destroyed = true

        // The outcome is reported once both sides have settled; the listener hears failure only if
        // nothing loaded.
        if(destroyed && started) {
            val isRequesting = target.isRequesting.get()
            val requestEnable = target.analyticsEnabled
            if(!isRequesting) {
                target.listener.onAdLoadFailed(ad, error)
                if(requestEnable) {
                    val bundle = target.createAnalyticsBundle(ad)
                    bundle.putString("result", "fail")
                    bundle.putString("errMsg", error.errorMessage)
                    AnalyticsEvents2.send(bundle, "lib_ad_result")
                }
            } else {
                if(requestEnable) {
                    val bundle = target.createAnalyticsBundle(ad)
                    bundle.putString("result", "Success")
                    bundle.putString("sucCount", target.requestCount.get().toString())
                    AnalyticsEvents2.send(bundle, "lib_ad_result")
                }
            }
        }
    }

    override fun removeListener(observer: LifecycleObserver2) {
        (target as MutableSet<LifecycleObserver2>).remove(observer)
    }

    override fun onAdShown(ad: Ad2) {
        (target as PriceHikeRequest<*>).also {
            it.listener.onAdShown(ad)
            if(it.winner() == null || it.controllers2.size == 1) {
                started = true
            }
        }
    }

    fun destroy() {
        destroyed = true
        // Iterating over a copy lets observers remove themselves during onDestroy.
        for (l in CollectionUtils2.toArrayList(target as Set<LifecycleObserver2>)) {
            l.onDestroy()
        }
    }
}

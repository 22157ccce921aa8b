/*
 * Holds started and destroyed flags and replays the current one to each observer as it is added;
 * when built around a PriceHikeRequest, it instead forwards ad-shown events. addListener,
 * removeListener and destroy need the no-argument constructor, and onAdShown needs the request
 * one.
 */
package app.core

import java.util.Collections
import java.util.WeakHashMap

class AdLoadListener2 : LifecycleListener, AdEventListener {
    val target: Any?
    var started = false
    var destroyed = false

    constructor() {
        // Observers are weak keys, so one no longer referenced elsewhere leaves the set without a
        // removeListener call.
        target = Collections.newSetFromMap(WeakHashMap<LifecycleObserver2, Boolean>())
    }

    constructor(t: PriceHikeRequest<*>): super() {
        target = t
    }

    override fun addListener(observer: LifecycleObserver2) {
        (target as MutableSet<LifecycleObserver2>).add(observer)

        // Destroyed takes precedence over started, and an observer added while neither flag is set
        // gets onStop.
        if (destroyed) {
            observer.onDestroy()
        } else if (started) {
            observer.onStart()
        } else {
            observer.onStop()
        }
    }

    override fun removeListener(observer: LifecycleObserver2) {
        (target as MutableSet<LifecycleObserver2>).remove(observer)
    }

    override fun onAdShown(ad: Ad2) {
        (target as PriceHikeRequest<*>).also {
            it.listener.onAdShown(ad)
            // Started is set only when there is no winner or exactly one controller; otherwise the
            // flag is left unchanged.
            if(it.winner() == null || it.controllers2.size == 1) {
                started = true
            }
        }
    }

    fun destroy() {
        destroyed = true
        for (l in CollectionUtils2.toArrayList(target as Set<LifecycleObserver2>)) {
            l.onDestroy()
        }
    }
}

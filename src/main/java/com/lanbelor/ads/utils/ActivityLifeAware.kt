/*
 * Tracks the current and resumed activity through activity lifecycle callbacks, once the object is
 * registered with the Application. Activities that are created, started or resumed become current;
 * pausing, stopping or destroying the current one clears the resumed reference. The current
 * reference is cleared only when no created activity remains.
 */
package com.lanbelor.ads.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

@SuppressLint("StaticFieldLeak")
object ActivityLifeAware : Application.ActivityLifecycleCallbacks {
    /**
     * Last activity that was created, started or resumed; it can still point to a stopped
     * activity.
     */
    private var currentActivity: Activity? = null
    /**
     * Set only in onActivityResumed, and cleared by any later create or start, or by a pause, stop
     * or destroy of the current activity.
     */
    private var resumedActivity: Activity? = null
    var inForeground: Boolean = false
        private set
    /**
     * Activities created and not yet destroyed; used to tell when none remain.
     */
    private val activities = ArrayList<Activity>()

    /**
     * Runs on first access to the object and adds an observer to the process lifecycle.
     */
    init {
        // Add observer of app's background event
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
            }
        })
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activities.add(activity)
        currentActivity = activity
        resumedActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (currentActivity === activity) {
            resumedActivity = null
        }
        if (activities.isEmpty()) {
            currentActivity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (currentActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        resumedActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        resumedActivity = null
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        if (currentActivity === activity) {
            resumedActivity = null
        }
    }
}

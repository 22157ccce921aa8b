/*
 * Keeps one process-wide list of live activities and tracks the front one through the shared
 * instance's lifecycle callbacks. Creating an activity adds it and makes it current, and resuming
 * one makes it current. Destroying one removes it from the list and moves the current pointer to
 * the last activity still listed.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Knows the started activities and which one is in front, for ads that need an activity. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        val instance = ActivityLifecycleTracker()

        @JvmField
        var callbacksRegistered = false

        @JvmField
        var registered = false

        @JvmField
        var currentActivity: Activity? = null

        @JvmField
        val activities = ArrayList<Activity>()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (currentActivity === activity) {
            // If the destroyed activity was current, the most recently added survivor becomes
            // current. Once the list is empty, current becomes null.
            currentActivity = activities.lastOrNull()
        }
    }
}

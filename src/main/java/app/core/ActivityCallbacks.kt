package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The ad SDK's activity callbacks, registered once per process by AmberAdSdkImpl. AdEventTracker
 * leaves a clicked ad's tracking data in [ActivityLifecycleRegistrar]; when the user comes back to
 * an activity the pending click is settled.
 */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        ActivityLifecycleRegistrar.clickPending = false
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

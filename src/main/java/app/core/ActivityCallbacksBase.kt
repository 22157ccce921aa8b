package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Activity callbacks whose subclasses need not handle the saved-state call. */
abstract class ActivityCallbacksBase : Application.ActivityLifecycleCallbacks {
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

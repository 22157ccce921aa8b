/*
 * refreshVisibility calls the onShown hook only when the tracker is not frequency limited,
 * ctorPresent is set, and the marker has an activity that is visible. It asserts the queue is
 * empty before calling the hook.
 */
package app.core

open class VisibilityTracker(@JvmField val marker: ActivityStarter) {
    @JvmField var ctorPresent: Boolean = false
    @JvmField var frequencyLimited: Boolean = false
    @JvmField var visibleNotified: Boolean = false
    @JvmField var released: Boolean = false

    open fun onShown() {}

    final fun refreshVisibility() {
        if (frequencyLimited || !ctorPresent) return
        val activity = marker.activity
        if (activity == null || !ActivityHelper.isActivityVisible(activity)) return
        QueueGuard.assertQueueEmpty()
        onShown();
    }

}

package app.core

/** Process-wide state of the ad SDK's activity callbacks ([ActivityCallbacks]). */
object ActivityLifecycleRegistrar {
    @JvmField
    var registered = false

    /** Set when an ad is clicked, until the user is back in an activity. */
    @JvmField
    var clickPending = false

    /** The clicked ad's tracking data. */
    @JvmField
    var lastTrackingData: AdTrackingData? = null
}

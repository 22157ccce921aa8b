package app.core

/** Keeps the ad SDK's test broadcast receiver registered once per process. */
class DebugReceiverRegistry {
    var registered = false

    companion object {
        @JvmField
        val instance = DebugReceiverRegistry()
    }
}
